/*
 * Backs a list of handled tasks by showing each task's name, start date and executor in one row.
 * The row layout is inflated once, and its text views are kept in a ViewHolder tag so recycled
 * rows skip the lookups. Data comes in through setData or appendData, and the list view reads it
 * back through getCount, getItemId and getView.
 */
package com.lanvezo.project.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvezo.project.R;
import com.lanvezo.project.model.TaskJSONBean;

import java.util.ArrayList;
import java.util.List;

public class AdapterTaskHandled extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private List<TaskJSONBean> mData = new ArrayList<TaskJSONBean>();

	public AdapterTaskHandled(Activity activity) {
		this.mLayoutInflater = activity.getLayoutInflater();
	}


	/**
	 * Keeps a reference to the caller's list rather than copying it, so later appendData calls add
	 * to that same list.
	 */
	public void setData(List<TaskJSONBean> data) {
		this.mData = data;
	}

	public void appendData(List<TaskJSONBean> data) {
		this.mData.addAll(data);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Uses the task's own id as the row id, so ids stay tied to tasks rather than to row
		// positions.
		return mData.get(position).getTaskid();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A null convertView means there is no recycled row: the layout is inflated and its views
		// are looked up once. Otherwise the holder stored in the tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.item_list_task_handled, null);
			holder.txtName = (TextView) convertView
					.findViewById(R.id.text_task_name);
			holder.txtDate = (TextView) convertView
					.findViewById(R.id.text_task_date);
			holder.txtExecutor = (TextView) convertView
					.findViewById(R.id.text_task_executor);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TaskJSONBean task = mData.get(position);

		holder.txtName.setText(task.getTaskname());
		holder.txtDate.setText(task.getStartdate());
		holder.txtExecutor.setText(task.getExecutor());

		return convertView;
	}

	private class ViewHolder {
		public TextView txtName, txtDate, txtExecutor;
	}
}
