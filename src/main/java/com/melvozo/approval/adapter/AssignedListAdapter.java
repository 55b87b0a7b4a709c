/*
 * Supplies task rows with a checkbox and an image for DesigProcessListActivity. The map keeps a
 * checked flag per position, and setList, addItem and addList add unchecked entries for the
 * positions they fill, so getView can read one for each row. Checking or unchecking a row stores
 * the flag and passes the row's task id to the activity's addTaskIds or removeTaskId. Tapping the
 * image asks the activity to show that task's image.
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
import com.melvozo.approval.activity.DesigProcessListActivity;
import com.melvozo.approval.entity.TaskObject;

import java.util.ArrayList;
import java.util.HashMap;

public class AssignedListAdapter extends BaseAdapter {
	
	/**
	 * Backing list; setList keeps the caller's list itself, so the activity's list and this one
	 * are the same object.
	 */
	private ArrayList<TaskObject> mArray = new ArrayList<TaskObject>();
	private DesigProcessListActivity mActivity;
	
	public AssignedListAdapter(DesigProcessListActivity activity){
		this.mActivity = activity;
	}
	
	@Override
	public int getCount() {
		return mArray.size();
	}

	@Override
	public Object getItem(int position) {
		return mArray.get(position);
	}

	/**
	 * Marks each position from 0 to size-1 of the new list unchecked before any row is drawn.
	 */
	public void setList(ArrayList<TaskObject> array){
		mArray = array;
		
		for(int i = 0; i < array.size(); i++){
			map.put(i, false);
		}
	}
	
	/**
	 * Marks the new position unchecked, because getView unboxes map.get(position) for every shown
	 * row.
	 */
	public void addItem(TaskObject object){
		// The flag is keyed with the size before the add, which is the new item's index: with 3
		// rows the new item gets key 3.
		map.put(mArray.size(), false);
		mArray.add(object);
	}
	
	public ArrayList<TaskObject> getList(){
		return mArray;
	}
	
	/**
	 * Keys are offset by the current size before addAll: with 20 rows and 20 more, keys 20 to 39
	 * are marked unchecked.
	 */
	public void addList(ArrayList<TaskObject> array){
		
		for(int i = 0; i < array.size(); i++){
			map.put(mArray.size() + i , false);
		}
		
		mArray.addAll(array);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("UseSparseArrays") 
	private HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A new row view caches its child views in a ViewHolder tag; a recycled view reuses them.
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(R.layout.assgined_list_item, null);
			mHolder.mProcessIm = (ImageView) convertView.findViewById(R.id.task_process_im);
			mHolder.mNameTv = (TextView) convertView.findViewById(R.id.task_process_name_tv);
			mHolder.mApplyNameTv = (TextView) convertView.findViewById(R.id.task_process_incname_tv);
			mHolder.mApplyTimeTv = (TextView) convertView.findViewById(R.id.task_process_time_tv);
			mHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.task_process_checkbox);
			mHolder.mSummaryTv = (TextView) convertView.findViewById(R.id.task_process_summary_tv);
			mHolder.mStatusTv = (TextView) convertView.findViewById(R.id.task_process_status_tv);
			mHolder.mAssignedNameTv = (TextView) convertView.findViewById(R.id.task_process_assigned_name_tv);
			mHolder.mIncidentTv = (TextView) convertView.findViewById(R.id.task_process_incident_tv);

			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		final TaskObject object = mArray.get(position);
		mHolder.mNameTv.setText(object.getTaskName());
		mHolder.mApplyNameTv.setText(String.format(mActivity.getString(R.string.mobile_approval_apply_name_str), object.getIncRealName()));
		mHolder.mApplyTimeTv.setText(String.format(mActivity.getString(R.string.mobile_approval_apply_time_str), object.getStartTime()));
		// The status line is hidden in this list.
		mHolder.mStatusTv.setVisibility(View.GONE);
        mHolder.mIncidentTv.setText(String.format(mActivity .getString(R.string.mobile_approval_incident_str), String.valueOf(object.getIncident())));
		mHolder.mSummaryTv.setText(String.format(mActivity.getString(R.string.mobile_approval_apply_summary_str), object.getSummary()));
		mHolder.mAssignedNameTv.setText(String.format(mActivity.getString(R.string.mobile_approval_assigned_to_str), object.getTaskRealName()));
		// a recycled view still carries the previous row's listener
		mHolder.mCheckBox.setOnCheckedChangeListener(null);
		// The flag is applied while no listener is attached, so restoring it does not report a
		// task id again.
		mHolder.mCheckBox.setChecked(map.get(position));
		
		mHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The flag is saved first so the row shows the same state when redrawn; then the
				// activity's id set is updated.
				map.put(position, isChecked);
				
				if(isChecked){
					mActivity.addTaskIds(object.getTaskId());
				}else{
					mActivity.removeTaskId(object.getTaskId());
				}
				
				
				
			}
		});
		
		// The image is reset to the default on each bind, so a recycled view shows no leftover
		// picture.
		mHolder.mProcessIm.setImageResource(R.drawable.default_im_bg);
		mHolder.mProcessIm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mActivity.showProcessIm(object.getTaskId());
			}
		});
		
		return convertView;
	}
	
   
	
	/**
	 * Child views of one row, looked up once and stored as the view's tag.
	 */
	class ViewHolder{
		ImageView mProcessIm;
		TextView mNameTv;
		TextView mApplyNameTv;
		TextView mApplyTimeTv;
		TextView mSummaryTv;
		TextView mStatusTv;
		TextView mAssignedNameTv;
		TextView mIncidentTv;
		CheckBox mCheckBox;
	}
	
}
