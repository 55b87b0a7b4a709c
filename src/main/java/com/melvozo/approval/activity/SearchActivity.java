/*
 * Runs a paged search of approval tasks and shows the results in a pull-up list. onCreate reads
 * the "key_content" and "status" extras, builds the views and requests the process names that fill
 * the spinner. The search button copies the optional filters into fields and asks for page 1, and
 * each pull-up asks for the next page. Both go through doSearchList, which reads mPage,
 * processName, status and the filter fields at call time. onTaskFinished handles both task kinds:
 * it clears the rows when page 1 returns, steps mPage back when a later page fails, and builds the
 * spinner when the process list arrives.
 */
package com.melvozo.approval.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvezo.project.R;
import com.melvozo.approval.api.TaskID;
import com.melvozo.approval.Globals;
import com.melvozo.approval.adapter.SearchAdapter;
import com.melvozo.approval.entity.TaskObject;
import com.melvozo.approval.net.Response;
import com.melvozo.approval.task.BaseTask;
import com.melvozo.approval.train.SearchProcessTask;
import com.melvozo.approval.train.SearchTask;
import com.melvozo.approval.utils.DateStyle;
import com.melvozo.approval.utils.DateUtils;
import com.melvozo.approval.view.list.PullToRefreshBase;
import com.melvozo.approval.view.list.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {
	
	/**
	 * Result list in pull-up mode only; each pull-up loads the next page.
	 */
	private PullToRefreshListView mListView;
	private SearchAdapter mAdapter;
	
	/**
	 * Starts at 1; the pull-up handler advances it and a search from the button goes back to 1.
	 */
	private int mPage = 1;
	/**
	 * Row count requested per page, sent to SearchTask together with mPage.
	 */
	private final static int PAGE_SIZE = 20;
	private String mSearchContent;
	/**
	 * Taken from the "status" extra and passed unchanged to every SearchTask; it is 0 when the
	 * screen starts without extras.
	 */
	private int status;
	
	private Spinner mNameSpinner;
	
	/**
	 * Process names in the order the reply lists them; the spinner adapter is built over this same
	 * list.
	 */
	private ArrayList<String> mArrayProcess = new ArrayList<String>();
	/**
	 * Null until the spinner reports a selection, so a search made before the process list arrives
	 * sends null; it is set to "" when nothing is selected.
	 */
	private String processName;
	
	private LinearLayout mMoreLayout;
	private EditText mSdateEv,mEdateEv,mSummaryEv,mIncidentEv;
	private Button mSearchBtn;
	private TextView mMoreTv;
	
	/**
	 * Hold the dates picked in the dialogs; they start at the current time and are created after
	 * initViews, before any click can open a picker.
	 */
	private Calendar startTime,endTime;
	
	/**
	 * Filter values sent with every search; they hold "" and 0 whenever the extra conditions panel
	 * is hidden at search time.
	 */
	private String sDate = "";
	private String eDate = "";
	private String summary = "";
	private int incident = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras mSearchContent stays null and status stays 0.
		if(bundle != null){
			mSearchContent = bundle.getString("key_content");
			status = bundle.getInt("status");
		}
		
		initViews();
		
		// Starts the process list request; the spinner gets its adapter only when onTaskFinished
		// handles the reply.
		doProcessList();
		
		startTime = Calendar.getInstance(Locale.CHINA);
		
		endTime = Calendar.getInstance(Locale.CHINA);
	}
	
	private void initViews(){
		initTitleBar(getString(R.string.mobile_approval_search_already_do));
		getLeftImage().setImage(R.drawable.title_main_back_im);
		
		mListView = (PullToRefreshListView) findViewById(R.id.search_result_list);
		mNameSpinner = (Spinner) findViewById(R.id.search_spinner);
		
		mIncidentEv = (EditText) findViewById(R.id.condition_incident_ev);
		mSdateEv = (EditText) findViewById(R.id.condition_start_ev);
		mSdateEv.setOnClickListener(this);
		mEdateEv = (EditText) findViewById(R.id.condition_end_ev);
		mEdateEv.setOnClickListener(this);
		mSummaryEv = (EditText) findViewById(R.id.condition_summary_ev);
		mMoreLayout = (LinearLayout) findViewById(R.id.more_condition_layout);
		// Hidden at start; the search button reads the condition fields only while this panel is
		// visible.
		mMoreLayout.setVisibility(View.GONE);
		mListView.getRefreshableView().setFooterDividersEnabled(false);
		
		mSearchBtn = (Button) findViewById(R.id.search_btn);
		mSearchBtn.setOnClickListener(this);
		mMoreTv = (TextView) findViewById(R.id.search_more_condition_tv);
		mMoreTv.setOnClickListener(this);
		
		
		mAdapter = new SearchAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.comm_line));
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// the pull-to-refresh header occupies the first position
				TaskObject object = (TaskObject) mAdapter.getItem(position - 1);
				Intent intent;
				intent = new Intent(SearchActivity.this, ProcessDetailsActivity.class);
				intent.putExtra(Globals.EXTRA_TASK_OBJECT, object);
				// The details screen always gets status 3 from here, whatever status this screen
				// was opened with.
				intent.putExtra("status", 3);
				startActivity(intent);
			}
			
		});
		
		mListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is increased before the request. Task 10011 appends the page to the
				// rows already shown.
				mPage = mPage + 1;
				doSearchList();
			}
			
		});
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int btnId = v.getId();
		switch (btnId) {
		// Each toggle also resets the stored filters to their defaults; the edit texts keep their
		// text, so a later search with the panel open reads them again.
		case R.id.search_more_condition_tv:
			if(mMoreLayout.getVisibility() == View.GONE){
				mMoreLayout.setVisibility(View.VISIBLE);
				mMoreTv.setText(R.string.mobile_approval_search_more_collapse);
				
			}else{
				mMoreLayout.setVisibility(View.GONE);
				mMoreTv.setText(R.string.mobile_approval_search_more_condition);
			}
			
			sDate = "";
			eDate = "";
			summary = "";
			incident = 0;
			
			break;
		case R.id.search_btn:
			// A hidden panel searches with default filters even if its fields hold text.
			if(mMoreLayout.getVisibility() == View.GONE){
				sDate = "";
				eDate = "";
				summary = "";
				incident = 0;
			}else{
				sDate = mSdateEv.getText().toString();
				eDate = mEdateEv.getText().toString();
				String incidentStr = mIncidentEv.getText().toString();
				summary = mSummaryEv.getText().toString();
				// Text that is not a whole number or lies outside the int range is refused with a
				// toast and no search. Empty text means 0.
				if(incidentStr != null && !incidentStr.equals("")){
					try {
						incident = Integer.valueOf(incidentStr);
					} catch (NumberFormatException e) {
						showToast(getString(R.string.mobile_approval_incident_wrong));
						// The break leaves the switch before mPage is reset and doSearchList runs,
						// so no request is made; sDate, eDate and summary have already been
						// overwritten by then.
						break;
					}
				}else{
					incident = 0;
				}
				
			}
			
			// Restarting at page 1 makes onTaskFinished clear the previous rows before showing the
			// new ones.
			mPage = 1;
			doSearchList();
			break;
		case R.id.condition_start_ev:
			// The type number tells refreshDateTime which field to fill: 1 for start, 2 for end.
			openDateTimePickerDialog(startTime, 1);
			break;
		case R.id.condition_end_ev:
			openDateTimePickerDialog(endTime, 2);
			break;
		}
	}
	
	
	
	/**
	 * Builds and shows a date-only dialog seeded from the given calendar and returns it. The
	 * change listener writes each date into the calendar at once, so even after Cancel the
	 * calendar holds the last date shown and the next dialog opens on it, while the edit text
	 * keeps its old value.
	 */
	private AlertDialog openDateTimePickerDialog(final Calendar time, final int type){
		   LinearLayout dateTimeLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_date_time_picker, null);
		   final DatePicker datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.DatePicker);
		   datePicker.init(time.get(Calendar.YEAR), time.get(Calendar.MONTH),
		    time.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
		     public void onDateChanged(DatePicker view, int year,
		       int monthOfYear, int dayOfMonth) {
		      time.set(Calendar.YEAR, year);
		      time.set(Calendar.MONTH, monthOfYear);
		      time.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		     }
		   });

		   AlertDialog dialog = new AlertDialog.Builder(this)
		     .setTitle(R.string.mobile_approval_choose_time)
		     .setView(dateTimeLayout)
		     .setPositiveButton(R.string.mobile_approval_sure_str,
		       new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog,
		          int which) {

		         // Reads the picker again on OK so the calendar matches the shown date before the
		         // field is refreshed.
		         time.set(Calendar.YEAR, datePicker.getYear());
		         time.set(Calendar.MONTH, datePicker.getMonth());
		         time.set(Calendar.DAY_OF_MONTH, datePicker
		           .getDayOfMonth());

		         //刷新界面
		         refreshDateTime(type);

		        }
		       })
		     .setNegativeButton(R.string.mobile_approval_cancle_str,
		       new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog,
		          int which) {

		        }
		       }).show();

		   return dialog;
		  }

	/**
	 * Formats the start or end calendar into its edit text in the YYYY_MM_DD style; any other type
	 * changes nothing.
	 */
	private void refreshDateTime(int type) {
		if (type == 1)
			mSdateEv.setText(DateUtils.dateToString(new Date(startTime
			   .getTimeInMillis()), DateStyle.YYYY_MM_DD));
		else if (type == 2)
		   mEdateEv.setText(DateUtils.dateToString(new Date(endTime
		     .getTimeInMillis()), DateStyle.YYYY_MM_DD));
	}
	
	/**
	 * Requests the process names for the logged-in user; the reply is handled under
	 * SEARCH_PROCESS_LIST_TASK in onTaskFinished.
	 */
	private void doProcessList() {
		tipsDialog(SearchActivity.this, getString(R.string.mobile_approval_loading), false);
		SearchProcessTask mTask = new SearchProcessTask(loginName);
		executeTask(mTask, this);
	}
	
	/**
	 * Builds the request from the current field values, so the filters and the page must be set
	 * before this is called.
	 */
	private void doSearchList() {

		tipsDialog(SearchActivity.this, getString(R.string.mobile_approval_loading), false);
		
		SearchTask mTask = new SearchTask(mPage, PAGE_SIZE, processName,  status, 
				incident, loginName, sDate, eDate, summary);

		executeTask(mTask, this);
	}
	
	@Override
	public void onTaskFinished(Object object) {
		toast.dismiss();
		@SuppressWarnings("rawtypes")
		BaseTask task = (BaseTask) object;
		Response resp = task.getResponse();

		// Only a non-null response is dispatched by task id.
		if (resp != null) {
			// 在这里根据不同的任务来执行回调方法
			switch (task.getTaskId()) {
			
			case TaskID.SEARCH_TASK_ID:
				if (resp.getStatusCode() == 200) {
					// A first page replaces the rows; later pages keep them.
					if (mPage == 1) {
						mAdapter.getList().clear();
					}
					ArrayList<TaskObject> mArray = TaskObject.constructList(resp.asJsonObject());
					mAdapter.setList(mArray);
					mAdapter.notifyDataSetChanged();
					
				} else if (mPage > 1) {
					mPage--;
				}
				
				// Ends the pull-up indicator after success and failure alike.
				mListView.onRefreshComplete();
				
				break;
			case TaskID.SEARCH_PROCESS_LIST_TASK:
				if(resp.getStatusCode() == 200){
					// Each entry's "ProcessName" is appended; a missing name gives optString's
					// empty string.
					JSONArray dataArray = resp.asJsonObject().optJSONArray("data");
					
					for (int i = 0; i < dataArray.length(); i++){
						JSONObject jsonObject = dataArray.optJSONObject(i);
						mArrayProcess.add(jsonObject.optString("ProcessName"));
					}
					
					final ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(this, 
							android.R.layout.simple_spinner_item, mArrayProcess);
					mArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					
					// Selecting an entry stores its name in processName, which the next search
					// sends.
					mNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							processName = mArrayAdapter.getItem(position);
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
							processName = "";
						}
                        
					});
					
					mNameSpinner.setAdapter(mArrayAdapter);
				}
				
				break;
			}
		}
	}
    
	/**
	 * Opens the image screen for the given task id under the "task_id" extra.
	 */
	public void showProcessIm( String taskId){
		Intent intent = new Intent(this, ImageShowActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("task_id", taskId);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
