/*
 * Guide screen that declares a pager, its page views, dot indicators and a current index, while
 * onCreate defers entirely to BaseActivity's registration and initView hook.
 */
package com.lanvezo.framework.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class GuideActivity extends BaseActivity{

	private static String TAG = GuideActivity.class.getSimpleName();
	private ViewPager vp;
	private List<View> views;
	
    private ImageView[] dots;
	private int currentIndex;  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	
}
