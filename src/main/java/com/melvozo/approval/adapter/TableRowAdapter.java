/*
 * Lays out a task's process data as a table inside a list. Each list row is a list of TaskProcess
 * entries: up to three fill the first three columns and the fourth column is an action cell. The
 * constructor repeats the first row at index 0 to serve as a header showing field names and an
 * operation label. Later rows show values and a details label whose tap passes that row's entries
 * to the activity. Entries whose read flag is 3 are removed from a row's list each time it is
 * bound.
 */
package com.melvozo.approval.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvezo.project.R;
import com.melvozo.approval.activity.ProcessDetailsActivity;
import com.melvozo.approval.entity.TaskProcess;

import java.util.ArrayList;

/**
 * 根据一条任务单的流程数据生成一个TableRow
 *
 */
public class TableRowAdapter extends BaseAdapter{
	
	ProcessDetailsActivity mActivity;
	private ArrayList<ArrayList<TaskProcess>> mArray = new ArrayList<ArrayList<TaskProcess>>();
	
	public TableRowAdapter(ProcessDetailsActivity activity,ArrayList<ArrayList<TaskProcess>> array){
		mActivity = activity;
		// The same list object is inserted again at the front, so the header and the first data
		// row share one list, and the caller's list is changed. For example, rows [A, B] become
		// [A, A, B], giving 3 list rows.
		if(array.size() > 0){
			ArrayList<TaskProcess> firstRow = array.get(0);
			array.add(0, firstRow);
		}
		mArray = array;
	}

	public int getCount() {
		return mArray.size();
	}

	public Object getItem(int position) {
		return mArray.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder mHolder;
		if(convertView == null){
			convertView = mActivity.getLayoutInflater().inflate(R.layout.table_list_item, null);
			mHolder = new ViewHolder();
			mHolder.tv1 = (TextView)convertView.findViewById(R.id.table_item_tv1);
			mHolder.tv2 = (TextView)convertView.findViewById(R.id.table_item_tv2);
			mHolder.tv3 = (TextView)convertView.findViewById(R.id.table_item_tv3);
			mHolder.tv4 = (TextView)convertView.findViewById(R.id.table_item_tv4);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder)convertView.getTag();
		}
		final ArrayList<TaskProcess> arrayObject = mArray.get(position);
		// Entries are removed in place, and i-- keeps the entry that shifts into slot i from being
		// skipped. For example, [x(3), y, z(3)] becomes [y]. The removal persists in the stored
		// list that the details click later passes on.
		for(int i = 0; i < arrayObject.size(); i++){
			TaskProcess object = arrayObject.get(i);
			if(object.getIsRead() == 3){
				arrayObject.remove(i);
				i--;
			}
		}
		// One entry hides tv2 and tv3, and two entries hide tv3. A recycled view may have them
		// hidden, so they are shown first.
		int size = arrayObject.size();
		mHolder.tv2.setVisibility(View.VISIBLE);
		mHolder.tv3.setVisibility(View.VISIBLE);
		// With no entries left, all columns stay visible and no column text is set.
		if(size == 1){
			mHolder.tv2.setVisibility(View.GONE);
			mHolder.tv3.setVisibility(View.GONE);
		}else if(size == 2){
			mHolder.tv3.setVisibility(View.GONE);
		}
		// Position 0 is the header copy, so it shows field names instead of values.
		if(position == 0){
			// Entries beyond the third have no column and are not shown.
			for(int i = 0; i < arrayObject.size(); i++){
				TaskProcess object = arrayObject.get(i);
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
			// Clears any listener a recycled data row left behind, so tapping the header cell does
			// nothing.
			mHolder.tv4.setOnClickListener(null);
		}else{
			for(int i = 0; i < arrayObject.size(); i++){
				TaskProcess object = arrayObject.get(i);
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
			mHolder.tv4.setText(R.string.mobile_approval_details_str);
			mHolder.tv4.setTextColor(Color.BLACK);
			// The listener captures this row's filtered list, so the details shown match the row
			// that was tapped.
			mHolder.tv4.setOnClickListener(new View.OnClickListener(){

				public void onClick(View v) {
					mActivity.showTablesDetails(arrayObject);
				}
				
			});
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView tv1;
		TextView tv2;
		TextView tv3;
		TextView tv4;
	}
}
