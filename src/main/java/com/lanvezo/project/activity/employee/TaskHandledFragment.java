/*
 * Loads finished tasks (TaskUtility.ALREADY) into a paged pull-to-refresh list, ten per page, and
 * opens TaskHandleDetailActivity with the row id when an item is tapped. Pulling down resets to
 * page 1 and replaces the rows, while pulling up advances the page and appends. Every load goes
 * through fillData, which runs TaskUtility.listTaskHandle on a background thread and applies the
 * result on the UI thread.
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
import android.widget.AdapterView.OnItemClickListener;

import com.lanvezo.framework.controllers.routing.Router;
import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.framework.widget.xlistview.IXListViewLoadMore;
import com.lanvezo.framework.widget.xlistview.IXListViewRefreshListener;
import com.lanvezo.framework.widget.xlistview.XListView;
import com.lanvezo.project.R;
import com.lanvezo.project.adapter.AdapterTaskHandled;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.model.TaskListJSONBean;
import com.lanvezo.project.utility.TaskUtility;

import java.util.Date;

/**
 * 已完成任务Fragment
 */
public class TaskHandledFragment extends Fragment {

	private View view;
	private XListView mListView;
	private AdapterTaskHandled mAdapter;

	/**
	 * The 1-based page to request next. Load-more increments it before calling fillData, and a
	 * failed load-more rolls it back.
	 */
	private int pageNo = 1;
	private final int pageSize = 10;
	/**
	 * True when the next fillData should replace the list, and false when it should append.
	 */
	private Boolean isRefresh = true;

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
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				Intent data = new Intent();
				// The row id that the list reports for the tapped item is sent to the detail
				// screen as TASK_ID.
				data.putExtra("TASK_ID", id);
				Router.goWithData(getActivity(),
						TaskHandleDetailActivity.class, data);
			}
		});

		mAdapter = new AdapterTaskHandled(getActivity());
		mListView.setAdapter(mAdapter);
	}

	private void fillData() {
		// Takes snapshots of the mode and page at call time, so the result is applied to the
		// request that produced it even if a later pull changes the fields.
		final boolean refresh = isRefresh;
		final int page = pageNo;
		new AsyncTask<Void, Void, ResultBean>() {
			@Override
			protected void onPreExecute() {
				if (isRefresh) {
					mListView.startPullLoad();
					mListView
							.stopRefresh(DateFormat.format("yyy-MM-dd HH:mm:ss",
									new Date()).toString());
				} else {
					mListView.stopLoadMore();
				}
			}

			@Override
			protected ResultBean doInBackground(Void... params) {
				return TaskUtility.listTaskHandle(String.valueOf(page),String.valueOf(pageSize), TaskUtility.ALREADY);
			}

			@Override
			protected void onPostExecute(ResultBean result) {
				if (result.getStatus().intValue() == 1) {
					UIUtil.shortToast(getActivity(), "加载任务失败:"
							+ result.getMessage());
					// A failed load-more undoes its increment: a pull that asked for page 3 sets
					// pageNo back to 2, so the next pull retries page 3. A failed refresh leaves
					// pageNo at 1.
					if (!refresh) pageNo = page - 1;
				} else {
					TaskListJSONBean bean = (TaskListJSONBean) result.getData();
					if (refresh) {
						mAdapter.setData(bean.getList());
					} else {
						mAdapter.appendData(bean.getList());
					}
					// Stops offering more pages once the shown rows reach the server's total, for
					// example rowcount 23 after pages of 10, 10 and 3.
					if (bean.getRowcount().intValue() == mAdapter.getCount()) {
						mListView.noMoreForShow();
					}
					mAdapter.notifyDataSetChanged();
				}
			}
		}.execute();
	}

}
