/*
 * Shows the owner's reports with status "500" in a paged pull-to-refresh list, twenty per page.
 * Refresh and query reset to page 1 and replace the adapter data, while load-more moves to the
 * next page and appends. Each fetch captures its page and mode, then runs ReportUtility.listReport
 * off the UI thread. The activity can set a search key with setCondition and then call query().
 * Tapping a row opens ReportDetailActivity with the row id and TYPE "1".
 */
package com.lanvezo.project.activity.owner;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lanvezo.framework.controllers.routing.Router;
import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.framework.widget.xlistview.IXListViewLoadMore;
import com.lanvezo.framework.widget.xlistview.IXListViewRefreshListener;
import com.lanvezo.framework.widget.xlistview.XListView;
import com.lanvezo.project.R;
import com.lanvezo.project.adapter.AdapterOwnerReport;
import com.lanvezo.project.interfaces.QueryInterface;
import com.lanvezo.project.model.ReportListJSONBean;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.utility.ReportUtility;

import java.util.Date;

/**
 * 业主已完成报事列表界面
 */
public class FragmentFinishedReport extends Fragment implements QueryInterface{
	
	private View view;
	
	private XListView mListView;
	
	/**
	 * Page numbers start at 1; a failed load-more puts the number back.
	 */
	private int pageNo = 1 ;
	
	private final int pageSize = 20;
	
	/**
	 * True means the next fetch replaces the list; false means it appends.
	 */
	private Boolean isRefresh = true;
	
	private AdapterOwnerReport mAdapter;
	
	/**
	 * Status filter sent with every request.
	 */
	private String status = "500";
	
	/**
	 * Null until setCondition gives a value; it is sent as-is with each request.
	 */
	private String queryKey;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_xlistview, null);
		return view;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		initComponent();
		
		// The first load uses page 1 in refresh mode, taken from the field defaults.
		fillData();
		
	}
	
	private void initComponent(){
		
		mListView = (XListView) view.findViewById(R.id.listview);
		
		mListView.setPullLoadEnable(new IXListViewLoadMore(){

			@Override
			public void onLoadMore() {
				// The page is raised before the fetch; if the fetch fails, onPostExecute lowers it
				// again.
				pageNo++;
				isRefresh = false;
				fillData();
			}
			
		});
		
		mListView.setPullRefreshEnable(new IXListViewRefreshListener(){

			@Override
			public void onRefresh() {
				pageNo = 1;
				isRefresh = true;
				fillData();
			}
			
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int postion, long id) {
				Intent data = new Intent();
				// The adapter's row id is passed as a string.
				data.putExtra("ID", String.valueOf(id));
				data.putExtra("TYPE", "1");
				Router.goWithData(getActivity(), ReportDetailActivity.class, data);
			}
			
		});
		
		mAdapter = new AdapterOwnerReport(getActivity());
		
		mListView.setAdapter(mAdapter);
		
	}
	
	/**
	 * 填充数据
	 */
	private void fillData(){
		// The mode and page are captured so onPostExecute uses the values this request started
		// with, even if a listener changes the fields in the meantime.
		final boolean refresh = isRefresh;
		final int page = pageNo;
		new AsyncTask<Void, Void, ResultBean>(){

			@Override
			protected void onPreExecute() {
				if(isRefresh){
					mListView.startPullLoad();
					mListView.stopRefresh(DateFormat.format("yyy-MM-dd HH:mm:ss",new Date()).toString());
				}else{
					mListView.stopLoadMore();
				}
				
			}

			@Override
			protected ResultBean doInBackground(Void... params) {
				return ReportUtility.listReport(String.valueOf(page), String.valueOf(pageSize), status, queryKey);
			}

			@Override
			protected void onPostExecute(ResultBean result) {
				
				if(result.getStatus().intValue()==1){
					UIUtil.shortToast(getActivity(), "加载报事列表失败:"+result.getMessage());
					// Only load-more is rolled back, to the page before this request: a failed
					// fetch of page 3 sets pageNo to 2.
					if (!refresh) pageNo = page - 1;
				}else{
					
					ReportListJSONBean listBean = (ReportListJSONBean) result.getData();
					
					if(refresh){
						mAdapter.setData(listBean.getDataList());
					}else{
						mAdapter.appendData(listBean.getDataList());
					}

					mAdapter.notifyDataSetChanged();
					
					// When the adapter holds every row, load-more is turned off; for example, 45
					// total rows after pages of 20, 20 and 5.
					if(listBean.getTotalRows().intValue()==mAdapter.getCount()){
						mListView.noMoreForShow();
					}
				}
				
			}
			
		}.execute();
		
	}

	@Override
	public void query() {
		// Same as a pull refresh, but started by the activity after setCondition.
		pageNo = 1;
		isRefresh = true;
		fillData();
	}
	@Override
	public void setCondition(String key, String value) {
		// Other keys are ignored.
		if("QUERY_KEY".equals(key)){
			queryKey = value;
		}
	}
	
}
