/*
 * Shows pending tasks as rows with a name and a start date, plus finish and follow buttons. Each
 * inflated view gets two listeners once. These listeners read the bound position from the button
 * tags and call startWithTask, which looks up the task at that position and routes to the chosen
 * screen with its id. setData and appendData only change the list; getItem gives the task and
 * getItemId its task id.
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
import com.lanvezo.project.activity.employee.TaskFinishActivity;
import com.lanvezo.project.activity.employee.TaskTrackActivity;
import com.lanvezo.project.model.TaskJSONBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Tasks waiting for the employee. Each row opens TaskFinishActivity (finish) or
 * TaskTrackActivity (follow) with the task id as the long "TASK_ID" extra.
 */
public class AdapterTaskUnHandled extends BaseAdapter
{
	private List<TaskJSONBean> mData = new ArrayList<TaskJSONBean>();
	private LayoutInflater mLayoutInflater;
	private Activity mActivity;

	public AdapterTaskUnHandled(Activity activity)
	{
		this.mActivity = activity;
		this.mLayoutInflater = activity.getLayoutInflater();
	}

	public void setData(List<TaskJSONBean> mData)
	{
		this.mData = mData;
	}

	public void appendData(List<TaskJSONBean> mData)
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
		// getTaskid is a Long that is unboxed here, so a task with a null id throws
		// NullPointerException when the list asks for its id.
		return mData.get(position).getTaskid();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_list_task_unhandled, null);
			holder.txtName = (TextView) convertView.findViewById(R.id.text_task_name);
			holder.txtDate = (TextView) convertView.findViewById(R.id.text_task_date);
			holder.btnFinish = (Button) convertView.findViewById(R.id.btn_finish);
			holder.btnFollow = (Button) convertView.findViewById(R.id.btn_follow);
			// Both buttons carry the row position they are currently bound to in their tag.
			holder.btnFinish.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					startWithTask(TaskFinishActivity.class, (Integer) v.getTag());
				}
			});
			holder.btnFollow.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					startWithTask(TaskTrackActivity.class, (Integer) v.getTag());
				}
			});
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Both tags are refreshed on every bind, because a recycled view would otherwise keep the
		// position of the row it showed before.
		holder.btnFinish.setTag(position);
		holder.btnFollow.setTag(position);
		TaskJSONBean task = mData.get(position);
		holder.txtName.setText(task.getTaskname());
		holder.txtDate.setText(task.getStartdate());
		return convertView;
	}

	/**
	 * Looks the task up in the current list at click time and starts target from the owning
	 * activity; for example, a click on the follow button of row 3 opens TaskTrackActivity with
	 * the task id of mData.get(3).
	 */
	private void startWithTask(Class<? extends Activity> target, int position)
	{
		// The same TASK_ID key constant is used for both target screens, so the id arrives under
		// one name whichever button was pressed.
		Intent data = new Intent();
		// A long extra: both screens read it with getLongExtra("TASK_ID", -1).
		data.putExtra(TaskTrackActivity.TASK_ID, mData.get(position).getTaskid().longValue());
		Router.goWithData(mActivity, target, data);
	}

	private class ViewHolder
	{
		public TextView txtName;
		public TextView txtDate;
		public Button btnFinish;
		public Button btnFollow;
	}
}
