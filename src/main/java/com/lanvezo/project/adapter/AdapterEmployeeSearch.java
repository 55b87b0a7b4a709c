/*
 * Binds a flat list of ContactJSONBean search results into rows showing name, mobile and
 * department, reusing views through a ViewHolder. setData only swaps the list reference, so the
 * caller refreshes the view. getItem hands out the whole contact, while the id is just the
 * position.
 */
package com.lanvezo.project.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvezo.project.R;
import com.lanvezo.project.model.ContactJSONBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact search results: name, mobile and department per row.
 */
public class AdapterEmployeeSearch extends BaseAdapter
{
	private List<ContactJSONBean> mData = new ArrayList<ContactJSONBean>();
	private LayoutInflater mLayoutInflater;

	public AdapterEmployeeSearch(Activity activity)
	{
		this.mLayoutInflater = activity.getLayoutInflater();
	}

	public void setData(List<ContactJSONBean> mData)
	{
		this.mData = mData;
	}

	@Override
	public int getCount()
	{
		return mData.size();
	}

	@Override
	public Object getItem(int position)
	{
		// The click handler passes the contact on as the "EMPLOYEE" extra.
		return mData.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are positions, so the same contact gets a different id whenever the result list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_list_employee_search, null);
			holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txtTel = (TextView) convertView.findViewById(R.id.txt_tel);
			holder.txtDept = (TextView) convertView.findViewById(R.id.txt_dept);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// The department comes from each contact's own getDeptName, since search results are not
		// grouped by department.
		ContactJSONBean contact = mData.get(position);
		holder.txtName.setText(contact.getRealName());
		holder.txtTel.setText(contact.getMobile());
		holder.txtDept.setText(contact.getDeptName());
		return convertView;
	}

	private class ViewHolder
	{
		public TextView txtName;
		public TextView txtTel;
		public TextView txtDept;
	}
}
