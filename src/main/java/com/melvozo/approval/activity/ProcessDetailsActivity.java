/*
 * Shows one approval task's form fields and lets the user agree or disagree, add an opinion and
 * commit the result. onCreate reads the TaskObject and a status from the intent, builds the fixed
 * views and requests the task details. onTaskFinished parses the first data object into
 * TaskProcess groups, and initTablesView turns them into headers, nested lists, link rows and the
 * attachment section, handing flat field lists to initView(ArrayList). The raw data array is kept
 * in info and sent back with the approval JSON on commit. A successful commit sets the list
 * refresh flag and closes the screen.
 */
package com.melvozo.approval.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvezo.project.R;
import com.melvozo.approval.api.TaskID;
import com.melvozo.approval.Globals;
import com.melvozo.approval.adapter.TableRowAdapter;
import com.melvozo.approval.entity.FlowSpec;
import com.melvozo.approval.entity.TaskObject;
import com.melvozo.approval.entity.TaskProcess;
import com.melvozo.approval.net.Response;
import com.melvozo.approval.task.BaseTask;
import com.melvozo.approval.train.CommitTask;
import com.melvozo.approval.train.ProcessDetailsTask;
import com.melvozo.approval.view.RigidListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcessDetailsActivity extends BaseActivity {

	/**
	 * Required intent extra: when it is absent, onCreate finishes before any view or request
	 * touches it.
	 */
	private TaskObject mTaskObject;
	
	/**
	 * Built from the details response's flowSpec object and compared with the task's step code to
	 * decide whether the approval inputs stay visible.
	 */
	private FlowSpec mSpec;
	
	/**
	 * Container that every dynamically built row, header, list and divider is appended to, in
	 * response order.
	 */
	LinearLayout mMainLayout;
	
	private TextView mIncidentTv;
	
	// 意见
	private EditText mOpinionEv;
	
	private RadioGroup mGroup;
	
	/**
	 * Approval code sent on commit: 20 for the agree radio button, 30 for disagree. It starts at
	 * 20, so committing without touching the radio group sends 20.
	 */
	private int status = 20;
	
	/**
	 * Read from the "status" extra with default 1. Value 3 hides the approval inputs, 1 shows
	 * them, and any other value leaves the layout's own visibility.
	 */
	private int mProcessStatus;
	
	private LinearLayout mDocLayout;
	
	private TextView mDocText;
	
	private Button mShowBtn;
	
	private Button mDownloadBtn;
	
	private Button mCommitBtn;
	
	/**
	 * JSON text of the details response's "data" array, passed back unchanged as the first
	 * argument of CommitTask. It stays null until a 200 details response with a data array
	 * arrives.
	 */
	private String info;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.process_details_activity);
		mTaskObject = (TaskObject) getIntent().getSerializableExtra(Globals.EXTRA_TASK_OBJECT);
		// When the extra is missing, the default 1 shows the approval inputs.
		mProcessStatus = getIntent().getIntExtra("status", 1);
		if(mTaskObject == null) {
			finish();
		} else {
			initView();
			doProcessDetails();
		}
	}
	
	private void initView() {
		initTitleBar(getString(R.string.mobile_approval_process_details));
		getLeftImage().setImage(R.drawable.title_main_back_im);
		
		mMainLayout = (LinearLayout) findViewById(R.id.process_details_main_layout);
		mIncidentTv = (TextView) findViewById(R.id.process_details_incident);
		// The incident number is formatted into a localized template string.
		mIncidentTv.setText(String.format(getString(R.string.mobile_approval_incident_str), String.valueOf(mTaskObject.getIncident())));
		mOpinionEv = (EditText) findViewById(R.id.process_option_ev);
		
		mGroup = (RadioGroup) findViewById(R.id.agree_radio_group);
		
		mDocLayout = (LinearLayout) findViewById(R.id.attachment_doc_layout);
		mDocText = (TextView) findViewById(R.id.attachment_doc_name_tv);

		mShowBtn = (Button) findViewById(R.id.attachment_show_btn);
		mShowBtn.setOnClickListener(this);
		// Both attachment buttons start disabled; nothing shown here enables them, and only the
		// attachment layout is made visible for show type 10.
		mShowBtn.setEnabled(false);

		mDownloadBtn = (Button) findViewById(R.id.attachment_download_btn);
		mDownloadBtn.setOnClickListener(this);
		mDownloadBtn.setEnabled(false);
		
		mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.agree_radio_btn) {
					// 同意
					status = 20;
				} else if(checkedId == R.id.disgree_radio_btn) {
					// 不同意
					status = 30;
				}
				
			}
		});

		mCommitBtn = (Button) findViewById(R.id.process_commit_btn);
		mCommitBtn.setOnClickListener(this);
		
		if(mProcessStatus == 3) {
			mGroup.setVisibility(View.GONE);
			mOpinionEv.setVisibility(View.GONE);
			mCommitBtn.setVisibility(View.GONE);
		} else if(mProcessStatus == 1) {
			mGroup.setVisibility(View.VISIBLE);
			mOpinionEv.setVisibility(View.VISIBLE);
			mCommitBtn.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Renders a flat list of fields as label and value rows, each followed by a divider. Rows with
	 * read flag 3 are skipped; flag 1 gives read-only text and flag 2 gives an editable widget.
	 */
	private void initView(ArrayList<TaskProcess> mTaskProcesses) {
		for(TaskProcess task : mTaskProcesses) {
			if(task.getIsRead() == 3) {
				continue;
			}
			
			// Drops fields that have neither a spec id nor a label, so no empty label rows appear.
			if(task.getFieldSpecId() == 0 && (task.getFieldSpecName() == null || task.getFieldSpecName().equals(""))) {
				continue;
			}
			
			LinearLayout rowLayout = new LinearLayout(this);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			rowLayout.setPadding(0, 10, 0, 10);
			TextView mLabelText = new TextView(this);
			mLabelText.setText(task.getFieldSpecName());
			mLabelText.setTextSize(14);
			mLabelText.setTextColor(Color.GRAY);
			// Weight 1 here against weight 2 on the value view gives the label one third of the
			// row width and the value two thirds.
			mLabelText.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			mLabelText.setGravity(Gravity.RIGHT);
			mLabelText.setPadding(0, 10, 20, 10);
			rowLayout.addView(mLabelText);
			
			switch(task.getProcessShowType()) {
				case 0:
				case 1:
				case 2:
					// For show types 0 to 2, processValue is displayed as is; any other read flag
					// adds only the label.
					if(task.getIsRead() == 1) {
						TextView mContentTv = new TextView(this);
						mContentTv.setText(task.getProcessValue());
						mContentTv.setSingleLine(true);
						mContentTv.setEllipsize(TextUtils.TruncateAt.END);
						mContentTv.setTextSize(14);
						mContentTv.setTextColor(Color.BLACK);
						mContentTv.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
						rowLayout.addView(mContentTv);
					} else if(task.getIsRead() == 2) {
						EditText mEditTv = new EditText(this);
						mEditTv.setText(task.getProcessValue());
						mEditTv.setTextSize(14);
						mEditTv.setTextColor(Color.BLACK);
						mEditTv.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
						rowLayout.addView(mEditTv);
						mEditTv.setSingleLine(true);
						mEditTv.setEllipsize(TextUtils.TruncateAt.END);
					}
					break;
				case 3:
				case 4:
				case 5:
					// Show types 3 to 5 store a key in processValue and resolve it through the
					// dataSource map. For example, "{a:x,b:y}" loses its braces to become
					// "a:x,b:y" and maps to a=x and b=y, so a processValue of "a" displays "x".
					String source = task.getDataSource();
					// 通过获取 dataSource 字段获取 Key Value
					HashMap<String,String> hash = new HashMap<String,String>();
					if(source != null &&!source.equals("")) {
						String noOpenBrace = source.replace("{", "");
						String plain = noOpenBrace.replace("}", "");
						hash = stringToMap(plain);
					}						
					if(task.getIsRead() == 1) {
						TextView mContentTv = new TextView(this);
						// A key missing from the map, or an empty dataSource, yields null, and the
						// view shows no text.
						mContentTv.setText(hash.get(task.getProcessValue()));
						mContentTv.setSingleLine(true);
						mContentTv.setEllipsize(TextUtils.TruncateAt.END);
						mContentTv.setTextSize(14);
						mContentTv.setTextColor(Color.BLACK);
						mContentTv.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
						rowLayout.addView(mContentTv);
					} 
					
					// In editable mode the spinner lists only the map's values, in HashMap
					// iteration order rather than source order, and it preselects nothing from
					// processValue.
					if(task.getIsRead() == 2) {
						Spinner spinner = new Spinner(this);
						spinner.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
						
						Iterator<Map.Entry<String,String>> iter = hash.entrySet().iterator();
						ArrayList<String> mItems = new ArrayList<String>();
						while (iter.hasNext()) {  
						    Map.Entry<String,String> entry = iter.next();
						    mItems.add(entry.getValue());
						} 

						ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mItems);
						spinner.setAdapter(mArrayAdapter);						
						rowLayout.addView(spinner);
					}
				
					break;
			}
			
			ImageView divider = new ImageView(this);
			divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			divider.setImageResource(R.drawable.comm_line);
			
			mMainLayout.addView(rowLayout);	
			mMainLayout.addView(divider);
		}
	}
	
	/**
	 * Opens ContentDetailsActivity with the given field list as a serializable extra.
	 */
	public void showTablesDetails(ArrayList<TaskProcess> processes) {
		Intent intent = new Intent(ProcessDetailsActivity.this,ContentDetailsActivity.class);
		intent.putExtra(Globals.EXTRA_PROCESS_LIST_OBJECT, processes);
		startActivity(intent);
	}
	
	/**
	 * Walks the top-level groups and picks a layout by show type: 9 is a titled flat field list, 7
	 * a titled nested list, 10 reveals the attachment section and 8 a link-styled title. Other
	 * types and read flag 3 add nothing.
	 */
	private void initTablesView(final ArrayList<TaskProcess> array) {
		for(final TaskProcess process : array) {
			
			if(process.getIsRead() == 3) {
				continue;
			}
			
			if(process.getProcessShowType() == 9) {
				LinearLayout groupLayout = new LinearLayout(this);
				groupLayout.setOrientation(LinearLayout.VERTICAL);

				TextView tv = new TextView(this);
				tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				tv.setPadding(16, 30, 0, 20);
				tv.setTextSize(16);
				tv.setTextColor(0xff555555);
				
				tv.setText(process.getFieldSpecName());
				groupLayout.addView(tv);
				
				mMainLayout.addView(groupLayout);

				ImageView divider = new ImageView(this);
				divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				divider.setImageResource(R.drawable.comm_line);
				mMainLayout.addView(divider);
				
				// Only the first row list of the group is rendered, through the flat-field
				// initView.
				initView(process.getmTaskProcesses().get(0));
				
			} else if(process.getProcessShowType() == 7) {
				LinearLayout groupLayout = new LinearLayout(this);
				groupLayout.setOrientation(LinearLayout.VERTICAL);

				TextView tv = new TextView(this);
				tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				tv.setPadding(16, 30, 0, 20);
				tv.setTextSize(16);
				tv.setTextColor(0xff555555);
				tv.setText(process.getFieldSpecName());
				
				groupLayout.addView(tv);

				// Each inner list is one table row for TableRowAdapter; the listview class name
				// suggests it is sized to show all rows inside the scrolling page.
				RigidListView listview = new RigidListView(this);
				listview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				ArrayList<ArrayList<TaskProcess>> mArray = process.getmTaskProcesses();
				TableRowAdapter adapter = new TableRowAdapter(this, mArray);
				listview.setAdapter(adapter);
				groupLayout.addView(listview);
				mMainLayout.addView(groupLayout);
				
			} else if(process.getProcessShowType() == 10) {
				mDocLayout.setVisibility(View.VISIBLE);
			} else if(process.getProcessShowType() == 8) {
				LinearLayout groupLayout = new LinearLayout(this);
				groupLayout.setOrientation(LinearLayout.VERTICAL);
				String specName = process.getFieldSpecName();
				// The URLSpan only styles the title as a link, because no movement method is set;
				// the click is handled by the view's listener below.
				SpannableString sp = new SpannableString(specName);
				// 为 SpannableString 添加属性，设置超链接
				sp.setSpan(new URLSpan(""), 0, specName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
				
				TextView tv = new TextView(this);
				tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				tv.setPadding(16, 30, 0, 20);
				tv.setTextSize(16);
				tv.setTextColor(0xff555555);
				tv.setText(sp);
				tv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ProcessDetailsActivity.this, LinkActivity.class);
						// The whole top-level array is passed, not just this group's rows.
						intent.putExtra(Globals.EXTRA_PROCESS_LIST_OBJECT,array);
						startActivity(intent);
					}
				});
				
				groupLayout.addView(tv);
				mMainLayout.addView(groupLayout);

				ImageView divider = new ImageView(this);
				divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				divider.setImageResource(R.drawable.comm_line);
				mMainLayout.addView(divider);
			}
			
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int btnId = v.getId();
		switch(btnId) {
		case R.id.process_commit_btn:
			try {
				// 同意or不同意
				JSONObject json = new JSONObject();
				// The approval JSON has three keys: the numeric status, a localized name (the
				// agree string only for 20, otherwise disagree) and the free-text opinion.
				json.put("Approve_Status", status);
				
				json.put("Approve_StatusName",status == 20 ?getString(R.string.mobile_approval_agree_str):getString(R.string.mobile_approval_disagree_str));
				
				String opinion = mOpinionEv.getText().toString();
				json.put("Approve_Opinion", opinion);
				
				// The second argument is the details data array kept from the details response.
				doCommitProcess(json.toString(),info);
			} catch(JSONException e) {
				e.printStackTrace();
			}
			
			
			break;
		}
	}

	@Override
	public void onTaskFinished(Object object) {
		// Dismisses the loading dialog first, so it closes even when the response is null or not
		// 200.
		toast.dismiss();
		BaseTask task = (BaseTask) object;
		Response resp = task.getResponse();
		if(resp != null) {
			switch(task.getTaskId()) {
			case TaskID.PROCESS_DETAIL_ID:
				if(resp.getStatusCode() == 200) {
					JSONObject jsonObject = resp.asJsonObject();
					JSONArray jsonArray = jsonObject.optJSONArray("data");
					// Without a data array, info stays as it was and no fields are built.
					if(jsonArray == null) break;
					info = jsonArray.toString();
					JSONObject basicJson = jsonArray.optJSONObject(0);
					if(basicJson != null) {
						mSpec = new FlowSpec(basicJson.optJSONObject("flowSpec"));
						
						// A step logo of 0 means no comparison. When it equals the task's step
						// code, the radio group and opinion box are hidden, but the commit button
						// stays.
						if(mSpec.getStepLogo() != 0) {
							if(mSpec.getStepLogo() == mTaskObject.getStepCode()) {
								mGroup.setVisibility(View.GONE);
								mOpinionEv.setVisibility(View.GONE);
							}
						}
						
						// Builds TaskProcess groups from the "tables" entries and their
						// "fieldList" arrays of the first data object.
						ArrayList<TaskProcess> mArray = TaskProcess.constructList(basicJson, "tables", "fieldList");
						initTablesView(mArray);
					}
				}
				break;
			case TaskID.COMMIT_PROCESS_ID:				
				if(resp.getStatusCode() == 200) {
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					// resultCode 0 (also the optInt default when the key is missing) counts as
					// success. Any other code shows the server's resultMsg and keeps the screen
					// open.
					if(resultCode == 0) {
						showToast(getString(R.string.mobile_approval_commit_succ));
						// Marks the task list for reloading before finishing, so the caller can
						// pick up the committed task's new state.
						Globals.setRefreshList(true);
						finish();
					} else {
						String resultMsg = json.optString("resultMsg");
						showToast(resultMsg);
					}
				}
				break;
			}
		}
		
	}
	
	/**
	 * Shows the loading dialog and runs the details request. onTaskFinished handles its response
	 * under PROCESS_DETAIL_ID.
	 */
	private void doProcessDetails() {
		tipsDialog(this, getString(R.string.mobile_approval_loading), false);
		ProcessDetailsTask mTask = new ProcessDetailsTask(mTaskObject.getTaskId(), mTaskObject.getTaskName());
		executeTask(mTask, this);
	}
	private void doCommitProcess(String approve, String info) {
		tipsDialog(this, getString(R.string.mobile_approval_commiting), false);
		// loginName comes from the base activity. The response is handled under COMMIT_PROCESS_ID.
		CommitTask mTask = new CommitTask(info, approve, loginName, mTaskObject.getTaskName(), mTaskObject.getTaskId());
		executeTask(mTask, this);
	}
	
	/**
	 * Parses "k1:v1,k2:v2" into a map. A pair without a colon maps its key to null, only the text
	 * between the first two colons is kept as the value, and a repeated key keeps its last value.
	 */
	private HashMap<String,String> stringToMap(String source) { 
		HashMap<String,String> map = new HashMap<String,String>();  
        StringTokenizer entrys = new StringTokenizer(source, ",");  
        while (entrys.hasMoreTokens()) {  
            StringTokenizer items = new StringTokenizer(entrys.nextToken(), ":");  
            map.put(items.nextToken(), items.hasMoreTokens() ? items.nextToken() : null);  
        }  
        return map;  
    }  
}
