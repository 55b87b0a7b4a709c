/*
 * Lets an owner write a report with content, an on-site flag, an expected date and an optional
 * camera photo. The report is saved to the local database through the report DAO with upload state
 * 0. The camera writes its picture to tempPhoto, and onActivityResult decodes it into tempBitmap
 * for the preview. saveReport recompresses that bitmap into a separate file whose path goes into
 * the record, and tempPhoto is deleted when the activity is destroyed.
 */
package com.lanvezo.project.activity.owner;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.framework.utils.ImageUtil;
import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.project.R;
import com.lanvezo.project.activity.main.BaseTitleActivity;
import com.lanvezo.project.dao.Report;
import com.lanvezo.project.utility.DataBaseUtility;
import com.lanvezo.project.utility.OwnerUtility;

import java.io.File;
import java.util.Calendar;

/**
 * 业主系统 业主报事
 *
 */
public class ReportActivity extends BaseTitleActivity implements View.OnClickListener{
	/**
	 * Request code that onActivityResult matches to recognise the camera result.
	 */
	private final int Camera=100;
	
	private EditText editContent;
	private CheckBox checkIsSite;
	private TextView btnSave;
	private TextView btnExpectTime;
	private TextView btnTakePhoto;
	private ImageView img;
	
	private DatePickerDialog mDatePickDialog;
	private Bitmap tempBitmap;
	private File tempPhoto;
	
	@Override
	public void defineContentView() {
		setContentView(R.layout.activity_report);
		super.setLeftListener(null);
		initComponent();
	}
	
	private void initComponent() {
		editContent=(EditText)findViewById(R.id.edit_report_content);
	
		checkIsSite=(CheckBox)findViewById(R.id.check_is_site);
		
		btnSave=(TextView)findViewById(R.id.widget_action_bar_btn_right);
		btnSave.setVisibility(View.VISIBLE);
		btnSave.setText("保存");
		btnSave.setCompoundDrawables(null, null, null, null);
		btnSave.setOnClickListener(this);
		
		btnExpectTime=(TextView)findViewById(R.id.btn_expect_time);
		btnExpectTime.setOnClickListener(this);
		
		// 显示日期的对话框
		DatePickerDialog.OnDateSetListener dateSetListener=new DatePickerDialog.OnDateSetListener(){
			@Override
			public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
				// DatePicker months are zero-based, so 1 is added: monthOfYear 0 is shown as "1月".
				String date=year+"年"+(monthOfYear+1)+"月"+dayOfMonth+"日";
				btnExpectTime.setText(date);
			}};
		Calendar calendar=Calendar.getInstance();
		int year=calendar.get(Calendar.YEAR);
		int month=calendar.get(Calendar.MONTH);
		int day=calendar.get(Calendar.DAY_OF_MONTH);
		// The dialog opens on today's date. The button shows the same date, so a report saved
		// without picking a date still has an expected time.
		mDatePickDialog= new DatePickerDialog(this, dateSetListener,year,month,day);
		String date=year+"年"+(month+1)+"月"+day+"日";
		btnExpectTime.setText(date);
		
		btnTakePhoto=(TextView)findViewById(R.id.btn_take_photo);
		btnTakePhoto.setOnClickListener(this);
		
		img=(ImageView)findViewById(R.id.img_photo);
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_expect_time:
				mDatePickDialog.show();
				break;
			case R.id.widget_action_bar_btn_right:
				saveReport();
				break;
			case R.id.btn_take_photo:
				Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
		        // 指定调用相机拍照后照片的储存路径
				tempPhoto=ImageUtil.getTempImagePathFile("sqt/temp");
		        Uri uri=Uri.fromFile(tempPhoto);  
		        intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);   
		        startActivityForResult(intent, Camera);
				break;
		}
	}
	/**
	 * 保存报事
	 */
	private void  saveReport(){
		String content=editContent.getText().toString();
		if(TextUtils.isEmpty(content)){
			UIUtil.shortToast(this, "报事内容不能为空!");
		}else{
			Report report=new Report();
			report.setContent(content);
			// Checked is stored as 26, unchecked as 27.
			report.setIsSite(checkIsSite.isChecked()?26:27);
			// The expected time is stored as the displayed text, in the year年month月day日 form.
			String date=btnExpectTime.getText().toString();
			report.setExpectTime(date);
			report.setUploadState(0);
			report.setRoomNumber(OwnerUtility.getRoomNo());
			if(tempBitmap!=null){
				// The preview bitmap is recompressed as JPEG at quality 40 into a new file under
				// "sqt/report". The path is set only if saving returned one; otherwise the report
				// is saved without an image.
				String filePath=ImageUtil.saveBitmapToSd(tempBitmap, ImageUtil.getTempImagePathFile("sqt/report").getAbsolutePath(),true,Bitmap.CompressFormat.JPEG,40);
				if(!TextUtils.isEmpty(filePath)){
					report.setImagePath(filePath);
				}
			}
			long id=DataBaseUtility.getDaoSession().getReportDao().insert(report);
			UIUtil.shortToast(this, "保存成功,id="+id);
			// The activity closes right after the insert, which leads to onDestroy deleting
			// tempPhoto. The recompressed copy remains.
			context.finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
			case Camera:
				// A cancelled or failed capture keeps any earlier preview and tempBitmap.
				if(resultCode!=RESULT_OK) break;
				// Decoded with ImageUtil.decodeSampledFile, passing 1024. This bitmap is both the
				// preview and what saveReport writes.
				tempBitmap=ImageUtil.decodeSampledFile(tempPhoto.getAbsolutePath(), 1024);
				img.setImageBitmap(tempBitmap);
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the raw camera file is removed, because the saved report image lives in a different
		// file.
		if(tempPhoto!=null&&tempPhoto.exists())
			tempPhoto.delete();
	}
}
