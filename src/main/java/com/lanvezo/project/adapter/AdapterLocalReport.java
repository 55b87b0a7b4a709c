/*
 * Lists Report records saved on the device, showing each one's content, expected time and an
 * estimated upload size, using the same local-report row layout as the employee report list.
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
import com.lanvezo.project.dao.Report;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterLocalReport extends BaseAdapter
{
	/**
	 * setData swaps in the caller's list without copying it, so appendData then adds to that list.
	 */
	private List<Report> mData = new ArrayList<Report>();
	private LayoutInflater mLayoutInflater;

	public AdapterLocalReport(Activity activity)
	{
		this.mLayoutInflater = activity.getLayoutInflater();
	}

	public void setData(List<Report> mData)
	{
		this.mData = mData;
	}

	public void appendData(List<Report> mData)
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
		// Inflate and cache the three text views only for a fresh row; recycled rows bring their
		// holder back in the tag.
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
		Report report = mData.get(position);
		holder.txtContent.setText(report.getContent());
		// The date column shows the expected time rather than a creation date.
		holder.txtDate.setText(report.getExpectTime());
		// For example, a 300-byte toString text with no image path gives "300bt"; an image path
		// adds that file's byte length.
		Long size = Long.valueOf(report.toString().getBytes().length);
		if (!TextUtils.isEmpty(report.getImagePath()))
			size += new File(report.getImagePath()).length();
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
