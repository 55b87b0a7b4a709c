/*
 * Lists reports that have already been assigned, showing each one's content, assignment time, the
 * name from gettName and the report code, with fixed label prefixes on the time and the code. The
 * adapter only displays rows, and row ids come from each report's id.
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

public class AdapterReportAssigned extends BaseAdapter
{
	/**
	 * setData keeps the caller's list itself, so appendData afterwards adds to that same list.
	 */
	private List<ReportJSONBean> mData = new ArrayList<ReportJSONBean>();
	private LayoutInflater mLayoutInflater;

	public AdapterReportAssigned(Activity activity)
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
		// Each report's own id serves as the row id.
		return mData.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// A row is inflated only when no recycled view is given; the four text views are found
		// once and cached in the tag.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_list_report_assigned, null);
			holder.txtName = (TextView) convertView.findViewById(R.id.text_task_name);
			holder.txtDate = (TextView) convertView.findViewById(R.id.text_task_date);
			holder.txtNo = (TextView) convertView.findViewById(R.id.text_task_no);
			holder.txtExecutor = (TextView) convertView.findViewById(R.id.text_task_executor);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		ReportJSONBean report = mData.get(position);
		holder.txtName.setText(report.getContent());
		// The time shown is gethDate, and both it and the code get a label prefix, unlike the
		// handled list, which shows the code bare.
		holder.txtDate.setText("指派时间:"+report.gethDate());
		holder.txtExecutor.setText(report.gettName());
		holder.txtNo.setText("报事单号:"+report.getCode());
		return convertView;
	}

	private class ViewHolder
	{
		public TextView txtName;
		public TextView txtExecutor;
		public TextView txtDate;
		public TextView txtNo;
	}
}
