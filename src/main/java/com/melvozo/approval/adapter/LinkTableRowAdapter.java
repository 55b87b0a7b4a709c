/*
 * Shows a table in which each list item is one row of TaskProcess entries, with up to three value
 * columns and a fourth text cell. The constructor puts the first row again at index 0, and getView
 * draws that copy as a header from the field spec names. Later positions show each entry's process
 * value. Before drawing, getView removes entries whose read flag is 3 from the row list itself and
 * sizes the visible columns to what remains.
 */
package com.melvozo.approval.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvezo.project.R;
import com.melvozo.approval.activity.LinkActivity;
import com.melvozo.approval.entity.TaskProcess;

import java.util.ArrayList;

public class LinkTableRowAdapter extends BaseAdapter {
	
	/**
	 * Rows of the table; index 0 is the header copy whenever the list is not empty.
	 */
	private ArrayList<ArrayList<TaskProcess>> mArray = new ArrayList<ArrayList<TaskProcess>>();
	LinkActivity mActivity;
	/**
	 * Inserts into the caller's list itself, so index 0 and index 1 then hold the same row object:
	 * 3 rows become 4 items. An empty list stays empty and gets no header.
	 */
	public LinkTableRowAdapter(LinkActivity activity, ArrayList<ArrayList<TaskProcess>> array){
		this.mActivity = activity;
		// the first row is repeated as the header row
		if(array.size() > 0){
			ArrayList<TaskProcess> firstRow = array.get(0);
			array.add(0, firstRow);
		}
		
		mArray = array;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder mHolder;
		
		if(convertView == null ){
			convertView = mActivity.getLayoutInflater().inflate(R.layout.table_list_item, null);
			mHolder = new ViewHolder();
			mHolder.tv1 = (TextView) convertView.findViewById(R.id.table_item_tv1);
			mHolder.tv2 = (TextView) convertView.findViewById(R.id.table_item_tv2);
			mHolder.tv3 = (TextView) convertView.findViewById(R.id.table_item_tv3);
			mHolder.tv4 = (TextView) convertView.findViewById(R.id.table_item_tv4);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		int size;
		ArrayList<TaskProcess> arrayObject;
		// Removal changes the stored row, so it persists for later binds; because the header and
		// the first data row share one list, it applies to both.
		arrayObject = mArray.get(position);
		for(int i = 0; i < arrayObject.size(); i++){
			TaskProcess object =  arrayObject.get(i);
			if(object.getIsRead() == 3){
				arrayObject.remove(i);
				// Stepping i back keeps the index on the slot the next entry shifted into: for [a,
				// b, c] with b flagged, c is checked next at index 1.
				i--;
			}
		}
		size = arrayObject.size();
		
		// One entry hides tv2 and tv3, and two entries hide tv3. A recycled view may have them
		// hidden, so they are shown first.
		mHolder.tv2.setVisibility(View.VISIBLE);
		mHolder.tv3.setVisibility(View.VISIBLE);
		if(size == 1){
			mHolder.tv2.setVisibility(View.GONE);
			mHolder.tv3.setVisibility(View.GONE);
		}else if(size == 2){
			mHolder.tv3.setVisibility(View.GONE);
		}
		
		mHolder.tv4.setVisibility(View.GONE);
		
		
		// The header uses field spec names instead of values, and it returns here so the data
		// row's label and listener are not set.
		if(position == 0){

			// Only the first three entries have a column; any further ones are not shown.
			for(int i = 0; i < arrayObject.size(); i++){
				TaskProcess object =  arrayObject.get(i);
				if(i == 0){
					mHolder.tv1.setText(object.getFieldSpecName());
					mHolder.tv1.setTextColor(Color.GRAY);
				}else if(i == 1){
					mHolder.tv2.setText(object.getFieldSpecName());
					mHolder.tv2.setTextColor(Color.GRAY);
				}else if(i == 2){
					mHolder.tv3.setText(object.getFieldSpecName());
					mHolder.tv3.setTextColor(Color.GRAY);
				}
			}
			
			mHolder.tv4.setText(R.string.mobile_approval_opera_str);
			mHolder.tv4.setTextColor(Color.GRAY);
			
			return convertView;
		}
		
		// Data rows fill the same columns with each entry's process value.
		for(int i = 0; i < arrayObject.size(); i++){
			TaskProcess object =  arrayObject.get(i);
			if(i == 0){
				mHolder.tv1.setText(object.getProcessValue());
				mHolder.tv1.setTextColor(Color.GRAY);
			}else if(i == 1){
				mHolder.tv2.setText(object.getProcessValue());
				mHolder.tv2.setTextColor(Color.GRAY);
			}else if(i == 2){
				mHolder.tv3.setText(object.getProcessValue());
				mHolder.tv3.setTextColor(Color.GRAY);
			}
		}
		// Data rows end with the details label in black, unlike the gray header cells.
		mHolder.tv4.setText(R.string.mobile_approval_details_str);
		mHolder.tv4.setTextColor(Color.BLACK);
		mHolder.tv4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});

		return convertView;
	}
	
	
	/**
	 * Cells of one table row, stored as the view's tag.
	 */
	class ViewHolder{
		TextView tv1;
		TextView tv2;
		TextView tv3;
		TextView tv4;
	}

}
