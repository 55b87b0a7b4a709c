/*
 * Shows a mixed list of pending upload records, each either an EmployeeReport or an EmployeeTask,
 * one row apiece. The caller fills the list with setData or appendData and then refreshes the list
 * view. getView chooses fields by the runtime type of each element, turns the record's type code
 * into a label through a fixed lookup table, and shows an estimated upload size.
 */
package com.lanvezo.project.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvezo.project.R;
import com.lanvezo.project.dao.EmployeeReport;
import com.lanvezo.project.dao.EmployeeTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterEmployeeUpload extends BaseAdapter
{
	/**
	 * After setData this is the caller's own list, not a copy, so a later appendData adds to the
	 * caller's list too.
	 */
	private List<Object> mData = new ArrayList<Object>();
	private LayoutInflater mLayoutInflater;
	/**
	 * Type code to display label, filled once in the constructor and only read in getView; a code
	 * missing from the map yields null, which prints as "null" before the colon.
	 */
	private Map<String, String> mTypeMap = new HashMap<String, String>();

	public AdapterEmployeeUpload(Activity activity)
	{
		this.mLayoutInflater = activity.getLayoutInflater();
		this.mTypeMap.put("R_ASSIGN", "报事指派");
		this.mTypeMap.put("R_HANDLE", "报事处理");
		this.mTypeMap.put("ASSIGN", "任务指派");
		this.mTypeMap.put("CREATE", "任务新增");
		this.mTypeMap.put("HANDLE", "任务处理");
		this.mTypeMap.put("TRACK", "任务跟踪");
	}

	public void setData(List<Object> mData)
	{
		this.mData = mData;
	}

	public void appendData(List<Object> mData)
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
	public long getItemId(int arg0)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// A row is inflated only when no view is offered for reuse; its three text views are
		// looked up once and cached in the view's tag, so later binds skip findViewById.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_list_emp_upload,
					null);
			holder.txtContent = (TextView) convertView
					.findViewById(R.id.text_report_content);
			holder.txtDate = (TextView) convertView
					.findViewById(R.id.text_report_date);
			holder.txtSize = (TextView) convertView
					.findViewById(R.id.text_data_size);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		Object data = mData.get(position);
		if (data instanceof EmployeeReport)
		{
			EmployeeReport report = (EmployeeReport) data;
			String type = mTypeMap.get(report.getType());
			holder.txtContent.setText(type + ":" + report.getTaskName());
			holder.txtDate.setText(report.getCreateDate());
			// The estimated size is the byte length of the record's toString text in the default
			// charset plus the image file's length. For example, a 120-byte text with a 2048-byte
			// image reads "2168bt". File.length gives 0 for a missing file.
			Long size = Long.valueOf(report.toString().getBytes().length);
			if (!TextUtils.isEmpty(report.getImagePath()))
				size += new File(report.getImagePath()).length();
			holder.txtSize.setText(size + "bt");
		}
		else if (data instanceof EmployeeTask)
		{
			EmployeeTask task = (EmployeeTask) data;
			String type = mTypeMap.get(task.getType());
			holder.txtContent.setText(type + ":" + task.getTaskName());
			holder.txtDate.setText(task.getCreateDate());
			Long size = Long.valueOf(task.toString().getBytes().length);
			if (!TextUtils.isEmpty(task.getImagePath()))
				size += new File(task.getImagePath()).length();
			holder.txtSize.setText(size + "bt");
		}
		return convertView;
	}

	private class ViewHolder
	{
		public TextView txtContent;
		public TextView txtDate;
		public TextView txtSize;
	}
}
