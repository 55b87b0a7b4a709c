/*
 * Lists reports loaded through ReportUtility.listEmployeeReport with pull-to-refresh and paging,
 * and assigns the selected report to an employee. Refresh and load-more set pageNo and isRefresh
 * before calling fillData. fillData copies both, loads one page in the background, and then
 * replaces or appends the adapter's rows. An activity result carrying an EMPLOYEE contact starts
 * assignTask, which sends the report the adapter holds as selected together with that contact.
 */
package com.lanvezo.project.activity.employee;

import android.app.ProgressDialog;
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
import com.lanvezo.project.activity.owner.ReportDetailActivity;
import com.lanvezo.project.adapter.AdapterReportUnAssigned;
import com.lanvezo.project.model.ContactJSONBean;
import com.lanvezo.project.model.ReportJSONBean;
import com.lanvezo.project.model.ReportListJSONBean;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.utility.ReportUtility;

import java.util.Date;

public class ReportUnAssignedFragment extends Fragment {
	private View view;
	private XListView mListView;
	/**
	 * Page the next request asks for, from 1; load-more raises it before the request, and a failed
	 * load-more lowers it again.
	 */
	private int pageNo = 1;
	private final int pageSize = 10;
	private Boolean isRefresh = true;
	private AdapterReportUnAssigned mAdapter;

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
				// Both fields change before fillData because the task copies them when it is
				// created.
				pageNo++;
				isRefresh = false;
				fillData();
			}
		});

		mListView.setPullRefreshEnable(new IXListViewRefreshListener() {
			@Override
			public void onRefresh() {
				pageNo = 1;
				isRefresh = true;
				fillData();
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent data = new Intent();
				data.putExtra("ID", String.valueOf(id));
				data.putExtra("TYPE", "2");
				Router.goWithData(getActivity(),ReportDetailActivity.class, data);
			}
		});
		
		// Unlike the other list fragments here, this adapter is built with the fragment itself
		// rather than its activity.
		mAdapter = new AdapterReportUnAssigned(ReportUnAssignedFragment.this);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * The result is applied with the mode and page this load started with. A failed load-more
	 * restores pageNo to page - 1, so from pageNo 3 a failed pull to 4 leaves 3, and the next pull
	 * asks for 4 again.
	 */
	public void fillData() {
		final boolean refresh = isRefresh;
		final int page = pageNo;
		AsyncTask<Void, Void, ResultBean> asyncTask = new AsyncTask<Void, Void, ResultBean>() {
			@Override
			protected void onPreExecute() {
				// A refresh closes the pull-to-refresh header, stamped with the current time; a
				// load-more closes the footer.
				if (isRefresh) {
					mListView.startPullLoad();
					mListView.stopRefresh(DateFormat.format(
							"yyy-MM-dd HH:mm:ss", new Date()).toString());
				} else {
					mListView.stopLoadMore();
				}
			}

			@Override
			protected ResultBean doInBackground(Void... params) {
				// The fixed arguments "1", "0" and "" set this list apart from the handled and
				// unhandled lists, which pass "0" first.
				return ReportUtility.listEmployeeReport(String.valueOf(page),String.valueOf(pageSize), "1",
						"0", "");
			}

			@Override
			protected void onPostExecute(ResultBean result) {
				if (result.getStatus() == 1) {
					UIUtil.shortToast(getActivity(), "加载任务失败:"
							+ result.getMessage());
					if (!refresh) pageNo = page - 1;
				} else {
					ReportListJSONBean reportList = (ReportListJSONBean) result.getData();
					
					if (refresh) {
						mAdapter.setData(reportList.getDataList());
					} else {
						mAdapter.appendData(reportList.getDataList());
					}

					// When totalRows equals the adapter count, the list shows no further pages; a
					// server total of 10 stops paging after the first page of 10.
					if (reportList.getTotalRows() == mAdapter.getCount()) {
						mListView.noMoreForShow();
					}

					mAdapter.notifyDataSetChanged();
				}
			}
		};
		asyncTask.execute();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent and a missing EMPLOYEE extra both count as a failed pick and end with a
		// toast before any request.
		ContactJSONBean contact = data == null ? null : (ContactJSONBean)data.getSerializableExtra("EMPLOYEE");
		if( contact == null ){
			UIUtil.shortToast(getActivity(), "指派失败");
			return;
		}
		assignTask(contact);
	}
	
	private void assignTask(final ContactJSONBean contact){
		AsyncTask<Void,Void,ResultBean> asyncTask = new AsyncTask<Void,Void,ResultBean>(){
			// The dialog is held by the task so onPostExecute can dismiss the one onPreExecute
			// opened. It cannot be cancelled, so it stays until the request returns.
			ProgressDialog _Dialog ;
			@Override
			protected void onPreExecute() {
				_Dialog = new ProgressDialog(getActivity());
				_Dialog.setMessage("指派中,请稍等...");
				_Dialog.setCancelable(false);
				_Dialog.show();
			}
			@Override
			protected ResultBean doInBackground(Void... params) {
				// The report is read from the adapter's current selection when the background work
				// runs, not when the contact was picked.
				ReportJSONBean report = mAdapter.getSelectedReport();
				return ReportUtility.assignLocalReport(report.getTaskId(), report.getProjectName(), contact.getLoginName(), contact.getRealName());
			}	
			@Override
			protected void onPostExecute(ResultBean result) {
				if (_Dialog != null && _Dialog.isShowing()) {
					_Dialog.dismiss();
					_Dialog = null;
				}
				
				// Status 1 means the assignment failed and shows the server message; any other
				// status is reported as saved.
				if(result.getStatus() == 1){
					UIUtil.shortToast(getActivity(), "指派失败:" + result.getMessage());
				} else{
					UIUtil.shortToast(getActivity(), "保存成功");
				}
			}
		};
		asyncTask.execute();
	}
}
