/*
 * Shows one task and records how it was finished. The task id comes from the "TASK_ID" long extra;
 * TaskUtility.getTask loads the details into the labels. The "save" button in the title bar sends
 * the chosen status, completion text and comment through TaskUtility.finishLocalTask, and closes
 * the screen when that succeeds. initComponent must run before fillData because it binds the views
 * that fillData writes to.
 */
package com.lanvezo.project.activity.employee;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.project.R;
import com.lanvezo.project.activity.main.BaseTitleActivity;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.model.TaskJSONBean;
import com.lanvezo.project.utility.TaskUtility;

public class TaskFinishActivity extends BaseTitleActivity {

	/**
	 * Read from the intent, with -1 when the extra is absent.
	 */
	private Long taskID;
	/**
	 * Set only after the details load; finishTask reads the task name from it.
	 */
	private TaskJSONBean task;
	private TextView txtName;
	private TextView txtContent;
	private TextView txtBeginDate;
	private TextView txtFinishDate;
	private TextView txtExecutor;
	private Spinner spinnerStatus;
	private EditText editCompletion;
	private EditText editComment;

	@Override
	public void defineContentView() {
		setContentView(R.layout.activity_task_finish);
		super.setTitle("任务完成");
		super.setLeftListener(null);
		super.setRightText("保存");
		super.setRightListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finishTask();
			}
		});
		initComponent();
		fillData();
	}

	private void initComponent() {
		taskID = getIntent().getLongExtra("TASK_ID", -1L);
		// The views are looked up only for a non-negative id; a negative id shows a toast instead.
		if (taskID < 0l) {
			UIUtil.shortToast(this, "获取任务跟踪信息失败");
		} else {
			txtName = (TextView) findViewById(R.id.text_task_name);
			txtContent = (TextView) findViewById(R.id.text_task_content);
			txtBeginDate = (TextView) findViewById(R.id.text_begin_date);
			txtFinishDate = (TextView) findViewById(R.id.text_finish_date);
			txtExecutor = (TextView) findViewById(R.id.text_task_executor);
			spinnerStatus = (Spinner) findViewById(R.id.spinner_status);
			// The selected item's text is sent as the status string exactly as shown.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.sherlock_spinner_item, new String[] { "完成", "结束" });
			spinnerStatus.setAdapter(adapter);
			editCompletion = (EditText) findViewById(R.id.edit_task_completion);
			editComment = (EditText) findViewById(R.id.edit_task_comment);
		}
	}

	private void fillData() {
		AsyncTask<Void, Void, ResultBean> getRecord = new AsyncTask<Void, Void, ResultBean>() {

			@Override
			protected ResultBean doInBackground(Void... params) {
				// The id is sent as a decimal string, for example 42L becomes "42".
				return TaskUtility.getTask(String.valueOf(taskID));
			}

			@Override
			protected void onPostExecute(ResultBean result) {
				// A status of 1 means the load failed; otherwise the data must be a TaskJSONBean.
				if (result.getStatus() == 1) {
					UIUtil.shortToast(context,
							"获取任务详情失败:" + result.getMessage());
				} else {
					task = (TaskJSONBean) result.getData();
					txtName.setText(task.getTaskname());
					txtContent.setText(task.getTaskcontent());
					txtBeginDate.setText(task.getStartdate());
					txtFinishDate.setText(task.getFinalenddate());
					txtExecutor.setText(task.getHeaderloginname());
				}
			}
		};
		getRecord.execute();
	}

	private void finishTask() {
		// All three inputs are read on the UI thread before the background work starts.
		final String completion = editCompletion.getText().toString();
		final String comment = editComment.getText().toString();
		final String status = spinnerStatus.getSelectedItem().toString();
		AsyncTask<Void, Void, ResultBean> finish = new AsyncTask<Void, Void, ResultBean>() {

			@Override
			protected ResultBean doInBackground(Void... params) {
				// If the details have not loaded yet, the task name is sent as null.
				return TaskUtility.finishLocalTask(taskID, task == null ? null : task.getTaskname(),
						status, completion, comment);
			}

			@Override
			protected void onPostExecute(ResultBean result) {
				if (result.getStatus() == 1) {
					UIUtil.shortToast(context, "保存失败:" + result.getMessage());
				} else {
					UIUtil.shortToast(context, "保存成功");
					// The screen closes only after a successful save; on failure it stays open
					// with the input intact.
					context.finish();
				}
			}
		};
		finish.execute();
	}
}
