/*
 * Feeds a list of tasks to a list view, one row per task, showing the task name, applicant, start
 * time, incident and summary, plus a checkbox and an image. Checkbox states live in a map keyed by
 * row position. setList, addList and addItem seed that map with false, getView reads it back, and
 * the checkbox listener writes it. Ticking or unticking a row also asks the activity to add or
 * remove that task's id. Tapping the image asks the activity to show the process image for that
 * task.
 */
package com.melvozo.approval.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.project.R;
import com.melvozo.approval.activity.MainActivity;
import com.melvozo.approval.entity.TaskObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 任务列表的适配器
 *
 */
public class ProcessListAdapter extends BaseAdapter{

	private MainActivity mActivity;
	private ArrayList<TaskObject> mArray = new ArrayList<TaskObject>();
	/**
	 * Controls the checkbox: 3 hides it on every row and any other value shows it. The default is
	 * 1.
	 */
	private int status = 1;
	/**
	 * Checked state per row position. getView unboxes map.get(position), so every position shown
	 * needs an entry, which the three list-setting methods add.
	 */
	@SuppressLint("UseSparseArrays") private HashMap<Integer,Boolean> map = new HashMap<Integer,Boolean>();
	
	public ProcessListAdapter(MainActivity activity){
		mActivity = activity;
	}
	public int getCount() {
		return mArray.size();
	}
	public Object getItem(int position) {
		return mArray.get(position);
	}
	/**
	 * Keeps the caller's list itself rather than a copy, so later addList and addItem calls also
	 * grow that list. Positions 0 to size-1 are marked unchecked.
	 */
	public void setList(ArrayList<TaskObject> array){
		mArray = array;
		for(int i = 0; i < array.size(); i++){
			map.put(i,false);
		}
	}
	public void setStatus(int status){
		this.status = status;
	}
	public void addList(ArrayList<TaskObject> array){
		// New keys start after the current end and are written before the append. For example,
		// with 5 rows and 3 new ones, positions 5, 6 and 7 are set to false.
		for(int i = 0; i < array.size(); i++){
			map.put(mArray.size()+i,false);
		}
		mArray.addAll(array);
	}
	public void addItem(TaskObject object){
		// The size is read before add, so the key equals the index the new task will get.
		map.put(mArray.size(), false);
		mArray.add(object);
	}
	public ArrayList<TaskObject> getList(){
		return mArray;
	}
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder mHolder;
		// Child views are looked up once per inflated row and cached in the tag; recycled rows
		// reuse the holder.
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(R.layout.main_activity_item, null);
			mHolder.mProcessIm = (ImageView)convertView.findViewById(R.id.task_process_im);
			mHolder.mNameTv = (TextView)convertView.findViewById(R.id.task_process_name_tv);
			mHolder.mApplyNameTv = (TextView)convertView.findViewById(R.id.task_process_incname_tv);
			mHolder.mApplyTimeTv = (TextView)convertView.findViewById(R.id.task_process_time_tv);
			mHolder.mCheckBox = (CheckBox)convertView.findViewById(R.id.task_process_checkbox);
			mHolder.mSummaryTv = (TextView)convertView.findViewById(R.id.task_process_summary_tv);
			mHolder.mStatusTv =(TextView)convertView.findViewById(R.id.task_process_status_tv);
			mHolder.mIncidentTv = (TextView)convertView.findViewById(R.id.task_process_incident_tv);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder)convertView.getTag();
		}
		
		final TaskObject object = mArray.get(position);
		mHolder.mNameTv.setText(object.getTaskName());
		mHolder.mApplyNameTv.setText(String.format(mActivity.getString(R.string.mobile_approval_apply_name_str), 
				object.getIncRealName()));
		mHolder.mApplyTimeTv.setText(String.format(mActivity.getString(R.string.mobile_approval_apply_time_str), 
				object.getStartTime()));
		mHolder.mStatusTv.setVisibility(View.GONE);
		mHolder.mIncidentTv.setText(String.format(mActivity.getString(R.string.mobile_approval_incident_str), 
				String.valueOf(object.getIncident())));
		mHolder.mSummaryTv.setText(String.format(mActivity.getString(R.string.mobile_approval_apply_summary_str), 
				object.getSummary()));
		// 复用的View还带着上一行的监听器，先移除，避免setChecked误改其他行的状态
		mHolder.mCheckBox.setOnCheckedChangeListener(null);
		// The state is restored while no listener is attached, so this call fires no callback.
		mHolder.mCheckBox.setChecked(map.get(position));
		if(status == 3){
			mHolder.mCheckBox.setVisibility(View.GONE);
		}else{
			mHolder.mCheckBox.setVisibility(View.VISIBLE);
		}
		// The listener captures this row's position and task, so the map entry and the activity's
		// id set change for the task actually shown.
		mHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				map.put(position, isChecked);
				if(isChecked){
					mActivity.addTaskIds(object.getTaskId());
				}else{
					mActivity.removeTaskId(object.getTaskId());
				}
			}
			
		});
		
		// Every bind resets the image to the default drawable, so a recycled row shows no leftover
		// picture.
		mHolder.mProcessIm.setImageResource(R.drawable.default_im_bg);
		
		mHolder.mProcessIm.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				mActivity.showProcessIm(object.getTaskId());
			}
			
		});
		
		return convertView;
	}
	
	class ViewHolder{
		ImageView mProcessIm;
		TextView mNameTv;
		TextView mApplyNameTv;
		TextView mApplyTimeTv;
		CheckBox mCheckBox;
		TextView mSummaryTv;
		TextView mStatusTv;
		TextView mIncidentTv;
	}
}
