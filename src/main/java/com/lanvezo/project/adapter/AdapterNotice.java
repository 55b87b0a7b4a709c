/*
 * Lists NoticeJSONBean notices as title-and-date rows, with a ViewHolder for recycled views. Data
 * is replaced with setData or extended with appendData, and neither notifies observers. Rows are
 * identified through getItemId, because getItem returns null.
 */
package com.lanvezo.project.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvezo.project.R;
import com.lanvezo.project.model.NoticeJSONBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Company notices: title and date per row.
 */
public class AdapterNotice extends BaseAdapter
{
	private List<NoticeJSONBean> mData = new ArrayList<NoticeJSONBean>();
	private LayoutInflater mLayoutInflater;

	public AdapterNotice(Activity activity)
	{
		this.mLayoutInflater = activity.getLayoutInflater();
	}

	public void setData(List<NoticeJSONBean> mData)
	{
		this.mData = mData;
	}

	public void appendData(List<NoticeJSONBean> mData)
	{
		// Appends to the list object last stored, so any list passed to setData must support
		// addAll.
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
		// The row id is the notice id, passed on as the long "ID" extra.
		return mData.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_list_notice, null);
			holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
			holder.txtDate = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		NoticeJSONBean notice = mData.get(position);
		holder.txtTitle.setText(notice.getTitle());
		// getCreateDate is shown exactly as received, with no date formatting.
		holder.txtDate.setText(notice.getCreateDate());
		return convertView;
	}

	private class ViewHolder
	{
		public TextView txtTitle;
		public TextView txtDate;
	}
}
