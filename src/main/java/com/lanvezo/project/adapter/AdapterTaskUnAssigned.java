/*
 * Backs a list of unassigned tasks, where each row shows a task's name and start date next to an
 * assign button. Pressing the button records that row's task as the selected task. It then starts
 * the employee search screen through the fragment, so the result is delivered to that fragment.
 * The fragment can then read the recorded task through getSelectedTask.
 */
package com.lanvezo.project.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lanvezo.framework.application.SQTApplication;
import com.lanvezo.project.R;
import com.lanvezo.project.activity.employee.SearchEmployeeActivity;
import com.lanvezo.project.model.TaskJSONBean;

import java.util.ArrayList;
import java.util.List;

public class AdapterTaskUnAssigned extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private Fragment mFragment;
	/**
	 * Holds the task whose assign button was pressed last. It is null until the first press and is
	 * overwritten by each later press.
	 */
	private TaskJSONBean selectedTask;
	private List<TaskJSONBean> mData = new ArrayList<TaskJSONBean>();

	public AdapterTaskUnAssigned(Fragment fragment) {
		this.mLayoutInflater = fragment.getActivity().getLayoutInflater();
		this.mFragment = fragment;
	}

	/**
	 * Stores the caller's list itself, so appendData afterwards grows that same list.
	 */
	public void setData(List<TaskJSONBean> data) {
		this.mData = data;
	}

	public void appendData(List<TaskJSONBean> data) {
		this.mData.addAll(data);
	}
	
	public TaskJSONBean getSelectedTask(){
		return this.selectedTask;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mData.get(position).getTaskid();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.item_list_task_unassigned, null);
			holder.txtName = (TextView) convertView
					.findViewById(R.id.text_task_name);
			holder.txtDate = (TextView) convertView
					.findViewById(R.id.text_task_date);
			holder.btnAssign = (Button) convertView.findViewById(R.id.btn_assign);
			// The listener is attached only when a row is first inflated and is kept across
			// recycling, so it must not capture position. It reads the row index from the button
			// tag at click time instead.
			holder.btnAssign.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// the button's tag holds the row position it is currently bound to
					selectedTask = (TaskJSONBean) getItem((Integer) v.getTag());
					Intent intent = new Intent(SQTApplication.getInstance(), SearchEmployeeActivity.class);
					// Using the fragment's startActivityForResult, with request code 1, sends the
					// result to that fragment's onActivityResult rather than to the hosting
					// activity's.
					mFragment.startActivityForResult(intent, 1);
				}
				
			});
	
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TaskJSONBean task = mData.get(position);

		holder.txtName.setText(task.getTaskname());
		holder.txtDate.setText(task.getStartdate());
		// Rewritten on every bind, so a recycled row's button always refers to the row it now
		// shows. For example, if a view first used for row 0 is rebound to row 12, the tag becomes
		// 12.
		holder.btnAssign.setTag(position);
		return convertView;
	}

	private class ViewHolder {
		public TextView txtName, txtDate;
		public Button btnAssign;
	}

}
