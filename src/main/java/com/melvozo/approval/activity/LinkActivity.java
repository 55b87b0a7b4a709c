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
		mArray = (ArrayList<TaskProcess>)getIntent().getSerializableExtra(Globals.EXTRA_PROCESS_LIST_OBJECT);
		if(mArray==null)
		{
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
		findViewById(R.id.sure_layout).setVisibility(View.GONE);
		for(TaskProcess task:mArray)
		{
			if(task.getIsRead()==3||(task.getFieldSpecId()==0&&(task.getFieldSpecName()==null||task.getFieldSpecName().equals(""))))
			{
				continue;
			}
			if(task.getProcessShowType()==9)
			{
				LinearLayout ll2 = new LinearLayout(this);
				ll2.setOrientation(LinearLayout.VERTICAL);
				TextView tv=new TextView(this);
		        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		        tv.setPadding(16,30, 0, 20);
		        tv.setTextSize(16);
		        tv.setTextColor(0xFF555555);
		        tv.setText(task.getFieldSpecName());
		        ll2.addView(tv);
		        mMainLayout.addView(ll2);
		        ImageView im=new ImageView(this);
		        im.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		        im.setImageResource(R.drawable.comm_line);
		        mMainLayout.addView(im);
		        initView(task.getmTaskProcesses().get(0));
			}
			else if(task.getProcessShowType()==7)
			{
				LinearLayout ll2 = new LinearLayout(this);
				ll2.setOrientation(LinearLayout.VERTICAL);
				TextView tv=new TextView(this);
		        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		        tv.setPadding(16,30, 0, 20);
		        tv.setTextSize(16);
		        tv.setTextColor(0xFF555555);
		        tv.setText(task.getFieldSpecName());
		        ll2.addView(tv);
		        RigidListView listview = new RigidListView(this);
		        listview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		        ArrayList<ArrayList<TaskProcess>> mChildArray = task.getmTaskProcesses();
		        LinkTableRowAdapter adapter = new LinkTableRowAdapter(this,mChildArray);
		        listview.setAdapter(adapter);
		        ll2.addView(listview);
		        mMainLayout.addView(ll2);
			}
			else if(task.getProcessShowType()==10)
			{
				LinearLayout ll2 = new LinearLayout(this);
				ll2.setOrientation(LinearLayout.VERTICAL);
				TextView tv=new TextView(this);
		        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		        tv.setPadding(16,30, 0, 20);
		        tv.setTextSize(16);
		        tv.setTextColor(0xFF555555);
		        tv.setText(task.getFieldSpecName());
		        ll2.addView(tv);
		        mMainLayout.addView(ll2);
		        ImageView im=new ImageView(this);
		        im.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		        im.setImageResource(R.drawable.comm_line);
		        mMainLayout.addView(im);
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
			LinearLayout ll1=new LinearLayout(this);
			ll1.setOrientation(LinearLayout.HORIZONTAL);
			ll1.setPadding(0, 10, 0, 10);
			TextView mLabelText = new TextView(this);
			mLabelText.setText(task.getFieldSpecName());
			mLabelText.setTextSize(14);
			mLabelText.setTextColor(0xFF888888);
			mLabelText.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1));
			mLabelText.setGravity(Gravity.RIGHT);
			mLabelText.setPadding(0, 10, 20, 10);
			ll1.addView(mLabelText);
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
					ll1.addView(mContentTv);
				}
				else if(task.getIsRead()==2)
				{
					EditText mEditTv = new EditText(this);
					mEditTv.setText(task.getProcessValue());
					mEditTv.setTextSize(14);
					mEditTv.setTextColor(0xFF000000);
					mEditTv.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,2));
					ll1.addView(mEditTv);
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
					ll1.addView(mContentTv);
				}
				break;
			default:
				break;
			}
			ImageView im=new ImageView(this);
	        im.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
	        im.setImageResource(R.drawable.comm_line);
	        mMainLayout.addView(ll1);
	        mMainLayout.addView(im);
		}
	}
	
	
}
