/*
 * Lists, page by page, the approval processes the logged-in user has assigned, and lets the user
 * take back a chosen set of them. Pull-down reloads page 1 and pull-up requests the next page
 * through AssignListTask; results come back to onTaskFinished, which replaces or appends adapter
 * rows. Selected task ids are kept in one comma-separated string through addTaskIds and
 * removeTaskId. The cancel button sends that string with TakeBackAssignTask, and on success the
 * shared refresh flag is set and the screen closes.
 */
package com.melvozo.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.lanvezo.project.R;
import com.melvozo.approval.api.TaskID;
import com.melvozo.approval.Globals;
import com.melvozo.approval.adapter.AssignedListAdapter;
import com.melvozo.approval.entity.TaskObject;
import com.melvozo.approval.net.Response;
import com.melvozo.approval.task.BaseTask;
import com.melvozo.approval.train.AssignListTask;
import com.melvozo.approval.train.TakeBackAssignTask;
import com.melvozo.approval.utils.LogUtils;
import com.melvozo.approval.view.list.PullToRefreshBase;
import com.melvozo.approval.view.list.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 已分配流程列表展示 Activity.
 */
public class DesigProcessListActivity extends BaseActivity {

	private static final String TAG =  DesigProcessListActivity.class.getSimpleName();
	
	private static final int PAGE_SIZE = 20;

	/**
	 * 1-based page number; it decides whether a result replaces the list (page 1) or is appended
	 * to it.
	 */
	private int page = 1;

	private PullToRefreshListView mListView;
	private Button mCancleBtn;
	private AssignedListAdapter mAdapter;
	/**
	 * Comma-separated selected ids such as "5,7,9", empty when nothing is selected.
	 */
	private String ids = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assigned_layout);
		initViews();
		doAssignedList();
	}

	private void initViews() 
	{
		initTitleBar(getString(R.string.mobile_approval_assigned_list));
		getLeftImage().setImage(R.drawable.title_main_back_im);

		mListView = (PullToRefreshListView) findViewById(R.id.activity_assign_list);
		mCancleBtn = (Button) findViewById(R.id.assigned_cancle_btn); 
		mCancleBtn.setOnClickListener(this);
		mAdapter = new AssignedListAdapter(this);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setAdapter(mAdapter);
		mListView.getRefreshableView().setDivider(
				getResources().getDrawable(R.drawable.comm_line));
		mListView.getRefreshableView().setHeaderDividersEnabled(false);
		mListView.getRefreshableView().setFooterDividersEnabled(false);

		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page = 1;
				doAssignedList();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The page is raised before the request, so the next result counts as an append.
				page ++;
				doAssignedList();
			}

		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position is lowered by one before indexing the adapter, so the row at
				// position 1 opens adapter item 0.
				TaskObject object = (TaskObject) mAdapter.getItem(position - 1);
				Intent intent = new Intent(DesigProcessListActivity.this,
						ProcessDetailsActivity.class);
				intent.putExtra(Globals.EXTRA_TASK_OBJECT, object);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) 
	{
		super.onClick(v);
		int btnId = v.getId();
		switch (btnId) {
		case R.id.assigned_cancle_btn:
			// With no ids selected, a toast is shown and no request is sent.
			if(ids != null && ids.equals("")){
				showToast(getString(R.string.mobile_approval_processes_empty));
				break;
			}
			LogUtils.log(TAG, ids);
			doTakeBackAssign();
			break;
		default:
			break;
		}
	}

	@Override
	public void onTaskFinished(Object object) {
		BaseTask task = (BaseTask) object;
		Response resp = task.getResponse();
		if (resp != null) {
			switch (task.getTaskId()) {
			// 收回已分配流程
			case TaskID.UNDESIGNATE_TASK_ID:
				if (resp.getStatusCode() == 200) {
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					String resultMsg = json.optString("resultMsg");
					// A resultCode of 0 means success. Any other code shows the server's resultMsg
					// and keeps the screen open.
					if (resultCode == 0) {
						Globals.setRefreshList(true);
						finish();
					} else {
						showToast(resultMsg);
					}
				}
				break;
			// 已分配任务列表
			case TaskID.ASSIGN_LIST_ID:
				if (resp.getStatusCode() == 200) {
					ArrayList<TaskObject> mArray = TaskObject
							.constructList(resp.asJsonObject());
					// Page 1 replaces all rows, so a pull-down drops earlier pages; later pages
					// are appended.
					if (page == 1) {
						mAdapter.setList(mArray);
					} else {
						mAdapter.addList(mArray);
					}
					mAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
			// Ends the pull animation for any response that exists, whatever its status code.
			mListView.onRefreshComplete();
		}
	}

	/**
	 * 获取已分配任务列表
	 */
	private void doAssignedList() {
		AssignListTask mTask = new AssignListTask(loginName, page,PAGE_SIZE);
		executeTask(mTask, this);
	}

	/**
	 * 收回已分配流程
	 */
	private void doTakeBackAssign() {
		TakeBackAssignTask mTask = new TakeBackAssignTask(loginName,ids);
		executeTask(mTask, this);
	}
	/**
	 * 添加ID:task_id
	 * 
	 * @param taskId
	 */
	public void addTaskIds(String taskId) {
		// The first id replaces the empty string and later ones follow a comma: adding 5 then 7
		// gives "5,7". Duplicates are not checked, so adding 5 again gives "5,7,5".
		if(ids != null && ids.equals("")){
			ids = taskId;
		}else{
			ids += ",";
			ids +=taskId;
		}
		LogUtils.log(TAG, ids);
	}
	/**
	 * 移除ID:task_id
	 * 
	 * @param taskId
	 */
	public void removeTaskId(String taskId) {
		// contains is a substring test, so removing 1 from "11,3" passes it. No split part equals
		// 1, though, so ids stays unchanged.
		if(ids.contains(taskId)){
			if(ids != null && ids.equals(taskId)){
				ids = "";
			}else{
				String[] taskIds = ids.split(",");
				for(int i = 0;i < taskIds.length;i++){
					if(taskIds[i].equals(taskId)){
						if(i == (taskIds.length - 1)){
							// For the last id, a comma is appended so the id is wrapped in commas:
							// removing 7 from "5,7" turns "5,7," into "5".
							ids = replace(","+taskId+",", "", ids+",");
						}else{
							// For any other id, a comma is prefixed, the wrapped id collapses to
							// one comma and the leading comma is dropped: removing 7 from "5,7,9"
							// goes ",5,7,9" to ",5,9" to "5,9".
							ids = replace(","+taskId+",", ",", ","+ids).substring(1);
						}
						break;
					}
				}
			}
		}
		LogUtils.log(TAG, ids);
	}
	
	/**
	 * Replaces every non-overlapping match of from, left to right, and returns null if any
	 * argument is null. For example, from ",7," to "," in ",5,7,9" gives ",5,9".
	 */
	private String replace(String from, String to, String source)
	{
	  if(source == null || from == null || to == null)
	   return null;
	  StringBuffer bf = new StringBuffer("");
	  int index = -1;
	  while((index = source.indexOf(from)) != -1)
	  {
	   bf.append(source.substring(0, index) + to);
	   source = source.substring(index + from.length());
	  }
	  bf.append(source); 
	  return bf.toString();
	}

	/**
	 * 查看流程信息
	 * 
	 * @param taskId
	 */
	public void showProcessIm(String taskId) {
		// Passes the id in an extras bundle under the key task_id.
		Intent intent = new Intent(this, ImageShowActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("task_id", taskId);
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
