/*
 * Shows one report's details, identified by the ID and TYPE intent extras; FragmentHandlingReport
 * sends the row id and "1". defineContentView checks both extras, builds the views and starts
 * fillData. fillData fetches the report through ReportUtility.getReport in the background and
 * fills every text view plus an optional image.
 */
package com.lanvezo.project.activity.owner;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.project.R;
import com.lanvezo.project.activity.main.BaseTitleActivity;
import com.lanvezo.project.model.ReportJSONBean;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.utility.ReportUtility;

public class ReportDetailActivity extends BaseTitleActivity{
	/**
	 * Extra keys shared with the callers that open this screen.
	 */
	public static final String ID_KEY="ID";
	public static final String TYPE_KEY="TYPE";
	private String id,type;
	private TextView txtCode;
	private TextView txtContent;
	private TextView txtExpectDate;
	private TextView txtCreateDate;
	private TextView txtAttend;
	private TextView txtStatus;
	private TextView txtIsSite;
	private TextView txtOmission;
	private TextView txtFee;
	private TextView txtComment;
	private ImageView img;
	
	@Override
	public void defineContentView() {
		Intent data=getIntent();
		id=data.getStringExtra(ID_KEY);
		type=data.getStringExtra(TYPE_KEY);
		// Without both extras the layout is never set and no fetch starts; only a toast is shown.
		if(TextUtils.isEmpty(id)||TextUtils.isEmpty(type)){
			UIUtil.shortToast(context, "必填参数{id},{type}不能为空!");
		}else{
			setContentView(R.layout.activity_report_detail);
			super.setTitle("报事详情");
			super.setLeftListener(null);
			initComponent();
			
			fillData();
		}
	}
	
	private void initComponent(){
		txtCode=(TextView)findViewById(R.id.text_report_code);
		txtContent=(TextView)findViewById(R.id.text_report_content);
		txtExpectDate=(TextView)findViewById(R.id.text_report_expect_date);
		txtCreateDate=(TextView)findViewById(R.id.text_report_create_date);
		txtAttend=(TextView)findViewById(R.id.text_report_attend);
		txtIsSite=(TextView)findViewById(R.id.text_report_issite);
		txtStatus=(TextView)findViewById(R.id.text_report_status);
		txtOmission=(TextView)findViewById(R.id.text_report_omission);
		txtFee=(TextView)findViewById(R.id.text_report_fee);
		txtComment=(TextView)findViewById(R.id.text_report_comment);
		
		img=(ImageView)findViewById(R.id.img);
	}
	
	private void fillData(){
		new AsyncTask<Void, Void, ResultBean>(){
			ProgressDialog _Dialog;
			@Override
			protected void onPreExecute() {
				_Dialog=new ProgressDialog(context);
    			_Dialog.setMessage("报事信息加载中,请稍候...");
    			// The dialog can't be cancelled, so the screen stays blocked until the fetch
    			// returns.
    			_Dialog.setCancelable(false);
    			_Dialog.show();
			}

			@Override
			protected ResultBean doInBackground(Void... params) {
				return ReportUtility.getReport(id,type);
			}
			
			@Override
			protected void onPostExecute(ResultBean result) {
				if(_Dialog!=null&&_Dialog.isShowing()){
					_Dialog.dismiss();
				}
				// The field is cleared on every outcome, so the finished task no longer holds the
				// dialog.
				_Dialog=null;
				// Status 1 is treated as failure, and the views then keep their layout defaults.
				if(result.getStatus()==1){
					UIUtil.shortToast(context, "加载报事详情失败:"+result.getMessage());
				}else{
					ReportJSONBean report=(ReportJSONBean)result.getData();
					txtCode.setText(report.getCode());
					txtContent.setText(report.getContent());
					txtExpectDate.setText(report.getExpectTime());
					txtCreateDate.setText(report.getCreateDate());
					txtAttend.setText(report.getAttend());
					txtIsSite.setText(report.getIsSite());
					txtStatus.setText(report.getpStatus());
					txtComment.setText(report.getRemark());
					txtFee.setText(report.getFees());
					txtOmission.setText(report.getOmissions());
					
					String imagePath=report.getImages();
					// The image view becomes visible only when the report has an image path.
					if(!TextUtils.isEmpty(imagePath)){
						img.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(imagePath.startsWith("/") ? "file://" + imagePath : imagePath, img);
					}
				}
			}
		}.execute();
	}
}
