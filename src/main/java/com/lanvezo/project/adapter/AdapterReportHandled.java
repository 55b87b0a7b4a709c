/*
 * Lists reports that have been handled, showing each one's content, handling time, the name from
 * gettName and the report code. The adapter only displays rows, and row ids come from each
 * report's id.
 */
package com.lanvezo.project.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvezo.project.R;
import com.lanvezo.project.model.ReportJSONBean;

import java.util.ArrayList;
import java.util.List;

public class AdapterReportHandled extends BaseAdapter
{
	/**
	 * setData stores the caller's list itself, so a later appendData adds to that same list.
	 */
	private List<ReportJSONBean> mData = new ArrayList<ReportJSONBean>();
	private LayoutInflater mLayoutInflater;

	public AdapterReportHandled(Activity activity)
	{
		this.mLayoutInflater = activity.getLayoutInflater();
	}

	public void setData(List<ReportJSONBean> mData)
	{
		this.mData = mData;
	}

	public void appendData(List<ReportJSONBean> mData)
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
		// The report's own id is used as the row id.
		return mData.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// A row is inflated only when no recycled view is given; its four text views are found
		// once and cached in the tag.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_list_report_handled, null);
			holder.txtName = (TextView) convertView.findViewById(R.id.text_task_name);
			holder.txtNo = (TextView) convertView.findViewById(R.id.text_task_no);
			holder.txtDate = (TextView) convertView.findViewById(R.id.text_task_date);
			holder.txtExecutor = (TextView) convertView.findViewById(R.id.text_task_executor);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		ReportJSONBean report = mData.get(position);
		holder.txtName.setText(report.getContent());
		// The time shown here is gettDate with a label prefix, while the code is shown with no
		// prefix.
		holder.txtDate.setText("处理时间:"+report.gettDate());
		holder.txtExecutor.setText(report.gettName());
		holder.txtNo.setText(report.getCode());
		return convertView;
	}

	private class ViewHolder
	{
		public TextView txtName;
		public TextView txtDate;
		public TextView txtExecutor;
		public TextView txtNo;
	}
}
