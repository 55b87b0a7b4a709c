/*
 * Keeps the activity it was built with and returns itself from add and display, so calls can be
 * chained. Display writes start and end log lines.
 */
package com.lanvezo.framework.utils;

import android.app.Activity;
import android.view.View;

public class UIBuilder
{
	protected Activity context = null;

	public UIBuilder(
		Activity context
	)
	{
		this.context = context;
		LogUtil.d("start UIBuilder ");
	}

	public UIBuilder add(
		View... v
	)
	{
		for (int i = 0; i < v.length; i++)
		{
			
		}
		return this;
	}
	
	public UIBuilder display()
	{
		LogUtil.d("display start ");
		LogUtil.d("display end ");
		
		return this;
	}
}
