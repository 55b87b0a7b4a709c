/*
 * Shows search results as rows with the task name, start time, applicant and summary, with the
 * status text hidden and a default image. Rows are inflated once and then reused through a
 * ViewHolder. Tapping a row's image asks the search activity to show the process image for that
 * task.
 */
package com.melvozo.approval.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.project.R;
import com.melvozo.approval.activity.SearchActivity;
import com.melvozo.approval.entity.TaskObject;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter{

	private SearchActivity mActivity;
	private ArrayList<TaskObject> mArray = new ArrayList<TaskObject>();
	public SearchAdapter(SearchActivity activity){
		mActivity = activity;
	}
	public int getCount() {
		return mArray.size();
	}
	public Object getItem(int position) {
		return mArray.get(position);
	}
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Appends rather than replaces, so a second call keeps the first batch. The list starts empty.
	 */
	public void setList(ArrayList<TaskObject> array){
		mArray.addAll(array);
	}
	public void addItem(TaskObject object){
		mArray.add(object);
	}
	/**
	 * Returns the backing list itself, not a copy.
	 */
	public ArrayList<TaskObject> getList(){
		return mArray;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder mHolder;
		// Child views are looked up only when a new row is inflated and are cached in its tag.
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(R.layout.search_activity_item, null);
			mHolder.mProcessIm = (ImageView)convertView.findViewById(R.id.task_process_im);
			mHolder.mNameTv = (TextView)convertView.findViewById(R.id.task_process_name_tv);
			mHolder.mTimeTv = (TextView)convertView.findViewById(R.id.task_process_time_tv);
			mHolder.mStatusTv = (TextView)convertView.findViewById(R.id.task_process_status_tv);
			mHolder.mSummaryTv = (TextView)convertView.findViewById(R.id.task_process_summary_tv);
			mHolder.mApplyNameTv = (TextView)convertView.findViewById(R.id.task_process_incname_tv);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder)convertView.getTag();
		}
		final TaskObject object = mArray.get(position);
		mHolder.mNameTv.setText(object.getTaskName());
		// Values are set as they are, without the format strings the task list uses.
		mHolder.mTimeTv.setText(object.getStartTime());
		mHolder.mApplyNameTv.setText(object.getIncRealName());
		mHolder.mSummaryTv.setText(object.getSummary());
		mHolder.mStatusTv.setVisibility(View.GONE);
		mHolder.mProcessIm.setImageResource(R.drawable.default_im_bg);
		
		// A new listener is set on each bind and captures this row's task, replacing any listener
		// left on a recycled view.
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
		TextView mTimeTv;
		TextView mStatusTv;
		TextView mSummaryTv;
		TextView mApplyNameTv;
	}
}
