/*
 * Lists assigned tasks with their name, start date and executor, and tints each row by deadline. A
 * row turns strong red once the final end date has passed and light red once only the hoped end
 * date has passed; otherwise it has no tint. Dates are parsed with the Apache HTTP DateUtils
 * against two accepted patterns.
 */
package com.lanvezo.project.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvezo.project.R;
import com.lanvezo.project.model.TaskJSONBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;

public class AdapterTaskAssigned extends BaseAdapter
{
	private List<TaskJSONBean> mData = new ArrayList<TaskJSONBean>();
	/**
	 * Tried in order, so dates with zero-padded and unpadded month and day both parse.
	 */
	private String[] pattern = { "yyyy-MM-dd", "yyyy-M-d" };
	private LayoutInflater mLayoutInflater;

	public AdapterTaskAssigned(Activity activity)
	{
		this.mLayoutInflater = activity.getLayoutInflater();
	}

	public void setData(List<TaskJSONBean> mData)
	{
		this.mData = mData;
	}

	public void appendData(List<TaskJSONBean> mData)
	{
		this.mData.addAll(mData);
	}

	@Override
	public int getCount()
	{
		return mData.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		// Task ids are used as row ids.
		return mData.get(position).getTaskid();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// A row is inflated only when no recycled view is given; its text views are found once and
		// cached in the tag.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_list_task_assigned, null);
			holder.txtName = (TextView) convertView.findViewById(R.id.text_task_name);
			holder.txtDate = (TextView) convertView.findViewById(R.id.text_task_date);
			holder.txtExecutor = (TextView) convertView.findViewById(R.id.text_task_executor);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		TaskJSONBean task = mData.get(position);
		holder.txtName.setText(task.getTaskname());
		holder.txtDate.setText(task.getStartdate());
		holder.txtExecutor.setText(task.getExecutor());
		// A recycled row may carry the tint of the task it showed before.
		convertView.setBackgroundColor(Color.TRANSPARENT);
		try
		{
			// The final date is checked first, so a task past both deadlines gets the stronger
			// color. A date without a time parses to the start of its day, so a deadline of today
			// already counts as past. A parse failure leaves the row transparent, and a bad final
			// date also skips the hoped-date check.
			if (DateUtils.parseDate(task.getFinalenddate(), pattern).compareTo(new Date()) < 0)
				convertView.setBackgroundColor(Color.parseColor("#FF6685"));
			else if (DateUtils.parseDate(task.getHopeenddate(), pattern).compareTo(new Date()) < 0)
				convertView.setBackgroundColor(Color.parseColor("#FFD6CC"));
		}
		catch (DateParseException e)
		{
		}
		return convertView;
	}

	private class ViewHolder
	{
		public TextView txtName;
		public TextView txtDate;
		public TextView txtExecutor;
	}
}
