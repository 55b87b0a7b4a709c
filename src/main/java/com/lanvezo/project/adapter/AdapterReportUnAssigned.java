/*
 * Lists reports still waiting for assignment and lets the user pick an employee for one. Tapping a
 * row's assign button stores that report in selectedReport and opens SearchEmployeeActivity for a
 * result through the hosting fragment, so the result is delivered to that fragment.
 * getSelectedReport exposes the stored report while that result is handled. The fragment must be
 * attached to an activity when the adapter is built, since the inflater is taken from it.
 */
package com.lanvezo.project.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lanvezo.framework.application.SQTApplication;
import com.lanvezo.project.R;
import com.lanvezo.project.activity.employee.ReportAssignFragment;
import com.lanvezo.project.activity.employee.ReportUnAssignedFragment;
import com.lanvezo.project.activity.employee.SearchEmployeeActivity;
import com.lanvezo.project.model.ReportJSONBean;

import java.util.ArrayList;
import java.util.List;

public class AdapterReportUnAssigned extends BaseAdapter
{
	private List<ReportJSONBean> mData = new ArrayList<ReportJSONBean>();
	private LayoutInflater mLayoutInflater;
	private Fragment mFragment;
	/**
	 * Set by the latest assign click and kept until the next one; null before any click.
	 */
	private ReportJSONBean selectedReport;

	public AdapterReportUnAssigned(Fragment fragment)
	{
		this.mLayoutInflater = fragment.getActivity().getLayoutInflater();
		this.mFragment = fragment;
	}

	public void setData(List<ReportJSONBean> mData)
	{
		this.mData = mData;
	}

	public void appendData(List<ReportJSONBean> mData)
	{
		this.mData.addAll(mData);
	}

	public ReportJSONBean getSelectedReport()
	{
		return selectedReport;
	}

	@Override
	public int getCount()
	{
		return mData.size();
	}

	@Override
	public Object getItem(int position)
	{
		// This adapter returns the real report here, and the assign click relies on that to find
		// the tapped item.
		return mData.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return mData.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_list_report_unassigned,
					null);
			holder.txtName = (TextView) convertView
					.findViewById(R.id.text_task_name);
			holder.txtDate = (TextView) convertView
					.findViewById(R.id.text_task_date);
			holder.txtNo = (TextView) convertView
					.findViewById(R.id.text_task_no);
			holder.btnAssign = (Button) convertView
					.findViewById(R.id.btn_assign);
			holder.btnAssign.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// the row's current position is kept in the button's tag, since views are recycled
					selectedReport = (ReportJSONBean) getItem((Integer) v.getTag());
					// The intent is built on the application context. The FROM extra carries
					// ReportUnAssignedFragment's simple name. Starting it from mFragment routes
					// the result, under REQUEST_ASSIGN, to that fragment's onActivityResult.
					Intent intent = new Intent(SQTApplication.getInstance(),
							SearchEmployeeActivity.class);
					intent.putExtra("FROM",
							ReportUnAssignedFragment.class.getSimpleName());
					mFragment.startActivityForResult(intent, ReportAssignFragment.REQUEST_ASSIGN);
				}
			});
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind, for new and recycled rows alike, so a click reads this row's current
		// position.
		holder.btnAssign.setTag(position);
		ReportJSONBean report = mData.get(position);
		holder.txtName.setText(report.getContent());
		holder.txtDate.setText("期望处理日期:" + report.getExpectTime());
		holder.txtNo.setText("报事单号:" + report.getCode());
		return convertView;
	}

	private class ViewHolder
	{
		public TextView txtName;
		public TextView txtDate;
		public TextView txtNo;
		public Button btnAssign;
	}
}
