/*
 * Lists users with a checkbox each for DesignateListActivity and allows one selection at a time.
 * The hash map keeps a checked flag per position, and setList and addItem add unchecked entries
 * for the positions they fill. Checking a row clears every other flag, shows the user's real name
 * in a toast, passes the login name to the activity and redraws the list. Unchecking passes null
 * instead.
 */
package com.melvozo.approval.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvezo.project.R;
import com.melvozo.approval.activity.DesignateListActivity;
import com.melvozo.approval.entity.User;

import java.util.ArrayList;
import java.util.HashMap;

public class DesignateListAdapter extends BaseAdapter {
	
	/**
	 * Supplies the inflater and strings, and receives the chosen login name.
	 */
	DesignateListActivity mActivity;
	private ArrayList<User> mArray = new ArrayList<User>();
	
	public DesignateListAdapter(DesignateListActivity activity){
		this.mActivity = activity;
	}
	
	@Override
	public int getCount() {
		return mArray.size();
	}
    
	@Override
	public Object getItem(int position) {
		return mArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Checked flags by position; at most one is true after any checkbox change.
	 */
	private HashMap<Integer, Boolean> hash = new HashMap<Integer, Boolean>();
	
	/**
	 * Keeps the caller's list itself and marks each of its positions unchecked.
	 */
	public void setList(ArrayList<User> array){
		mArray = array;
		
		for(int i = 0; i < array.size(); i++){
			hash.put(i, false);
		}
	}
	
	/**
	 * Marks the new position unchecked, because getView needs an entry for every shown position.
	 */
	public void addItem(User user){
		// Uses the size before the add, which is the new user's index.
		hash.put(mArray.size(), false);
		mArray.add(user);
	}
	
	public ArrayList<User> getList(){
		return mArray;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if(convertView == null) {
			mHolder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(R.layout.designate_list_item, null);
			mHolder.mNameTv = (TextView) convertView.findViewById(R.id.designate_item_name);
			mHolder.mDepartTv = (TextView) convertView.findViewById(R.id.designate_item_department_name_tv);
			mHolder.mOfficeTv = (TextView) convertView.findViewById(R.id.designate_item_office_name_tv);
			mHolder.mCheck = (CheckBox) convertView.findViewById(R.id.designate_item_check);
			
			convertView.setTag(mHolder);
		}else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		final User user = mArray.get(position);
		
		mHolder.mNameTv.setText(user.getRealName());
		mHolder.mDepartTv.setText(String.format(mActivity.getString(R.string.mobile_approval_dept_name_str), user.getDeptName()));
		mHolder.mOfficeTv.setText(String.format(mActivity.getString(R.string.mobile_approval_role_name_str), user.getRoleName()));
		// a recycled view still carries the previous row's listener
		mHolder.mCheck.setOnCheckedChangeListener(null);
		mHolder.mCheck.setChecked(hash.get(position));
	    mHolder.mCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				// Unchecking clears this flag and the activity's login name, so nobody is selected.
				hash.put(position, isChecked);
				
				// only one user can be selected at a time
				if(buttonView.isChecked()) {
					// Every other position is cleared: checking row 2 of 4 sets rows 0, 1 and 3 to
					// false.
					for(int i = 0; i < mArray.size(); i++) {
						if(i != position) {
							hash.put(i, false);
						}
					}
				    
					Toast.makeText(mActivity, user.getRealName(), Toast.LENGTH_LONG).show();
					// The activity holds the selected login name; null means no one is chosen.
					mActivity.setDesigneeLoginName(user.getLoginName());
				}else {
					mActivity.setDesigneeLoginName(null);
				}
				
			    // Redraws so that rows still on screen drop their old check; getView detaches the
			    // listener before restoring each flag, so the redraw starts no new callbacks.
			    notifyDataSetChanged();
			}

			
		});
		
		return convertView;
	}
	
	/**
	 * Child views of one row, stored as the view's tag.
	 */
	class ViewHolder{
		TextView mNameTv;
		TextView mDepartTv;
		TextView mOfficeTv;
		CheckBox mCheck;
	}
	
	

}
