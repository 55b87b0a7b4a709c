/*
 * Callback interface that reports a click as a group index plus a child index.
 */
package com.lanvezo.framework.event.listener;

public interface OnGroupItemClickListener{
	public void onGroupItemClick(int groupPosition,int childPosition);
}
