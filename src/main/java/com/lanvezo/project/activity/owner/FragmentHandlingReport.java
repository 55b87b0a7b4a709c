/*
 * Shows a paged, pull-to-refresh list of reports fetched with ReportUtility.listReport, and opens
 * a chosen one in ReportDetailActivity. pageNo and isRefresh are the shared state:
 * pull-to-refresh, load-more and query() each set them and then call fillData. fillData copies
 * them, fetches one page of 20 in the background, and either replaces or appends the adapter data.
 * A long press puts a row into delete mode, and the next tap on that row leaves delete mode
 * instead of opening the detail.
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

public class FragmentHandlingReport extends Fragment implements QueryInterface {
	private View view;
	private XListView mListView;
	private AdapterOwnerReport mAdapter;
	
	/**
	 * One-based page index sent with each request. Load-more advances it, refresh and query reset
	 * it to 1, and a failed load-more rolls it back.
	 */
	private int pageNo = 1;
	private final int pageSize = 20;
	private Boolean isRefresh;
	/**
	 * Fixed status filter passed unchanged to every listReport call.
	 */
	private String status;

	/**
	 * Free-text filter stored by setCondition. It stays null until a condition arrives and takes
	 * effect only on the next fetch.
	 */
	private String queryKey;

	public FragmentHandlingReport() {
		super();
		isRefresh = true;
		status="20";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_xlistview, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initComponent();
		fillData();
	}

	private void initComponent() {
		mListView = (XListView) view.findViewById(R.id.listview);
		mListView.setPullLoadEnable(new IXListViewLoadMore() {
			@Override
			public void onLoadMore() {
				pageNo += 1;
				isRefresh=false;
				fillData();
			}
		});
		mListView.setPullRefreshEnable(new IXListViewRefreshListener() {

			@Override
			public void onRefresh() {
				pageNo=1;
				isRefresh=true;
				fillData();	
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int postion,
					long id) {
				// The row view's tag holds the adapter's ViewHolder, which is how this code
				// reaches the row's delete button and status text.
				AdapterOwnerReport.ViewHolder holder=(AdapterOwnerReport.ViewHolder)view.getTag();
				
				// A visible delete button means the row is in delete mode, so this tap only
				// cancels it. Otherwise the row id is passed as a string, with type "1", to
				// ReportDetailActivity.
				if(holder.btnDelete.getVisibility()==View.VISIBLE){
					holder.btnDelete.setVisibility(View.GONE);
					holder.txtStatus.setVisibility(View.VISIBLE);
				}else{
					Intent data=new Intent();
					data.putExtra(ReportDetailActivity.ID_KEY, String.valueOf(id));
					data.putExtra(ReportDetailActivity.TYPE_KEY, "1");
					Router.goWithData(getActivity(), ReportDetailActivity.class, data);
				}
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int postion, long id) {
				AdapterOwnerReport.ViewHolder holder=(AdapterOwnerReport.ViewHolder)view.getTag();
				holder.btnDelete.setVisibility(View.VISIBLE);
				holder.txtStatus.setVisibility(View.GONE);
				// Returning true consumes the long press, so no item click fires for the same
				// gesture.
				return true;
			}
		});
		
		mAdapter=new AdapterOwnerReport(getActivity());
		mListView.setAdapter(mAdapter);
	}
	
	private void fillData() {
		// Copying the state lets the result handler use the values this request was made with,
		// even if another pull changes the fields before it returns.
		final boolean refresh = isRefresh;
		final int page = pageNo;
		new AsyncTask<Void, Void, ResultBean>() {

			@Override
			protected void onPreExecute() {
				if (isRefresh) {
					mListView.startPullLoad();
					mListView.stopRefresh(DateFormat.format("yyy-MM-dd HH:mm:ss",
							new Date()).toString());
				} else {
					mListView.stopLoadMore();
				}
			}

			@Override
			protected ResultBean doInBackground(Void... params) {
				return ReportUtility.listReport(String.valueOf(page), String.valueOf(pageSize),status,queryKey);
			}

			@Override
			protected void onPostExecute(ResultBean result) {
				// Status 1 is treated as failure, and only a load-more is rolled back. For
				// example, if loading page 3 fails, pageNo returns to 2, so the next pull asks for
				// page 3 again.
				if (result.getStatus() == 1) {
					UIUtil.shortToast(getActivity(), "加载报事列表失败:" + result.getMessage());
					if (!refresh) pageNo = page - 1;
				}else{
					ReportListJSONBean listBean=(ReportListJSONBean)result.getData();
					// A refresh replaces the rows, and a load-more adds the new page after the
					// existing ones.
					if(refresh)
						mAdapter.setData(listBean.getDataList());
					else
						mAdapter.appendData(listBean.getDataList());
					mAdapter.notifyDataSetChanged();
					
					// Load-more stops once every row is shown, for example when 45 total rows have
					// arrived as pages of 20, 20 and 5.
					if(listBean.getTotalRows()==mAdapter.getCount()){
						mListView.noMoreForShow();
					}
				}
			}
		}.execute();
	}

	@Override
	public void query() {
		// Starts a fresh first-page fetch using whatever queryKey setCondition last stored.
		pageNo=1;
		isRefresh=true;
		fillData();
	}

	@Override
	public void setCondition(String key, String value) {
		// Only the "QUERY_KEY" condition is kept, and any other key is ignored.
		if("QUERY_KEY".equals(key)){
			queryKey=value;
		}
	}
}
