/*
 * Feeds a grid of feature entries, binding each map's "ICON" to an ImageView and its "TITLE" to a
 * TextView through a recycled ViewHolder. Unlike the list adapters, setData notifies observers, so
 * replacing the list redraws the grid. getItem returns only the title, and the row id is just the
 * position.
 */
package com.lanvezo.project.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.project.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Feature grid of the employee home screen. Each entry is a map with "TITLE" (String) and "ICON"
 * (drawable id).
 */
public class AdapterEmployeeCenter extends BaseAdapter
{
	private List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
	private LayoutInflater mLayoutInflater;

	public AdapterEmployeeCenter(Activity activity)
	{
		this.mLayoutInflater = activity.getLayoutInflater();
	}

	/**
	 * The caller sets the data once, after the adapter is attached, so this refreshes the grid
	 * itself.
	 */
	public void setData(List<Map<String, Object>> mData)
	{
		this.mData = mData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mData.size();
	}

	@Override
	public Object getItem(int position)
	{
		// The click handler matches on the title text.
		return mData.get(position).get("TITLE");
	}

	@Override
	public long getItemId(int position)
	{
		// The entries carry no identifier of their own, so the position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_grid_employee_center, null);
			holder.imgIcon = (ImageView) convertView.findViewById(R.id.icon);
			holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> item = mData.get(position);
		// The cast unboxes the value, so a map without "ICON" throws NullPointerException and a
		// non-Integer value throws ClassCastException.
		holder.imgIcon.setImageResource((Integer) item.get("ICON"));
		holder.txtTitle.setText((String) item.get("TITLE"));
		return convertView;
	}

	private class ViewHolder
	{
		public ImageView imgIcon;
		public TextView txtTitle;
	}
}
