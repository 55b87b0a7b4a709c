/*
 * Lists the reports the current user has filed as ReportJSONBean rows, each showing content, date
 * and a status with an icon, plus a delete button. The delete button keeps the row's position in
 * its tag. A click looks the report up by that position and calls ReportUtility.deleteReport on a
 * background thread behind a modal progress dialog. On success it removes the report from the list
 * and redraws. mActivity supplies the dialog's context, the toasts and the status drawables.
 */
package com.lanvezo.project.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.project.R;
import com.lanvezo.project.model.ReportJSONBean;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.utility.ReportUtility;

import java.util.ArrayList;
import java.util.List;

public class AdapterOwnerReport extends BaseAdapter
{
	private List<ReportJSONBean> mData = new ArrayList<ReportJSONBean>();
	private LayoutInflater mLayoutInflater;
	private Activity mActivity;

	public AdapterOwnerReport(Activity activity)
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
		// A null list reads as zero rows here, so the view can be bound before any data arrives.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		// Row ids are the reports' own ids, unboxed from getId().
		return mData.get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final ReportJSONBean report = mData.get(position);
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_list_owner_report, null);
			holder.txtContent = (TextView) convertView.findViewById(R.id.text_report_content);
			holder.txtDate = (TextView) convertView.findViewById(R.id.text_report_date);
			holder.txtStatus = (TextView) convertView.findViewById(R.id.text_report_status);
			holder.btnDelete = (Button) convertView.findViewById(R.id.btn_delete);
			// The listener is attached once, when the row is first inflated. It deletes the report
			// whose position the last bind put in the button's tag.
			holder.btnDelete.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					final ReportJSONBean item = mData.get((Integer) v.getTag());
					new AsyncTask<Void, Void, ResultBean>()
					{
						ProgressDialog _Dialog;

						@Override
						protected void onPreExecute()
						{
							// The dialog cannot be cancelled, so the back key does not close it
							// and the list stays covered until the call returns.
							_Dialog = new ProgressDialog(mActivity);
							_Dialog.setMessage("删除中,请稍候...");
							_Dialog.setCancelable(false);
							_Dialog.show();
						}

						@Override
						protected ResultBean doInBackground(Void... params)
						{
							// Runs off the UI thread; the id is sent as a string.
							return ReportUtility.deleteReport(item.getId().toString());
						}

						@Override
						protected void onPostExecute(ResultBean result)
						{
							if (null != _Dialog && _Dialog.isShowing())
							{
								_Dialog.dismiss();
							}
							_Dialog = null;
							// A status of 1 means the delete failed: the row stays and the
							// server's message is toasted. Any other status removes the clicked
							// report object rather than a position, so rows that shifted since the
							// click are not removed by mistake.
							if (result.getStatus() == 1)
							{
								UIUtil.shortToast(mActivity, "删除失败:" + result.getMessage());
							}
							else
							{
								mData.remove(item);
								AdapterOwnerReport.this.notifyDataSetChanged();
							}
						}

					}.execute();
				}
			});
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Each bind resets both views' visibility, because a recycled row may still carry the
		// settings of its previous item, and it stores the new position for the click listener.
		holder.btnDelete.setVisibility(View.GONE);
		holder.btnDelete.setTag(position);
		holder.txtStatus.setVisibility(View.VISIBLE);
		holder.txtContent.setText(report.getContent());
		holder.txtDate.setText(report.getCreateDate());
		String status = report.getpStatus();
		// Only a status equal to this exact literal gets the mark icon; every other status,
		// including null, gets the ok icon.
		if ("处理中".equals(status))
			holder.txtStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources()
					.getDrawable(R.drawable.icon_mark), null, null, null);
		else
			holder.txtStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(
					R.drawable.icon_ok), null, null, null);
		holder.txtStatus.setText(report.getpStatus());
		return convertView;
	}

	public class ViewHolder
	{
		public TextView txtContent;
		public TextView txtDate;
		public TextView txtStatus;
		public Button btnDelete;
	}
}
