/*
 * Lists EmployeeReport records kept on the device, one row each with the raw type code, the
 * creation date and an estimated upload size; callers hand it a list through setData or appendData
 * and then refresh the view.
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterLocalEmployeeReport extends BaseAdapter
{
	/**
	 * After setData this is the caller's own list, so later appendData calls add to that list as
	 * well.
	 */
	private List<EmployeeReport> mData = new ArrayList<EmployeeReport>();
	private LayoutInflater mLayoutInflater;

	public AdapterLocalEmployeeReport(Activity activity)
	{
		this.mLayoutInflater = activity.getLayoutInflater();
	}

	public void setData(List<EmployeeReport> mData)
	{
		this.mData = mData;
	}

	public void appendData(List<EmployeeReport> mData)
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
		// Rows are inflated only when no view is offered for reuse; the text views are found once
		// and kept in the holder stored in the view's tag.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_list_local_report, null);
			holder.txtContent = (TextView) convertView.findViewById(R.id.text_report_content);
			holder.txtDate = (TextView) convertView.findViewById(R.id.text_report_date);
			holder.txtSize = (TextView) convertView.findViewById(R.id.text_data_size);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		EmployeeReport report = mData.get(position);
		// The type code is shown as it stands, with no label lookup.
		holder.txtContent.setText(report.getType());
		holder.txtDate.setText(report.getCreateDate());
		// Size is the toString text's byte count plus the image file length when a path is set;
		// File.length returns 0 when the file is absent.
		Long size = Long.valueOf(report.toString().getBytes().length);
		if (!TextUtils.isEmpty(report.getImagePath()))
			size+=new File(report.getImagePath()).length();
		holder.txtSize.setText(size + "bt");
		return convertView;
	}

	private class ViewHolder
	{
		public TextView txtContent;
		public TextView txtDate;
		public TextView txtSize;
	}
}
