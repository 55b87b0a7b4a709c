/*
 * Opens a link list for a task. It reads the "task_id" and "process_name" extras, sets up the
 * title bar and the list view, then sends ProcessLinkListTask. The reply callback dismisses the
 * toast and does nothing further with the response.
 */
package com.melvozo.approval.activity;

import android.os.Bundle;

import com.lanvezo.project.R;
import com.melvozo.approval.adapter.ProcessListAdapter;
import com.melvozo.approval.net.Response;
import com.melvozo.approval.task.BaseTask;
import com.melvozo.approval.train.ProcessLinkListTask;
import com.melvozo.approval.view.list.PullToRefreshListView;

public class LinkListActivity extends BaseActivity {
	private PullToRefreshListView mListView;
	private ProcessListAdapter mAdapter;
	private String taskId;
	private String processName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.link_list_layout);
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null)
		{
			taskId = bundle.getString("task_id");
			processName = bundle.getString("process_name");
		}
		initViews();
		// Runs after initViews, so the list view already exists when the request goes out.
		doLinkList();
	}
	
	private void initViews()
	{
		initTitleBar(getString(R.string.mobile_approval_link_str));
		getLeftImage().setImage(R.drawable.title_main_back_im);
		mListView = (PullToRefreshListView)findViewById(R.id.link_list_view);
	}
	
	private void doLinkList()
	{
		showToast(getString(R.string.mobile_approval_loading));
		ProcessLinkListTask mTask = new ProcessLinkListTask(taskId,processName);
		executeTask(mTask, this);
	}
	
	@Override
	public void onTaskFinished(Object object) {
		// Called before the null check, so it runs on every outcome.
		toast.dismiss();
		BaseTask task = (BaseTask)object;
		Response resp = task.getResponse();
		if(resp!=null)
		{
			task.getTaskId();
		}
	}
}
