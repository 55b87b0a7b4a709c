/*
 * Lets a ListView take the full height of all its rows.
 */
package com.melvozo.approval.view;

import android.content.Context;
import android.widget.ListView;

/**
 * A ListView that measures all its rows, so it shows them all when nested in a ScrollView.
 */
public class RigidListView extends ListView {

	public RigidListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A spec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size an
		// AT_MOST spec can hold.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
