/*
 * Shows the employee's open reports as rows with content, expected handling date and report code,
 * each with a finish button. Each inflated view gets its button listener once. At click time the
 * listener finds its report through the position stored in the button tag, and it passes that
 * ReportJSONBean as the REPORT_BEAN extra via Router.goWithData. setData and appendData change the
 * list without notifying; getItem returns the report and getItemId returns its id.
 */
package com.lanvezo.project.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lanvezo.framework.controllers.routing.Router;
import com.lanvezo.project.R;
import com.lanvezo.project.activity.employee.ReportFinishActivity;
import com.lanvezo.project.model.ReportJSONBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports assigned to the employee and not yet handled. The finish button opens
 * ReportFinishActivity with the row's report.
 */
public class AdapterReportUnHandled extends BaseAdapter
{
	private List<ReportJSONBean> mData = new ArrayList<ReportJSONBean>();
	private LayoutInflater mLayoutInflater;
	private Activity mActivity;

	public AdapterReportUnHandled(Activity activity)
	{
		this.mActivity = activity;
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
	public Object getItem(int position)
	{
		return mData.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row id is the report id; the click handler sends it as the String "ID".
		return mData.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_list_report_unhandled, null);
			holder.txtName = (TextView) convertView.findViewById(R.id.text_task_name);
			holder.txtDate = (TextView) convertView.findViewById(R.id.text_task_date);
			holder.txtNo = (TextView) convertView.findViewById(R.id.text_task_no);
			holder.btnFinish = (Button) convertView.findViewById(R.id.btn_finish);
			// A single listener serves an inflated view through all its recyclings, so it cannot
			// capture a position and has to read it from the tag.
			holder.btnFinish.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// the button's tag holds the row position it is currently bound to
					Intent data = new Intent();
					// Resolves the report through getItem at click time, so the result is whatever
					// report is at the tagged position in the current list.
					data.putExtra(ReportFinishActivity.REPORT_BEAN,
							(ReportJSONBean) getItem((Integer) v.getTag()));
					Router.goWithData(mActivity, ReportFinishActivity.class, data);
				}
			});
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind, for new and recycled views alike; otherwise a recycled button would
		// still point at the row it showed before.
		holder.btnFinish.setTag(position);
		ReportJSONBean report = mData.get(position);
		holder.txtName.setText(report.getContent());
		// The label text is prepended in code, and the raw getExpectTime and getCode values follow
		// it unchanged.
		holder.txtDate.setText("期望处理日期:" + report.getExpectTime());
		holder.txtNo.setText("报事单号:" + report.getCode());
		return convertView;
	}

	private class ViewHolder
	{
		public TextView txtName;
		public TextView txtDate;
		public TextView txtNo;
		public Button btnFinish;
	}
}
