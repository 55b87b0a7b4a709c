/*
 * Pages a fixed array of ImageViews. instantiateItem adds the view at a position to the container
 * and returns that same view as the page key. isViewFromObject then matches views by identity, and
 * destroyItem removes the view again.
 */
package com.lanvezo.project.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Banner pager of the news page: one page per image view.
 */
public class AdapterNewsPager extends PagerAdapter
{
	/**
	 * The empty array keeps getCount at 0 until setData is called; setData does not notify, so the
	 * caller must refresh the pager.
	 */
	private ImageView[] mViews = new ImageView[0];

	public void setData(ImageView[] views)
	{
		this.mViews = views;
	}

	@Override
	public int getCount()
	{
		return mViews.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		container.addView(mViews[position]);
		return mViews[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}
}
