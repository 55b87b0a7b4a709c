/*
 * Shows a paged list of tasks fetched with TaskUtility.NOT_YET in an XListView, ten rows per
 * request. Pull-to-refresh resets to page 1 and replaces the adapter's rows, while
 * pull-to-load-more moves to the next page and appends. Both listeners set the shared pageNo and
 * isRefresh fields and then call fillData. fillData runs the request off the UI thread and applies
 * the result on it.
 */
package com.lanvezo.project.activity.employee;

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
import com.lanvezo.project.adapter.AdapterTaskUnHandled;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.model.TaskListJSONBean;
import com.lanvezo.project.utility.TaskUtility;

import java.util.Date;

public class TaskUnHandledFragment extends Fragment {

	private View view;
	private int pageNo = 1;
	private final int pageSize = 10;// 每页显示数量
	/**
	 * True when the next fetch should replace the list and false when it should append.
	 */
	private Boolean isRefresh = true;
	private XListView mListView;
	private AdapterTaskUnHandled mAdapter;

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
		mAdapter = new AdapterTaskUnHandled(this.getActivity());
		mListView.setAdapter(mAdapter);
	}

	private void fillData() {
		// Copies the fields taken by this request, so onPostExecute applies this request's mode
		// and page even if another pull changes the fields first.
		final boolean refresh = isRefresh;
		final int page = pageNo;
		new AsyncTask<Void, Void, ResultBean>() {
			@Override
			protected void onPreExecute() {
				// onPreExecute runs synchronously inside execute() on the UI thread, so the field
				// still equals the snapshot here.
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
				return TaskUtility.listTaskHandle(String.valueOf(page),
						String.valueOf(pageSize), TaskUtility.NOT_YET);
			}

			@Override
			protected void onPostExecute(ResultBean result) {
				if (result.getStatus() == 1) {
					UIUtil.shortToast(getActivity(),
							"加载任务失败:" + result.getMessage());
					// A failed load-more steps the page back. For example, page 3 fails, pageNo
					// becomes 2, and the next load-more asks for page 3 again.
					if (!refresh) pageNo = page - 1;
				} else {
					TaskListJSONBean resultData = (TaskListJSONBean) result
							.getData();
					if (refresh) {
						mAdapter.setData(resultData.getList());
					} else {
						mAdapter.appendData(resultData.getList());
					}
					// The footer closes once the adapter holds every row the server counts. For
					// example, with rowcount 23, pages of 10, 10 and 3 bring the count to 23.
					if (resultData.getRowcount() == mAdapter.getCount()) {
						mListView.noMoreForShow();
					}
					mAdapter.notifyDataSetChanged();
				}
			}
		}.execute();
	}
}
