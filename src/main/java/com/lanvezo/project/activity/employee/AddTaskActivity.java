/*
 * Screen for creating a task. defineContentView sets up the title bar with a save action, and
 * initComponent wires the form, three date pickers and the executor field. Picker callbacks and
 * activity results write the chosen dates, executor and photo into the form views and into the
 * contact and tempBitmap fields, which saveTask later reads. Saving checks the required fields. An
 * AsyncTask then stores any photo as a compressed JPEG and calls TaskUtility.createLocalTask off
 * the main thread, finishing with RESULT_OK on success.
 */
package com.lanvezo.project.activity.employee;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.framework.utils.ImageUtil;
import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.project.R;
import com.lanvezo.project.activity.main.BaseTitleActivity;
import com.lanvezo.project.model.ContactJSONBean;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.utility.EmployeeUtility;
import com.lanvezo.project.utility.TaskUtility;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class AddTaskActivity extends BaseTitleActivity implements View.OnClickListener
{
	/**
	 * Request codes let onActivityResult tell an executor pick apart from a camera capture.
	 */
	private final int REQUEST_SEARCH_EMPLOYEE = 101;
	private final int REQUEST_CAMERA = 102;

	private ImageView img;
	private Button btnTakePhoto;
	private EditText editTaskName;
	private EditText editTaskContent;
	private EditText editTaskComment;
	private TextView btnTaskBeginDate;
	private TextView btnTaskExpectDate;
	private TextView btnTaskFinalDate;
	private TextView btnTaskExecutor;

	private DatePickerDialog mBeginDatePicker;
	private DatePickerDialog mExpectDatePicker;
	private DatePickerDialog mFinalDatePicker;

	/**
	 * Currently selected executor. It starts as the logged-in employee and is replaced by a pick
	 * from SearchEmployeeActivity.
	 */
	private ContactJSONBean contact;

	/**
	 * Decoded camera photo shown in img. When it is non-null, saveTask stores it before creating
	 * the task.
	 */
	private Bitmap tempBitmap;
	/**
	 * File the camera writes to. It is kept in a field because onActivityResult reads it after the
	 * camera returns.
	 */
	private File tempPhoto;

	@Override
	public void defineContentView()
	{
		setContentView(R.layout.activity_add_task);
		super.setTitle("新建任务");
		super.setLeftListener(null);
		super.setRightText("保存");
		// The activity handles the right action-bar button itself, and onClick routes it to
		// saveTask by its view id.
		super.setRightListener(this);
		initComponent();
	}

	private void initComponent()
	{
		editTaskName = (EditText) findViewById(R.id.edit_task_name);
		editTaskContent = (EditText) findViewById(R.id.edit_task_content);
		editTaskComment = (EditText) findViewById(R.id.edit_task_comment);
		btnTaskBeginDate = (TextView) findViewById(R.id.btn_task_begin_date);
		btnTaskExpectDate = (TextView) findViewById(R.id.btn_task_expect_date);
		btnTaskFinalDate = (TextView) findViewById(R.id.btn_task_final_date);
		btnTaskExecutor = (TextView) findViewById(R.id.btn_task_executor);
		btnTakePhoto = (Button) findViewById(R.id.btn_take_photo);

		btnTaskBeginDate.setOnClickListener(this);
		btnTaskExpectDate.setOnClickListener(this);
		btnTaskFinalDate.setOnClickListener(this);
		btnTaskExecutor.setOnClickListener(this);
		btnTakePhoto.setOnClickListener(this);

		img = (ImageView) this.findViewById(R.id.img_photo);

		Calendar c = Calendar.getInstance(Locale.CHINA);
		int year = c.get(Calendar.YEAR);
		int monthOfYear = c.get(Calendar.MONTH);
		int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

		// Calendar months are zero-based and GregorianCalendar takes them the same way, so the
		// values pass straight through. The format prints months one-based with two digits, so
		// month index 0 becomes 01.
		String date = DateFormat.format("yyyy-MM-dd", new GregorianCalendar(year, monthOfYear, dayOfMonth)).toString();
		btnTaskBeginDate.setText(date);

		DatePickerDialog.OnDateSetListener beginDListener = new DatePickerDialog.OnDateSetListener()
		{
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
			{
				btnTaskBeginDate.setText(DateFormat.format("yyyy-MM-dd", new GregorianCalendar(year, monthOfYear, dayOfMonth)));
			}
		};

		DatePickerDialog.OnDateSetListener expectDListener = new DatePickerDialog.OnDateSetListener()
		{
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
			{
				btnTaskExpectDate.setText(DateFormat.format("yyyy-MM-dd", new GregorianCalendar(year, monthOfYear, dayOfMonth)));
			}
		};

		DatePickerDialog.OnDateSetListener finalDListener = new DatePickerDialog.OnDateSetListener()
		{
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
			{
				btnTaskFinalDate.setText(DateFormat.format("yyyy-MM-dd", new GregorianCalendar(year, monthOfYear, dayOfMonth)));
			}
		};

		// Each dialog opens on today's date and writes its pick into its own text field. The
		// expected and final fields get no default text here.
		mBeginDatePicker = new DatePickerDialog(context, beginDListener, year, monthOfYear, dayOfMonth);
		mExpectDatePicker = new DatePickerDialog(context, expectDListener, year, monthOfYear, dayOfMonth);
		mFinalDatePicker = new DatePickerDialog(context, finalDListener, year, monthOfYear, dayOfMonth);

		// The executor defaults to the logged-in employee until another one is picked.
		this.contact = EmployeeUtility.getEmployee();//默认为当前登录人员
		this.btnTaskExecutor.setText(contact.getRealName());
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_task_begin_date://计划开始
				mBeginDatePicker.show();break;
			case R.id.btn_task_expect_date://计划完成
				mExpectDatePicker.show();break;
			case R.id.btn_task_final_date://最晚完成
				mFinalDatePicker.show();break;
			case R.id.btn_task_executor://执行人员
			{
				Intent intent = new Intent();
				intent.setClass(context, SearchEmployeeActivity.class);
				startActivityForResult(intent, REQUEST_SEARCH_EMPLOYEE);
				break;
			}
			case R.id.btn_take_photo: takePhoto(); break;
			// Right action-bar button, registered through setRightListener(this) in
			// defineContentView.
			case R.id.widget_action_bar_btn_right: saveTask(); break;
			default: break;
		}
	}

	private void takePhoto()
	{
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// A fresh temp file is made for each capture. EXTRA_OUTPUT makes the camera write the full
		// image there instead of returning a thumbnail.
		tempPhoto = ImageUtil.getTempImagePathFile("sqt/temp");
		Uri uri = Uri.fromFile(tempPhoto);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, REQUEST_CAMERA);
	}
	
	/**
	 * 保存任务
	 */
	private void saveTask()
	{
		final String taskName = editTaskName.getText().toString();
		final String taskContent = editTaskContent.getText().toString();
		final String startDate = btnTaskBeginDate.getText().toString();
		final String expectDate = btnTaskExpectDate.getText().toString();
		final String finalDate = btnTaskFinalDate.getText().toString();
		final String executorAccount = contact.getLoginName();
		final String executorName = contact.getRealName();
		String comment = editTaskComment.getText().toString();
        comment.toCharArray();

		// Name, content, expected date and final date are required. The begin date is not checked
		// because initComponent prefills it.
		if(!TextUtils.isEmpty(taskName) && !TextUtils.isEmpty(taskContent)
				&& !TextUtils.isEmpty(finalDate) && !TextUtils.isEmpty(expectDate))
		{
			new AsyncTask<Void, Void, ResultBean>()
			{
				ProgressDialog _Dialog;

                @Override
                protected void onPreExecute()
				{
					_Dialog = new ProgressDialog(context);
					_Dialog.setMessage("数据保存中,请稍等...");
					// Non-cancelable, so the user cannot dismiss it mid-save; onPostExecute
					// dismisses it.
					_Dialog.setCancelable(false);
					_Dialog.show();

				}

				@Override
				protected ResultBean doInBackground(Void... arg0)
				{
					// Stays empty when no photo was taken, and that empty path is passed on to
					// createLocalTask.
					String filePath = "";
					if(tempBitmap != null){
						//存放返回的路径
						filePath = ImageUtil.saveBitmapToSd(tempBitmap,
								ImageUtil.getTempImagePathFile("sqt/report").getAbsolutePath(),
								true, Bitmap.CompressFormat.JPEG, 40);
					}
					// Uses the values captured before execute, so edits to the form during the
					// save do not change what is stored.
					return TaskUtility.createLocalTask(taskName, taskContent, startDate, expectDate, finalDate,
							executorAccount, executorName, filePath);
				}

				@Override
				protected void onPostExecute(ResultBean result)
				{
					if(_Dialog != null && _Dialog.isShowing())
					{
						_Dialog.dismiss();
						_Dialog = null;
					}
					// Status 1 means failure and shows the result's message. Any other status
					// counts as success, returns RESULT_OK to the caller and closes the screen.
					if (result.getStatus().intValue() == 1){
						UIUtil.shortToast(context, "保存失败:" + result.getMessage());
					} else{
						UIUtil.shortToast(context, "保存成功");
						context.setResult(RESULT_OK);
						context.finish();
					}
				}
			}.execute();
		}
		else
		{
			UIUtil.shortToast(context, "必填项不能为空!");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled results are ignored, so a cancelled capture keeps any earlier photo and a
		// cancelled search keeps the current executor.
		if(resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case REQUEST_SEARCH_EMPLOYEE:
					
					contact = (ContactJSONBean) data.getSerializableExtra("EMPLOYEE");
					// A missing EMPLOYEE extra falls back to the logged-in employee, so contact
					// still has a name and login for saveTask.
					if(contact == null){
						UIUtil.shortToast(context, "负责人指派失败");
						contact = EmployeeUtility.getEmployee();
					}

					this.btnTaskExecutor.setText(contact.getRealName());
					break;
				case REQUEST_CAMERA:
					// Decodes the file the camera wrote to tempPhoto. Hiding the take-photo button
					// afterwards limits the task to one photo.
					tempBitmap = ImageUtil.decodeSampledFile(tempPhoto.getAbsolutePath(), 1024);
					img.setImageBitmap(tempBitmap);
					img.setVisibility(View.VISIBLE);
					btnTakePhoto.setVisibility(View.GONE);

					break;
			}
		}
	}

}
