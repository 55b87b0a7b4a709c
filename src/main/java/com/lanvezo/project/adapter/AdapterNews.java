/*
 * Adapts a list of NoticeJSONBean news items into rows with an optional picture, a title and a
 * summary, reusing views through a ViewHolder. setData replaces the list, and appendData adds the
 * next page to the end of the current one; neither notifies, so the caller refreshes the list.
 * Pictures load through the shared universal-image-loader instance, and the row id, not getItem,
 * carries each item's identity.
 */
package com.lanvezo.project.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.project.R;
import com.lanvezo.project.model.NoticeJSONBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * News list of the start screen: picture, title and summary per row.
 */
public class AdapterNews extends BaseAdapter
{
	private List<NoticeJSONBean> mData = new ArrayList<NoticeJSONBean>();
	private LayoutInflater mLayoutInflater;

	public AdapterNews(Activity activity)
	{
		this.mLayoutInflater = activity.getLayoutInflater();
	}

	public void setData(List<NoticeJSONBean> mData)
	{
		this.mData = mData;
	}

	public void appendData(List<NoticeJSONBean> mData)
	{
		// Adds into whatever list setData last stored, so that list must be mutable; with the
		// default ArrayList, appending before any setData also works.
		this.mData.addAll(mData);
	}

	@Override
	public int getCount()
	{
		return mData.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Always null, so callers must identify a row through getItemId.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		// The row id is the news id, passed on as the long "ID" extra.
		return mData.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_list_news, null);
			holder.imgNews = (ImageView) convertView.findViewById(R.id.news_image);
			holder.txtTitle = (TextView) convertView.findViewById(R.id.news_title);
			holder.txtSummary = (TextView) convertView.findViewById(R.id.news_summary);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		NoticeJSONBean news = mData.get(position);
		holder.txtTitle.setText(news.getTitle());
		holder.txtSummary.setText(news.getSummary());
		// Set on every bind, so a recycled row never keeps another row's picture.
		if (TextUtils.isEmpty(news.getImage()))
		{
			holder.imgNews.setVisibility(View.GONE);
		}
		else
		{
			holder.imgNews.setVisibility(View.VISIBLE);
			// Uses the ImageLoader singleton, which has to be initialised elsewhere before the
			// first row with a picture is drawn.
			ImageLoader.getInstance().displayImage(news.getImage(), holder.imgNews);
		}
		return convertView;
	}

	private class ViewHolder
	{
		public ImageView imgNews;
		public TextView txtTitle;
		public TextView txtSummary;
	}
}
