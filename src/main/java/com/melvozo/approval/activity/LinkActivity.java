/*
 * Builds a read-only view of form fields from the TaskProcess list passed in the intent, adding
 * every view in code to one vertical layout. Top-level entries become sections according to their
 * show type: 9 adds a header, a divider and the rows of its first child group; 7 adds a header
 * over a list of child rows; 10 adds only a header and a divider. initView draws each field as a
 * label beside its value. The screen closes at once if no list is passed.
 */
package com.melvozo.approval.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.project.R;
import com.melvozo.approval.Globals;
import com.melvozo.approval.adapter.LinkTableRowAdapter;
import com.melvozo.approval.entity.TaskProcess;
import com.melvozo.approval.view.RigidListView;

import java.util.ArrayList;

/*
 * 表格内容详情界面
 * */
public class LinkActivity extends BaseActivity {
	private ArrayList<TaskProcess> mArray;
	private LinearLayout mMainLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_details_activity);
		// getSerializableExtra returns null when the extra is absent, which the next check
		// handles.
		mArray = (ArrayList<TaskProcess>)getIntent().getSerializableExtra(Globals.EXTRA_PROCESS_LIST_OBJECT);
		if(mArray==null)
		{
			// finish() does not end onCreate, so the else branch is what keeps initViews from
			// running on a null list.
			finish();
		}
		else
		{
			initViews();
		}
	}
	
	private void initViews()
	{
		initTitleBar(getString(R.string.mobile_approval_table_details));
		getLeftImage().setImage(R.drawable.title_main_back_im);
		mMainLayout = (LinearLayout)findViewById(R.id.content_details_main_layput);
		// The confirm area of the shared layout is hidden because this screen only displays data.
		findViewById(R.id.sure_layout).setVisibility(View.GONE);
		for(TaskProcess task:mArray)
		{
			// Entries with isRead 3, and entries with fieldSpecId 0 and no name, are skipped.
			// initView applies the same rule to child fields.
			if(task.getIsRead()==3||(task.getFieldSpecId()==0&&(task.getFieldSpecName()==null||task.getFieldSpecName().equals(""))))
			{
				continue;
			}
			// Show types other than 9, 7 and 10 add nothing at the top level.
			if(task.getProcessShowType()==9)
			{
				LinearLayout groupLayout = new LinearLayout(this);
				groupLayout.setOrientation(LinearLayout.VERTICAL);
				TextView tv=new TextView(this);
		        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		        tv.setPadding(16,30, 0, 20);
		        tv.setTextSize(16);
		        tv.setTextColor(0xFF555555);
		        tv.setText(task.getFieldSpecName());
		        groupLayout.addView(tv);
		        // The header goes in first, then the divider, then the field rows, which gives the
		        // on-screen order header, line, fields.
		        mMainLayout.addView(groupLayout);
		        ImageView divider=new ImageView(this);
		        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		        divider.setImageResource(R.drawable.comm_line);
		        mMainLayout.addView(divider);
		        // Only the first child group is drawn; a type-9 entry must carry at least one
		        // group, or get(0) throws.
		        initView(task.getmTaskProcesses().get(0));
			}
			else if(task.getProcessShowType()==7)
			{
				LinearLayout groupLayout = new LinearLayout(this);
				groupLayout.setOrientation(LinearLayout.VERTICAL);
				TextView tv=new TextView(this);
		        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		        tv.setPadding(16,30, 0, 20);
		        tv.setTextSize(16);
		        tv.setTextColor(0xFF555555);
		        tv.setText(task.getFieldSpecName());
		        groupLayout.addView(tv);
		        RigidListView listview = new RigidListView(this);
		        listview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		        ArrayList<ArrayList<TaskProcess>> mChildArray = task.getmTaskProcesses();
		        // Each inner list of mChildArray is handed to the adapter as one table row.
		        LinkTableRowAdapter adapter = new LinkTableRowAdapter(this,mChildArray);
		        listview.setAdapter(adapter);
		        groupLayout.addView(listview);
		        mMainLayout.addView(groupLayout);
			}
			else if(task.getProcessShowType()==10)
			{
				LinearLayout groupLayout = new LinearLayout(this);
				groupLayout.setOrientation(LinearLayout.VERTICAL);
				TextView tv=new TextView(this);
		        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		        tv.setPadding(16,30, 0, 20);
		        tv.setTextSize(16);
		        tv.setTextColor(0xFF555555);
		        tv.setText(task.getFieldSpecName());
		        groupLayout.addView(tv);
		        mMainLayout.addView(groupLayout);
		        ImageView divider=new ImageView(this);
		        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		        divider.setImageResource(R.drawable.comm_line);
		        mMainLayout.addView(divider);
			}
			
		}
		
	}
	
	private void initView(ArrayList<TaskProcess> mTaskProcesses)
	{
		for(TaskProcess task : mTaskProcesses)
		{
			if(task.getIsRead()==3||(task.getFieldSpecId()==0&&(task.getFieldSpecName()==null||task.getFieldSpecName().equals(""))))
			{
				continue;
			}
			// The label has weight 1 and the value weight 2, both with zero width, so the label
			// takes a third of the row. For example, a 900px row gives a 300px label and a 600px
			// value, before padding.
			LinearLayout rowLayout=new LinearLayout(this);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			rowLayout.setPadding(0, 10, 0, 10);
			TextView mLabelText = new TextView(this);
			mLabelText.setText(task.getFieldSpecName());
			mLabelText.setTextSize(14);
			mLabelText.setTextColor(0xFF888888);
			mLabelText.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1));
			// The label is right-aligned so it sits against its value.
			mLabelText.setGravity(Gravity.RIGHT);
			mLabelText.setPadding(0, 10, 20, 10);
			rowLayout.addView(mLabelText);
			// For types 0 to 2, isRead 1 shows plain text and isRead 2 shows a prefilled EditText.
			// Types 3 to 5 show text only when isRead is 1. Any other combination leaves a label
			// with no value.
			switch (task.getProcessShowType()) {
			case 0:
			case 1:
			case 2:
				if(task.getIsRead()==1)
				{
					TextView mContentTv = new TextView(this);
					mContentTv.setText(task.getProcessValue());
					mContentTv.setSingleLine(true);
					mContentTv.setEllipsize(TextUtils.TruncateAt.END);
					mContentTv.setTextSize(14);
					mContentTv.setTextColor(0xFF000000);
					mContentTv.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,2));
					rowLayout.addView(mContentTv);
				}
				else if(task.getIsRead()==2)
				{
					// Text typed here is not read back anywhere in this class.
					EditText mEditTv = new EditText(this);
					mEditTv.setText(task.getProcessValue());
					mEditTv.setTextSize(14);
					mEditTv.setTextColor(0xFF000000);
					mEditTv.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,2));
					rowLayout.addView(mEditTv);
					mEditTv.setSingleLine(true);
					mEditTv.setEllipsize(TextUtils.TruncateAt.END);
				}
				break;
			case 3:
			case 4:
			case 5:
				if(task.getIsRead()==1)
				{
					TextView mContentTv = new TextView(this);
					mContentTv.setText(task.getProcessValue());
					mContentTv.setSingleLine(true);
					mContentTv.setEllipsize(TextUtils.TruncateAt.END);
					mContentTv.setTextSize(14);
					mContentTv.setTextColor(0xFF000000);
					mContentTv.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,2));
					rowLayout.addView(mContentTv);
				}
				break;
			default:
				break;
			}
			// Each row is followed by its own divider line.
			ImageView divider=new ImageView(this);
	        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
	        divider.setImageResource(R.drawable.comm_line);
	        mMainLayout.addView(rowLayout);
	        mMainLayout.addView(divider);
		}
	}
	
	
}
