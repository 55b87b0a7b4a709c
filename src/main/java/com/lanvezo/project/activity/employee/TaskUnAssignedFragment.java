/*
 * Lists unassigned tasks (TaskUtility.NOT_YET) in a paged pull-to-refresh list and assigns a
 * selected task to an employee. Pulling down reloads page 1, and pulling up appends the next page
 * of ten, both through fillData and TaskUtility.listTaskAssign. Assignment is driven by an
 * activity result: onActivityResult reads the chosen employee, and assignTask sends the adapter's
 * selected task and that employee to TaskUtility.assignLocalTask, then reloads the list on
 * success. fillData is public, so code holding the fragment can trigger a reload.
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
import android.widget.AdapterView.OnItemClickListener;

import com.lanvezo.framework.controllers.routing.Router;
import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.framework.widget.xlistview.IXListViewLoadMore;
import com.lanvezo.framework.widget.xlistview.IXListViewRefreshListener;
import com.lanvezo.framework.widget.xlistview.XListView;
import com.lanvezo.project.R;
import com.lanvezo.project.adapter.AdapterTaskUnAssigned;
import com.lanvezo.project.model.ContactJSONBean;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.model.TaskJSONBean;
import com.lanvezo.project.model.TaskListJSONBean;
import com.lanvezo.project.utility.TaskUtility;

import java.util.Date;

/**
 * 未指派任务Fragment
 */
public class TaskUnAssignedFragment extends Fragment {
	private View view;
	private AdapterTaskUnAssigned mAdapter;
	private XListView mListView;

	/**
	 * The 1-based page of the next request. Load-more advances it, and a failed load-more rolls it
	 * back.
	 */
	private int pageNo = 1;
	private final int pageSize = 10;
	/**
	 * Decides whether the next fillData replaces the rows (true) or appends to them (false).
	 */
	private Boolean isRefresh = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_task_unassigned, null);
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
				data.putExtra("TASK_ID", id);
				Router.goWithData(getActivity(),
						TaskHandleDetailActivity.class, data);
			}
		});

		mAdapter = new AdapterTaskUnAssigned(this);
		mListView.setAdapter(mAdapter);
	}

	public void fillData() {
		// Captured per call so that the failure rollback and the replace-or-append choice use this
		// request's values. For example, a failed load of page 2 restores pageNo to 1.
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
				return TaskUtility.listTaskAssign(String.valueOf(page),String.valueOf(pageSize), TaskUtility.NOT_YET);
			}

			@Override
			protected void onPostExecute(ResultBean result) {
				if (result.getStatus().intValue() == 1) {
					UIUtil.shortToast(getActivity(), "加载任务失败:"
							+ result.getMessage());
					if (!refresh) pageNo = page - 1;
				} else {
					TaskListJSONBean bean = (TaskListJSONBean) result.getData();
					if (refresh) {
						mAdapter.setData(bean.getList());
					} else {
						mAdapter.appendData(bean.getList());
					}
					// Marks the end of data when the adapter's count equals the server's rowcount,
					// for example 15 rows after pages of 10 and 5.
					if (bean.getRowcount().intValue() == mAdapter.getCount()) {
						mListView.noMoreForShow();
					}
					mAdapter.notifyDataSetChanged();
				}
			}
		}.execute();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent or a missing EMPLOYEE extra is reported as a failed assignment, and no
		// request is made. The result code is not checked.
		ContactJSONBean person = data == null ? null : (ContactJSONBean) data
				.getSerializableExtra("EMPLOYEE");
		if (person == null) {
			UIUtil.shortToast(getActivity(), "指派失败");
			return;
		}
		assignTask(person);
	}

	private void assignTask(final ContactJSONBean person) {
		new AsyncTask<Void, Void, ResultBean>() {
			// A blocking progress dialog created in onPreExecute and dismissed in onPostExecute.
			// setCancelable(false) stops the user from dismissing it with Back while the request
			// runs.
			ProgressDialog _Dialog;

			@Override
			protected void onPreExecute() {
				_Dialog = new ProgressDialog(getActivity());
				_Dialog.setMessage("指派中,请稍等...");
				_Dialog.setCancelable(false);
				_Dialog.show();
			}

			@Override
			protected ResultBean doInBackground(Void... params) {
				// The selected task is read from the adapter when the background work runs, not
				// when the result arrived.
				TaskJSONBean task = mAdapter.getSelectedTask();
				return TaskUtility.assignLocalTask(task.getTaskid(),
						task.getTaskname(), person.getLoginName(),
						person.getRealName());
			}

			@Override
			protected void onPostExecute(ResultBean result) {
				if (_Dialog != null && _Dialog.isShowing()) {
					_Dialog.dismiss();
					_Dialog = null;
				}
				if (result.getStatus().intValue() == 1) {
					UIUtil.shortToast(getActivity(), "指派失败:"
							+ result.getMessage());
				} else {
					UIUtil.shortToast(getActivity(), "保存成功");
					// Reloads with the current pageNo and isRefresh values, so after a
					// pull-to-refresh this replaces the list from page 1.
					fillData();
				}
			}
		}.execute();
	}

}
