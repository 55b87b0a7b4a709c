/*
 * Shows the image attached to one task. onCreate reads the "task_id" extra, opens a loading dialog
 * and sends ShowImageTask. The reply handler takes the filePath of the first entry in the reply's
 * data array and gives the gallery a one-item adapter.
 */
package com.melvozo.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvezo.project.R;
import com.melvozo.approval.api.TaskID;
import com.melvozo.approval.adapter.ShowImageAdapter;
import com.melvozo.approval.net.Response;
import com.melvozo.approval.task.BaseTask;
import com.melvozo.approval.train.ShowImageTask;
import com.melvozo.approval.view.image.ScaleGallery;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageShowActivity extends BaseActivity {
	private ScaleGallery mGallery;
	private String taskId;
	private String imgUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_show_layout);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if(bundle!=null)
		{
			taskId = bundle.getString("task_id");
		}
		doSearchImage();
		initViews();
	}
	
	private void initViews()
	{
		initTitleBar(getString(R.string.mobile_approval_show_process_im));
		getLeftImage().setImage(R.drawable.title_main_back_im);
		mGallery = (ScaleGallery)findViewById(R.id.show_iamge);
		mGallery.setVerticalFadingEdgeEnabled(false);
		mGallery.setHorizontalFadingEdgeEnabled(false);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);

	}
	
	@Override
	public void onTaskFinished(Object object) {
		// Runs before any check, so it happens on every outcome, including a null response or an
		// error status.
		toast.dismiss();
		BaseTask task = (BaseTask)object;
		Response resp = task.getResponse();
		if(resp!=null)
		{
			switch (task.getTaskId()) {
			case TaskID.SHOW_IMAGE_TASK_ID:
				if(resp.getStatusCode()==200)
				{
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					if(resultCode==0)
					{
						JSONArray data = json.optJSONArray("data");
						// Only the first entry is used; a missing or empty data array leaves the
						// gallery empty and shows no message.
						if(data == null || data.optJSONObject(0) == null) break;
						imgUrl = data.optJSONObject(0).optString("filePath");
						ArrayList<String> mArray = new ArrayList<String>();
						mArray.add(imgUrl);
						// A new adapter is built per reply, holding just this single path.
						ShowImageAdapter mAdapter = new ShowImageAdapter(this,mArray);
						mGallery.setAdapter(mAdapter);
					}
					else
					{
						String resultMsg = json.optString("resultMsg");
						showToast(resultMsg);
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	private void doSearchImage()
	{
		tipsDialog(this, getString(R.string.mobile_approval_loading), false);
		ShowImageTask mTask = new ShowImageTask(taskId);
		executeTask(mTask, this);
	}
}
