/*
 * Lists locally stored reports whose upload status is UploadUtility.UN_UPLOAD, ten per page, by
 * calling ReportUtility.listLocalReport on a background AsyncTask. Refresh returns pageNo to 1 and
 * replaces the adapter data, while load-more advances pageNo and appends the new page. The
 * listeners write pageNo and isRefresh, and the task reads them when it runs. A status of 1 shows
 * a toast. Any other status fills the list and disables load-more once the adapter holds totalRows
 * items.
 */
package com.lanvezo.project.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.framework.widget.xlistview.IXListViewLoadMore;
import com.lanvezo.framework.widget.xlistview.IXListViewRefreshListener;
import com.lanvezo.framework.widget.xlistview.XListView;
import com.lanvezo.project.R;
import com.lanvezo.project.adapter.AdapterLocalReport;
import com.lanvezo.project.model.ReportListLocalBean;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.utility.ReportUtility;
import com.lanvezo.project.utility.UploadUtility;

import java.util.Date;

/**
 * 未上传的报事
 * 
 * 未上传,上传成功,上传失败
 * 
 */
public class FragmentUploadUnfinished extends Fragment {

	private View view;
	private XListView mListView;
	private AdapterLocalReport mAdapter;
	/**
	 * 1-based page sent to listLocalReport. Refresh sets it to 1 and load-more increments it, both
	 * before fillData.
	 */
	private Integer pageNo = 1;
	private final int pageSize = 10;
	private Boolean isRefresh = true;
	/**
	 * Picks which stored reports are listed. This is the only field that sets this fragment apart
	 * from the fail and finished lists.
	 */
	private final int uploadStatus = UploadUtility.UN_UPLOAD;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The same layout serves all three upload lists, so listview_dataupload must exist in it.
		view = inflater.inflate(R.layout.fragment_data_upload_unfinished, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initComponent();
		fillData();
	}

	private void initComponent() {
		mListView = (XListView) view.findViewById(R.id.listview_dataupload);
		mAdapter = new AdapterLocalReport(getActivity());
		mListView.setPullLoadEnable(new IXListViewLoadMore() {

			@Override
			public void onLoadMore() {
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
		mListView.setAdapter(mAdapter);
	}

	private void fillData() {
		new AsyncTask<Void, Void, ResultBean>() {
			@Override
			protected void onPreExecute() {
				// Runs on the UI thread within execute(), before the fetch, so it sees the flag
				// the listener just set.
				if (isRefresh) {
					mListView.startPullLoad();
					mListView.stopRefresh(DateFormat
							.format("yyy-MM-dd HH:mm:ss", new Date())
							.toString());
				} else {
					mListView.stopLoadMore();
				}
			}

			@Override
			protected ResultBean doInBackground(Void... params) {
				return ReportUtility.listLocalReport(pageNo, pageSize,
						uploadStatus);
			}

			@Override
			protected void onPostExecute(ResultBean result) {
				if (result.getStatus().intValue() == 1) {
					UIUtil.shortToast(getActivity(), "加载报事列表失败:"
							+ result.getMessage());
				} else {
					ReportListLocalBean listBean = (ReportListLocalBean) result
							.getData();
					if (isRefresh) {
						mAdapter.setData(listBean.getDataList());
					} else {
						mAdapter.appendData(listBean.getDataList());
					}
					mAdapter.notifyDataSetChanged();
					// When the adapter count equals totalRows, no more pages are offered. For 7
					// rows, the first page already matches.
					if (listBean.getTotalRows().intValue() == mAdapter.getCount()) {
						mListView.noMoreForShow();
					}
				}
			}
		}.execute();
	}
}
