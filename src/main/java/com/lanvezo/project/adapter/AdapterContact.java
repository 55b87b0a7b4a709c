/*
 * Backs an expandable list of contacts grouped by department. Each ExpandContactBean is a group
 * whose header shows getDetpName, and its getDataList entries are ContactJSONBean children showing
 * real name and mobile. setData only swaps the list reference, so the caller must refresh the view
 * itself. Both row kinds reuse convertView: the group caches its single TextView directly in the
 * tag, and the child caches its two TextViews in a ChildHolder.
 */
package com.lanvezo.project.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanvezo.project.R;
import com.lanvezo.project.model.ContactJSONBean;
import com.lanvezo.project.model.ExpandContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts grouped by department. Group and child ids are their positions, because the long-click
 * handler decodes the packed id back into group and child positions.
 */
public class AdapterContact extends BaseExpandableListAdapter
{
	/**
	 * Starts empty, so both counts are 0 before setData; every method reads this list, so setData
	 * must not be given null.
	 */
	private List<ExpandContactBean> mData = new ArrayList<ExpandContactBean>();
	private LayoutInflater mLayoutInflater;

	public AdapterContact(Activity activity)
	{
		this.mLayoutInflater = activity.getLayoutInflater();
	}

	public void setData(List<ExpandContactBean> mData)
	{
		this.mData = mData;
	}

	@Override
	public int getGroupCount()
	{
		return mData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		return mData.get(groupPosition).getDataList().size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return mData.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return mData.get(groupPosition).getDataList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		// Group ids run 0..n-1 like the positions, so they change whenever the group list changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Child ids restart at 0 in each group, so child 2 of group 0 and child 2 of group 1 both
		// get id 2; only the pair with the group id tells them apart.
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		// The ids are positions, which shift when the data changes, so they are declared unstable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		TextView txtDeptName;
		if (convertView == null)
		{
			convertView = mLayoutInflater.inflate(R.layout.item_list_group_contact, null);
			txtDeptName = (TextView) convertView.findViewById(R.id.txt_dept_name);
			convertView.setTag(txtDeptName);
		}
		else
		{
			txtDeptName = (TextView) convertView.getTag();
		}
		txtDeptName.setText(mData.get(groupPosition).getDetpName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent)
	{
		ChildHolder holder = null;
		if (convertView == null)
		{
			holder = new ChildHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_list_child_contact, null);
			holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txtTel = (TextView) convertView.findViewById(R.id.txt_tel);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ChildHolder) convertView.getTag();
		}
		// Goes through getChild so the row reads the same element that getChild hands to click
		// handlers.
		ContactJSONBean contact = (ContactJSONBean) getChild(groupPosition, childPosition);
		holder.txtName.setText(contact.getRealName());
		holder.txtTel.setText(contact.getMobile());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		// Without this the child click never reaches ContactActivity.
		return true;
	}

	private class ChildHolder
	{
		public TextView txtName;
		public TextView txtTel;
	}
}
