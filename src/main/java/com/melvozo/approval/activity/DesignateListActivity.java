/*
 * Lets the user pick one person and hand one or more tasks over to them. The task ids come in as
 * one string extra. A search sends a user-list request, and its reply refills the adapter. The
 * public setDesigneeLoginName, called from outside this class, records the chosen person. Confirm
 * sends the designate request only once a name is set, and a successful reply raises the shared
 * refresh flag and closes the screen.
 */
package com.melvozo.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanvezo.project.R;
import com.melvozo.approval.api.TaskID;
import com.melvozo.approval.Globals;
import com.melvozo.approval.adapter.DesignateListAdapter;
import com.melvozo.approval.entity.User;
import com.melvozo.approval.net.Response;
import com.melvozo.approval.task.BaseTask;
import com.melvozo.approval.train.DesignateTask;
import com.melvozo.approval.train.UserListTask;
import com.melvozo.approval.view.list.PullToRefreshBase;
import com.melvozo.approval.view.list.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class DesignateListActivity extends BaseActivity {
	private PullToRefreshListView mListView;
	private EditText mSearchEv;
	private Button mSearchBtn;
	private Button mSureBtn;
	/**
	 * Passed unchanged to DesignateTask; stays null when the intent carries no extras, and then
	 * confirm sends nothing.
	 */
	private String ids;
	DesignateListAdapter mAdapter;
	/**
	 * Null or empty means nobody is chosen, and the confirm button then only shows a warning
	 * toast.
	 */
	private String mDesigneeLoginName; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.designate_activity_layout);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if(bundle!=null)
		{
			ids = bundle.getString("task_ids");
		}
		initViews();
	}
	
	private void initViews()
	{
		initTitleBar(getString(R.string.mobile_approval_designate));
		getLeftImage().setImage(R.drawable.title_main_back_im);
		mListView = (PullToRefreshListView)findViewById(R.id.desigate_user_list);
		mListView.getRefreshableView().setHeaderDividersEnabled(false);
		mListView.getRefreshableView().setFooterDividersEnabled(false);
		mSearchEv = (EditText)findViewById(R.id.desigate_name_ev);
		mSearchBtn = (Button)findViewById(R.id.desigate_search_btn);
		mSearchBtn.setOnClickListener(this);
		mSureBtn = (Button)findViewById(R.id.designate_sure_btn);
		mSureBtn.setOnClickListener(this);
		// Only the pull-up mode is set here; no refresh listener is registered in this class.
		mListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		mListView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.comm_line));
		mAdapter = new DesignateListAdapter(this);
		mListView.setAdapter(mAdapter);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int btnId = v.getId();
		switch (btnId) {
		case R.id.desigate_search_btn:
			String key = mSearchEv.getText().toString();
			// The request starts before the old rows are cleared, so the list shows empty at once
			// and is refilled in onTaskFinished when the reply arrives.
			doUserList(key);
			mAdapter.getList().clear();
			mAdapter.notifyDataSetChanged();
			// the user ticked before goes with the old rows
			mDesigneeLoginName = null;
			break;
		case R.id.designate_sure_btn:
			if(mDesigneeLoginName==null||mDesigneeLoginName.equals(""))
			{
				showToast(getString(R.string.mobile_approval_processes_assign_man_empty));
				return;
			}
			doAssignTask();
			break;
		default:
			break;
		}
	}
	
	private void doUserList(String key)
	{
		UserListTask mTask = new UserListTask(key);
		executeTask(mTask, this);
	}

	@Override
	public void onTaskFinished(Object object) {
		// Both requests report here, and the task id picks the branch; a null response or a status
		// other than 200 is ignored without any message.
		BaseTask task = (BaseTask)object;
		Response resp = task.getResponse();
		if(resp!=null)
		{
			switch (task.getTaskId()) {
			case TaskID.USER_LIST_ID:
				if(resp.getStatusCode()==200)
				{
					// Replaces the adapter's whole list rather than appending to it.
					ArrayList<User> mArray = User.constructList(resp.asJsonObject());
					mAdapter.setList(mArray);
					mAdapter.notifyDataSetChanged();
				}
				break;
			case TaskID.DESIGNATE_TASK_ID:
				if(resp.getStatusCode()==200)
				{
					JSONObject json = resp.asJsonObject();
					// optInt yields 0 when resultCode is missing, so a 200 reply without that
					// field is treated as success.
					int resultCode = json.optInt("resultCode");
					if(resultCode==0)
					{
						showToast(getString(R.string.mobile_approval_assign_succ));
						Globals.setRefreshList(true);
						finish();
					}
					else
					{
						String resultMsg = json.optString("resultMsg");
						showToast(resultMsg);
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	public void setDesigneeLoginName(String name)
	{
		mDesigneeLoginName = name;
	}
	
	private void doAssignTask()
	{
		// With no ids the method returns silently: no request and no toast.
		if(ids!=null&&!ids.equals(""))
		{
			DesignateTask mTask = new DesignateTask(1,ids,mDesigneeLoginName);
			executeTask(mTask, this);
		}
	}

}
