/*
 * Lists tasks that are already assigned (TaskUtility.ALREADY), ten per page, in an XListView.
 * Pull-to-refresh resets to page 1 and replaces the list; load-more moves to the next page and
 * appends. fillData takes a snapshot of the page number and mode, so a request in flight is not
 * affected when the listeners change the fields. Tapping a row opens TaskHandleDetailActivity for
 * that row's id. TaskAssignFragment also calls fillData to reload the list.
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
import com.lanvezo.project.adapter.AdapterTaskAssigned;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.model.TaskListJSONBean;
import com.lanvezo.project.utility.TaskUtility;

import java.util.Date;

public class TaskAssignedFragment extends Fragment {

	/**
	 * One-based number of the last page requested.
	 */
	private int pageNo = 1;
	private final int pageSize = 10;
	/**
	 * True means replace the list and false means append; the listeners set it before each
	 * fillData call.
	 */
	private Boolean isRefresh = true;

	private View view;
	private XListView mListView;
	private AdapterTaskAssigned mAdapter;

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
		// The first load runs with pageNo 1 and isRefresh true, so it fills an empty list.
		fillData();
	}

	private void initComponent() {
		mListView = (XListView) view.findViewById(R.id.listview);
		mListView.setPullLoadEnable(new IXListViewLoadMore() {

			@Override
			public void onLoadMore() {
				// pageNo is advanced before the request is sent, and a failed load takes it back.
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
				// The row id from the adapter is put as a long under the detail activity's key.
				data.putExtra(TaskHandleDetailActivity.TASK_ID, id);
				Router.goWithData(getActivity(), TaskHandleDetailActivity.class, data);
			}
		});

		mAdapter = new AdapterTaskAssigned(getActivity());
		mListView.setAdapter(mAdapter);
	}

	public void fillData() {
		// These copies let the callbacks use the page and mode of this request, even if another
		// load-more changes the fields before it finishes.
		final boolean refresh = isRefresh;
		final int page = pageNo;
		AsyncTask<Void, Void, ResultBean> getRecord = new AsyncTask<Void, Void, ResultBean>() {

			@Override
			protected void onPreExecute() {
				// In refresh mode the pull header is closed, stamped with the current time, and
				// pulling to load more is enabled. Otherwise the load-more footer is closed.
				if (isRefresh) {
					mListView.startPullLoad();
					mListView.stopRefresh(DateFormat.format(
							"yyy-MM-dd HH:mm:ss", new Date()).toString());
				} else
					mListView.stopLoadMore();
			}

			@Override
			protected ResultBean doInBackground(Void... params) {
				return TaskUtility.listTaskAssign(String.valueOf(page),
						String.valueOf(pageSize),TaskUtility.ALREADY);
			}

			@Override
			protected void onPostExecute(ResultBean result) {
				if (result.getStatus() == 1) {
					UIUtil.shortToast(getActivity(),
							"加载任务失败:" + result.getMessage());
					// A failed load-more rolls the page back. For example, if page 3 fails, pageNo
					// becomes 2 and the next load-more asks for page 3 again.
					if (!refresh) pageNo = page - 1;
				} else {
					TaskListJSONBean taskList = (TaskListJSONBean) result
							.getData();
					if (refresh)
						mAdapter.setData(taskList.getList());
					else
						mAdapter.appendData(taskList.getList());
					// Rowcount is the total on the server. With 23 rows, pages of 10, 10 and 3
					// bring the adapter to 23, and the footer switches to no-more.
					if (taskList.getRowcount() == mAdapter.getCount()) {
						mListView.noMoreForShow();
					}
					mAdapter.notifyDataSetChanged();
				}
			}
		};
		getRecord.execute();
	}
}
