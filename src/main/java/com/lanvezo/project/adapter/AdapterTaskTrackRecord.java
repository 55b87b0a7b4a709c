/*
 * Lists a task's TaskTrackJSONBean records, with each row showing getTrackinfo and getCreatetime
 * through a recycled ViewHolder. setData replaces the list and appendData adds to it; the caller
 * has to notify the view after either call. getItem returns null, and the ids are positions.
 */
package com.lanvezo.project.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvezo.project.R;
import com.lanvezo.project.model.TaskTrackJSONBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Track records of a task: what was done and when.
 */
public class AdapterTaskTrackRecord extends BaseAdapter
{
	private List<TaskTrackJSONBean> mData = new ArrayList<TaskTrackJSONBean>();
	private LayoutInflater mLayoutInflater;

	public AdapterTaskTrackRecord(Activity activity)
	{
		this.mLayoutInflater = activity.getLayoutInflater();
	}

	public void setData(List<TaskTrackJSONBean> mData)
	{
		this.mData = mData;
	}

	public void appendData(List<TaskTrackJSONBean> mData)
	{
		// Adds into the list last given to setData, so that list must be mutable.
		this.mData.addAll(mData);
	}

	@Override
	public int getCount()
	{
		return mData.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		// No click handler reads this list's ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_list_task_track_record, null);
			holder.txtInfo = (TextView) convertView.findViewById(R.id.text_track_info);
			holder.txtDate = (TextView) convertView.findViewById(R.id.text_track_date);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		TaskTrackJSONBean track = mData.get(position);
		// Both texts are set on every bind, so a recycled row shows only the current record.
		holder.txtInfo.setText(track.getTrackinfo());
		holder.txtDate.setText(track.getCreatetime());
		return convertView;
	}

	private class ViewHolder
	{
		public TextView txtInfo;
		public TextView txtDate;
	}
}
