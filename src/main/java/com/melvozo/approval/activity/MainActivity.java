/*
 * Shows a paged list of approval tasks that can be refreshed by pulling down, extended by pulling
 * up, and switched between two status tabs. Every load goes through doProcessList, which sends a
 * ProcessListTask with the current status and page. onTaskFinished receives the result and either
 * replaces or extends the adapter's rows. Checked task ids are kept as one comma-separated string
 * through addTaskIds and removeTaskId, and that string is handed to the designation screen. Other
 * buttons open search, the designated-process list and a process image, each as a separate
 * activity.
 */
package com.melvozo.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvezo.project.R;
import com.melvozo.approval.api.TaskID;
import com.melvozo.approval.Globals;
import com.melvozo.approval.adapter.ProcessListAdapter;
import com.melvozo.approval.entity.ProcessGroup;
import com.melvozo.approval.entity.TaskObject;
import com.melvozo.approval.net.Response;
import com.melvozo.approval.task.BaseTask;
import com.melvozo.approval.train.ProcessGroupListTask;
import com.melvozo.approval.train.ProcessListTask;
import com.melvozo.approval.utils.LogUtils;
import com.melvozo.approval.view.list.PullToRefreshBase;
import com.melvozo.approval.view.list.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

	private static final String TAG = MainActivity.class.getSimpleName();
	
	private PullToRefreshListView mListView;
	
	private ProcessListAdapter mAdapter;
	
	/**
	 * 1-based page number; each request asks for PAGE_SIZE rows. Pull-down, the tabs and the
	 * reload on return reset it to 1, pull-up advances it, and a failed page takes it back.
	 */
	private int page = 1;
	/**
	 * Rows requested per page; page N asks for rows (N-1)*20+1 to N*20 of the current status.
	 */
	private static final int PAGE_SIZE = 20;

	private Spinner mSpinner;

	private ArrayAdapter<String> mArrayAdapter;

	private ArrayList<String> mDepartNames;

	private List<ProcessGroup> mDeparmentList;
	
	private EditText mSearchEv;
	private Button mSearchBtn;
	
	private TextView mWaitTv;
	private TextView mAlreadyTv;
	
	private Button mDesignateBtn;
	private Button mDesignateListBtn;
	
	/**
	 * Comma-separated ids of the ticked tasks, such as "7,9", or "" when none are ticked. It is
	 * reset whenever page 1 is loaded, and the designate button refuses to continue while it is
	 * "".
	 */
	private String mTaskIds = "";
	
	private LinearLayout mBottomLayout;
	
	private RelativeLayout mSearchLayout;
	
	/**
	 * Either 1 (waiting tab) or 3 (already-done tab). It goes with every list request and is also
	 * passed to the adapter, the details screen and the search screen.
	 */
	private int status = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// initView must run before the first load, because the result handler uses mListView and
		// mAdapter.
		initView();
		initData();
		doProcessList();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The list reloads from page 1 only when the global flag is set, so a plain return to this
		// screen keeps the rows and position already loaded.
		if (Globals.isRefreshList()) {
			page = 1;
			doProcessList();
		}
	}

	private void initView() {
		initTitleBar(getString(R.string.mobile_approval_list_str));
		getRightImage().setImage(R.drawable.exit_btn_bg);
		
		mListView = (PullToRefreshListView) findViewById(R.id.activity_main_list);
		
		mDesignateBtn = (Button) findViewById(R.id.main_designate_btn);
		mDesignateBtn.setOnClickListener(this);
		
		mDesignateListBtn = (Button) findViewById(R.id.main_designate_list_btn);
		mDesignateListBtn.setOnClickListener(this);
		
		mBottomLayout = (LinearLayout) findViewById(R.id.main_bottom_layout);
		
		mSearchLayout = (RelativeLayout) findViewById(R.id.main_search_layout);
		
		mSearchEv = (EditText) findViewById(R.id.main_search_ev);
		mSearchBtn = (Button) findViewById(R.id.main_search_btn);
		mSearchBtn.setOnClickListener(this);
		
		mWaitTv = (TextView) findViewById(R.id.main_waiting_do);
		mWaitTv.setOnClickListener(this);
		mAlreadyTv = (TextView) findViewById(R.id.main_already_do);
		mAlreadyTv.setOnClickListener(this);

		mSpinner = (Spinner) findViewById(R.id.process_type_spiner);

		mDepartNames = new ArrayList<String>();
		// These two fixed entries stay first; group names from a group-list response are appended
		// after them.
		mDepartNames.add("全部");
		mDepartNames.add("账务");
		
		mArrayAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_item_layout, R.id.spinner_item_tv,
				mDepartNames);
		mArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

		mSpinner.setAdapter(mArrayAdapter);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the pull-to-refresh header occupies the first position
				TaskObject object = (TaskObject) mAdapter.getItem(position - 1);
				Intent intent = new Intent(MainActivity.this,
						ProcessDetailsActivity.class);
				
				// The details screen receives the tab's status together with the chosen task.
				intent.putExtra("status", status);
				intent.putExtra(Globals.EXTRA_TASK_OBJECT, object);
				startActivity(intent);
			}
		});

		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						page = 1;
						doProcessList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page is advanced before the request. If that page fails,
						// onTaskFinished takes it back one step.
						page++;
						doProcessList();
					}
				});
		mListView.getRefreshableView().setDivider(
				getResources().getDrawable(R.drawable.comm_line));

		// BOTH enables pull-down (reload page 1) as well as pull-up (next page).
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mAdapter = new ProcessListAdapter(this);
		mListView.setAdapter(mAdapter);
		
		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int btnId = v.getId();

		switch (btnId) {
		case R.id.main_waiting_do:
			// Rows are cleared at once, so the old tab's rows are not shown while the new tab
			// loads from page 1.
			mAdapter.getList().clear();
			status = 1;
			page = 1;
			doProcessList();
			mWaitTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_bg_activity));
			mAlreadyTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_bg_unactivity));
			mWaitTv.setTextColor(0xFF9E806A);
			mAlreadyTv.setTextColor(0xFFD0C2B8);
			
			mBottomLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.main_already_do:
			mWaitTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_bg_unactivity));
			mAlreadyTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_bg_activity));
			mWaitTv.setTextColor(0xFFD0C2B8);
			mAlreadyTv.setTextColor(0xFF9E806A);
			mAdapter.getList().clear();
			status = 3;
			page = 1;
			doProcessList();
			
			mBottomLayout.setVisibility(View.GONE);
			break;
		case R.id.main_search_btn:
			String name = mSearchEv.getText().toString();
			// An empty search text shows a toast and stays on this screen, so SearchActivity
			// always receives non-empty text.
			if (name != null && name.equals("")) {
				showToast(getString(R.string.mobile_approval_process_name_empty));
				break;
			}
			Intent intent = new Intent(this, SearchActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("key_content", name);
			bundle.putInt("status", status);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.main_designate_btn:
			if (mTaskIds != null && mTaskIds.equals("")) {
				showToast(getString(R.string.mobile_approval_processes_empty));
				break;
			}
				// The comma-separated id string is passed unchanged under "task_ids".
				LogUtils.log(TAG, mTaskIds);
				intent = new Intent(this, DesignateListActivity.class);
				bundle = new Bundle();
				bundle.putString("task_ids", mTaskIds);
				intent.putExtras(bundle);
				startActivity(intent);
			break;

		case R.id.main_designate_list_btn:
			startActivity(new Intent(this, DesigProcessListActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onClickRightBtn() {
		super.onClickRightBtn();
		// The right title image is set to an exit button in initView, so tapping it closes this
		// screen.
		finish();
	}
	
	

	private void initData() {
		if (mDeparmentList == null) {
			mDeparmentList = new ArrayList<ProcessGroup>();
		}
	}

	private void doProcessGroupList() {
		ProcessGroupListTask mTask = new ProcessGroupListTask();
		executeTask(mTask,this);
	}

	private void doProcessList() {
		// The loading dialog is opened on every request, including pull-down and pull-up
		// refreshes.
		tipsDialog(this,getString(R.string.mobile_approval_loading), false);
		ProcessListTask mTask = new ProcessListTask(0L, status, loginName, page,
				PAGE_SIZE, "");
		executeTask(mTask,this);
	}

	@Override
	public void onTaskFinished(Object object) {
		toast.dismiss();
		Response resp ;
		BaseTask task = (BaseTask) object;
		resp = task.getResponse();
		if(resp!=null){
			switch (task.getTaskId()) {
			// Group names are added to the spinner's list, and the task list is then reloaded with
			// the current status and page.
			case TaskID.PROCESS_GROUP_LIST_ID:
				if (resp != null && resp.getStatusCode() == 200) {
					ArrayList<ProcessGroup> mArray = ProcessGroup
							.constructList(resp.asJsonObject());

					for (int i = 0; i < mArray.size(); i++) {
						mDepartNames.add(mArray.get(i).getGroupName());
					}

					doProcessList();

				}
				
				break;
			case TaskID.PROCESS_LIST_ID:
				if (resp != null && resp.getStatusCode() == 200) {
					ArrayList<TaskObject> mArray = TaskObject
							.constructList(resp.asJsonObject());
					// Page 1 replaces the rows and later pages are appended, so a pull-down
					// refresh never duplicates rows. The ticked ids go with the replaced rows.
					if (page == 1) {
						mAdapter.setList(mArray);
						mTaskIds = "";
					} else {
						mAdapter.addList(mArray);
					}
					mAdapter.setStatus(status);
					mAdapter.notifyDataSetChanged();
				} else if (page > 1) {
					page--;
				}
				break;
			
			default:
				break;
			}
		}
		// Runs for every task id, with or without a response.
		mListView.onRefreshComplete();
		
	}

	
	/**
	 * 添加要提交任务的ID
	 * @param taskId
	 */
	public void addTaskIds(String taskId){
		// The first id becomes the whole string, and later ids are appended after a comma. Adding
		// "7" and then "9" gives "7,9". There is no check for an id already present, so adding "7"
		// twice gives "7,7".
		if (mTaskIds != null && mTaskIds.equals("")) {
			mTaskIds = taskId;
		}else {
			mTaskIds += ",";
			mTaskIds += taskId;
		}
		LogUtils.log(TAG, mTaskIds);
	}
	
	/**
	 * 移除要提交任务的ID
	 * @param taskId
	 */
	public void removeTaskId(String taskId){
		// Only a whole id between commas is matched, so removing "5" from "15,5,7" gives "15,7".
		// From "a,b,c", removing c gives "a,b" and removing a gives "b,c".
		if (mTaskIds.contains(taskId)) {
			// A single stored id is cleared directly, without the split and replace below.
			if (mTaskIds != null && mTaskIds.equals(taskId)) {
				mTaskIds = "";
			} else {
				String [] data = mTaskIds.split(",");
				
				for (int i = 0; i < data.length; i++) {
					if (data[i].equals(taskId)) {
						// For the last element, a trailing comma is appended so that ",c," can
						// match and be removed entirely. For any other element, a leading comma is
						// prepended so that the match can be collapsed to one comma, and that
						// leading comma is then cut off again with substring(1).
						if (i == data.length - 1) {
							mTaskIds = replace("," + taskId + ",", "", mTaskIds + ",");
						}else {
							mTaskIds = replace("," + taskId + ",", ",", "," + mTaskIds).substring(1);
						}
						
						break;
					}
				}
			}
		}
		LogUtils.log(TAG, mTaskIds);
	}
	
	/**
	 * Replaces every occurrence of target in s, scanning left to right without overlaps, and
	 * returns null if any argument is null. For example, replace(",a,", ",", ",a,a,") matches only
	 * at index 0 and gives ",a,", because the shared comma has already been consumed by the first
	 * match.
	 */
	private  String replace(String target, String replacement,  String s)  
    {  
        if (s == null || target == null || replacement == null)  
            return null;  
        int i;  
        StringBuffer bf = new StringBuffer("");  
        while (true)  
        {  
            i = s.indexOf(target);  
            if (i == -1)  
                break;  
            bf.append(s.substring(0, i) + replacement);  
            // The scan continues after the end of the match, so replaced text is never matched
            // again.
            s = s.substring(i + target.length());  
        }  
        bf.append(s);  
        return bf.toString();  
    }
	
	/**
	 * 显示流程图
	 * @param taskId
	 */
	public void showProcessIm(String taskId){
		// Opens ImageShowActivity for the given task, passing its id under "task_id".
		Intent intent = new Intent(this, ImageShowActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("task_id", taskId);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
