/*
 * Shows a pull-to-refresh, paged list of reports loaded through ReportUtility.listEmployeeReport
 * and opens ReportDetailActivity for a tapped row. Pull-to-refresh resets pageNo to 1 and sets
 * isRefresh, and load-more advances pageNo and clears isRefresh; both then call fillData. fillData
 * copies the two fields and runs the request on a background thread. Back on the main thread it
 * either replaces or appends the adapter's rows, or shows a toast and undoes a failed page
 * advance. This list is page 1 of the pager in ReportHandleFragment.
 */
package com.lanvezo.project.activity.employee;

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
import com.lanvezo.project.adapter.AdapterReportHandled;
import com.lanvezo.project.model.ReportListJSONBean;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.utility.ReportUtility;

import java.util.Date;

public class ReportHandledFragment extends Fragment {
	private View view;
	private XListView mListView;
	/**
	 * Page the next request asks for, counted from 1; each page holds pageSize rows.
	 */
	private int pageNo = 1;
	private final int pageSize = 10;
	private Boolean isRefresh = true;
	private AdapterReportHandled mAdapter;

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
				// pageNo and isRefresh are set before fillData because the task takes both when it
				// starts.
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
				// The adapter's row id travels as a string under ID, with TYPE fixed at 2, the
				// same extras the other list fragments in this package send.
				Intent data = new Intent();
				data.putExtra("ID", String.valueOf(id));
				data.putExtra("TYPE", "2");
				Router.goWithData(getActivity(),ReportDetailActivity.class, data);
			}
		});
		mAdapter = new AdapterReportHandled(getActivity());
		mListView.setAdapter(mAdapter);
	}

	private void fillData() {
		final boolean refresh = isRefresh;
		// page is both what doInBackground requests and the base a failed load-more rolls pageNo
		// back from.
		final int page = pageNo;
		AsyncTask<Void, Void, ResultBean> asyncTask = new AsyncTask<Void, Void, ResultBean>() {
			@Override
			protected void onPreExecute() {
				// onPostExecute reads the value isRefresh had when this load started, so a pull
				// before the result arrives does not change whether the rows replace or append.
				if (isRefresh) {
					// A refresh closes the pull-to-refresh header, stamped with the current time,
					// while a load-more closes the footer; either happens before the request is
					// sent.
					mListView.startPullLoad();
					mListView.stopRefresh(DateFormat.format("yyy-MM-dd HH:mm:ss",
									new Date()).toString());
				} else {
					mListView.stopLoadMore();
				}
			}

			@Override
			protected ResultBean doInBackground(Void... params) {
				// The arguments after the page size are fixed per list: "0", "500" and "" here,
				// while the unassigned and unhandled lists pass other values.
				return ReportUtility.listEmployeeReport(String.valueOf(page),
						String.valueOf(pageSize), "0", "500", "");
			}

			@Override
			protected void onPostExecute(ResultBean result) {
				// Status 1 marks failure. For a failed load-more, pageNo is set back to page - 1:
				// from pageNo 2 a pull makes it 3, the failure restores 2, and the next pull asks
				// for page 3 again. A failed refresh leaves pageNo at 1.
				if (result.getStatus() == 1) {
					UIUtil.shortToast(getActivity(), "加载报事失败:"
							+ result.getMessage());
					if (!refresh) pageNo = page - 1;
				} else {
					ReportListJSONBean reportList = (ReportListJSONBean) result
							.getData();

					if (refresh) {
						mAdapter.setData(reportList.getDataList());
					} else {
						mAdapter.appendData(reportList.getDataList());
					}

					// Paging stops once the adapter holds as many rows as the server reports. With
					// totalRows 25 and pages of 10, the third page brings the count to 25 and the
					// footer is told there is nothing more.
					if (reportList.getTotalRows() == mAdapter.getCount()) {
						mListView.noMoreForShow();
					}
					mAdapter.notifyDataSetChanged();
				}
			}
		};
		asyncTask.execute();
	}
}
