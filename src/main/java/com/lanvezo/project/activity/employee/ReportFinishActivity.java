/*
 * Lets an employee record how a report was handled. It shows the report's code, content, expected
 * time and client name from a ReportJSONBean passed in the intent. It collects a yes/no choice,
 * omission, fee and comment text, and an optional camera photo. The title bar's save button calls
 * finishReport, which reads the inputs on the UI thread. In the background it saves any photo as a
 * JPEG and submits everything through ReportUtility.finishLocalReport. A successful save closes
 * the screen; a failure shows the returned message and leaves the inputs for another try.
 */
package com.lanvezo.project.activity.employee;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanvezo.framework.utils.ImageUtil;
import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.project.R;
import com.lanvezo.project.activity.main.BaseTitleActivity;
import com.lanvezo.project.model.ReportJSONBean;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.utility.ReportUtility;

import java.io.File;

/**
 * 描述: (员工端报事处理界面)
 */
public class ReportFinishActivity extends BaseTitleActivity {

    /**
     * The intent extra key under which callers put the serializable ReportJSONBean; initComponent
     * reads it back.
     */
    public static final String REPORT_BEAN = "REPORT_BEAN";

    private Button btnTakePhoto;
    private TextView txtCode;
    private TextView txtContent;
    private TextView txtExpectDate;
    private TextView txtOwner;
    private RadioButton radioYes;
    private EditText editOmission;
    private EditText editFee;
    private EditText editComment;

    private ImageView img;

    private ReportJSONBean report;
    /**
     * The request code for the camera intent, matched in onActivityResult.
     */
    private final int REQUEST_CAMERA = 1;
    /**
     * The photo decoded after the camera returns. It stays null until then, and while it is null
     * finishReport sends no picture.
     */
    private Bitmap tempBitmap;
    /**
     * The file the camera is asked to write into. onActivityResult reads it back by path, so
     * takePhoto must set it before the result arrives.
     */
    private File tempPhoto;

    @Override
    public void defineContentView() {
        setContentView(R.layout.activity_report_finish);
        super.setTitle("报事处理");
        super.setLeftListener(null);
        super.setRightText("保存");
        // The save listener is attached before initComponent runs, so it is in place even on the
        // path where the report is missing and the screen finishes.
        super.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishReport();
            }
        });
        initComponent();
    }

    private void initComponent() {
        report = (ReportJSONBean) getIntent().getSerializableExtra(REPORT_BEAN);

        // Without the report bean, a toast is shown and the screen closes.
        if (report == null) {
            UIUtil.shortToast(this, "获取任务跟踪信息失败");
            finish();
        } else {
            btnTakePhoto = (Button) findViewById(R.id.btn_take_photo);
            btnTakePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    takePhoto();
                }
            });
            img = (ImageView) findViewById(R.id.img_photo);
            txtCode = (TextView) findViewById(R.id.text_report_code);
            txtContent = (TextView) findViewById(R.id.text_report_content);
            txtExpectDate = (TextView) findViewById(R.id.text_report_expect_date);
            txtOwner = (TextView) findViewById(R.id.text_report_owner);

            editOmission = (EditText) findViewById(R.id.edit_report_omissions);
            editFee = (EditText) findViewById(R.id.edit_report_fee);
            editComment = (EditText) findViewById(R.id.edit_report_comment);
            radioYes = (RadioButton) findViewById(R.id.radio_yes);

            txtCode.setText(report.getCode());
            txtContent.setText(report.getContent());
            txtExpectDate.setText(report.getExpectTime());
            txtOwner.setText(report.getClientName());
        }

    }

    private void takePhoto() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each shot gets a fresh temp file under sqt/temp, which is handed to the camera as
        // EXTRA_OUTPUT. The full image is therefore written to that file rather than returned in
        // the result intent.
        tempPhoto = ImageUtil.getTempImagePathFile("sqt/temp");
        Uri uri = Uri.fromFile(tempPhoto);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // The image is decoded from the file with the size argument given to
                // decodeSampledFile. It is then shown in place of the take-photo button, which is
                // hidden and leaves no way to take another.
                tempBitmap = ImageUtil.decodeSampledFile(tempPhoto.getAbsolutePath(), 1024);
                img.setImageBitmap(tempBitmap);
                img.setVisibility(View.VISIBLE);
                btnTakePhoto.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 提交报事处理意见
     */
    private void finishReport() {
        // The attend status is "1" when the yes radio is checked and "2" in every other case.
        String status = "2";
        if (radioYes.isChecked()) {
            status = "1";
        }
        final String attend = status;
        // The text fields are read here on the UI thread and captured as finals, so doInBackground
        // never touches the views.
        final String omission = editOmission.getText().toString();
        final String fee = editFee.getText().toString();
        final String comment = editComment.getText().toString();

        new AsyncTask<Void, Void, ResultBean>() {

            @Override
            protected ResultBean doInBackground(Void... voids) {
                // With no photo, an empty string is sent as the picture. Otherwise the bitmap is
                // compressed to JPEG at quality 40 into a new file under sqt/report, and whatever
                // saveBitmapToSd returns is sent.
                String pic = "";
                if (tempBitmap != null) {
                    pic = ImageUtil.saveBitmapToSd(tempBitmap, ImageUtil.getTempImagePathFile("sqt/report").getAbsolutePath(), true, Bitmap.CompressFormat.JPEG, 40);
                }
                return ReportUtility.finishLocalReport(
                        report.getId(),
                        report.getTaskId(),
                        report.getProjectName(),
                        attend,
                        omission,
                        fee,
                        pic,
                        comment);
            }

            @Override
            protected void onPostExecute(ResultBean result) {
                // A status of 1 is treated as a failure, as in the list screens. The screen stays
                // open so the user can save again.
                if (result.getStatus() == 1) {
                    UIUtil.shortToast(context, "保存失败:" + result.getMessage());
                } else {
                    UIUtil.shortToast(context, "保存成功");
                    context.finish();
                }
            }
        }.execute();
    }

}
