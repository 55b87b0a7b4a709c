/*
 * Shows the fields of one approval process as a form built at run time from the TaskProcess list
 * passed in the intent. Each shown field becomes a horizontal row with a grey label, then a
 * read-only text, an editable text or a spinner, chosen by its show type and read mode, followed
 * by a divider line. The confirm button and the title's back button both just close the screen.
 */
package com.melvozo.approval.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvezo.project.R;
import com.melvozo.approval.Globals;
import com.melvozo.approval.entity.TaskProcess;

import java.util.ArrayList;

public class ContentDetailsActivity extends BaseActivity {

	private LinearLayout mMainLayout;
	private Button mSureBtn;

	/**
	 * Fixed choices put into every editable spinner; the field's own value neither fills nor
	 * preselects them.
	 */
	private String mItems[] = { "工商银行", "招商银行", "建设银行", "农业银行" };
	private ArrayList<TaskProcess> mArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_details_activity);
		// The cast is unchecked. If the extra is missing the screen closes, and the else keeps
		// initViews from running, since finish does not end onCreate.
		mArray = (ArrayList<TaskProcess>) getIntent().getSerializableExtra(
				Globals.EXTRA_PROCESS_LIST_OBJECT);
		if (mArray == null) {
			finish();
		} else {
			initViews();
		}
	}

	private void initViews() {
		initTitleBar(getString(R.string.mobile_approval_table_details));
		getLeftImage().setImage(R.drawable.title_main_back_im);
		mMainLayout = (LinearLayout) findViewById(R.id.content_details_main_layput);
		mSureBtn = (Button) findViewById(R.id.content_details_sure_btn);
		mSureBtn.setOnClickListener(this);
		for (TaskProcess task : mArray) {
			// Fields with read mode 3 are hidden entirely. Any other field needs a non-zero spec
			// id or a non-empty name to get a row.
			if (task.getIsRead() == 3) {
				continue;
			}
			if (task.getFieldSpecId() != 0
					|| (task.getFieldSpecName() != null && !task
							.getFieldSpecName().equals(""))) {
				LinearLayout rowLayout = new LinearLayout(this);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				rowLayout.setPadding(0, 10, 0, 10);
				TextView mLabelText = new TextView(this);
				mLabelText.setText(task.getFieldSpecName());
				mLabelText.setTextSize(14.f);
				mLabelText.setTextColor(Color.GRAY);
				// Width 0 with weight 1 for the label and 2 for the value splits the row into
				// thirds: on a 300 px row the label gets 100 px and the value 200 px.
				mLabelText.setLayoutParams(new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				mLabelText.setGravity(Gravity.RIGHT);
				mLabelText.setPadding(0, 10, 20, 10);
				rowLayout.addView(mLabelText);
				// Show types 0 to 2 are text fields and 3 to 5 are choice fields. Read mode 1
				// gives read-only text and mode 2 an editor; any other mode or type leaves the row
				// with only its label.
				switch (task.getProcessShowType()) {
				case 0:
				case 1:
				case 2:
					if (task.getIsRead() == 1) {
						TextView mContentTv = new TextView(this);
						mContentTv.setText(task.getProcessValue());
						mContentTv.setSingleLine(true);
						mContentTv.setEllipsize(TextUtils.TruncateAt.END);
						mContentTv.setTextSize(14.f);
						mContentTv.setTextColor(Color.BLACK);
						mContentTv.setLayoutParams(new LinearLayout.LayoutParams(
								0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
						rowLayout.addView(mContentTv);
					} else if (task.getIsRead() == 2) {
						// EditText
						EditText mEditTv = new EditText(this);
						mEditTv.setText(task.getProcessValue());
						mEditTv.setTextSize(14.f);
						mEditTv.setTextColor(Color.BLACK);
						mEditTv.setLayoutParams(new LinearLayout.LayoutParams(
								0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
						rowLayout.addView(mEditTv);
						mEditTv.setSingleLine(true);
						mEditTv.setEllipsize(TextUtils.TruncateAt.END);
					}
					break;
				case 3:
				case 4:
				case 5:
					if (task.getIsRead() == 1) {
						TextView mContentTv = new TextView(this);
						mContentTv.setText(task.getProcessValue());
						mContentTv.setSingleLine(true);
						mContentTv.setEllipsize(TextUtils.TruncateAt.END);
						mContentTv.setTextSize(14.f);
						mContentTv.setTextColor(Color.BLACK);
						mContentTv.setLayoutParams(new LinearLayout.LayoutParams(
								0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
						rowLayout.addView(mContentTv);
					} else if (task.getIsRead() == 2) {
						// The spinner always lists mItems, whatever processValue holds.
						Spinner spinner = new Spinner(this);
						spinner.setLayoutParams(new LinearLayout.LayoutParams(
								0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
						ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(
								this, android.R.layout.simple_spinner_item,
								mItems);
						spinner.setAdapter(mArrayAdapter);
						rowLayout.addView(spinner);
					}
					break;
				default:
					break;
				}

				ImageView divider = new ImageView(this);
				divider.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				divider.setImageResource(R.drawable.comm_line);

				// Row and divider are added as a pair, so every shown field, the last one
				// included, is followed by a line.
				mMainLayout.addView(rowLayout);
				mMainLayout.addView(divider);
			}
		}

	}

	@Override
	public void onClick(View v) {
		// The base class handles the title buttons; only the confirm button is matched here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.content_details_sure_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
