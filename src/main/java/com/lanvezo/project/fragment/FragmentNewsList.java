/*
 * Shows a news list below a two-image header carousel. A Handler-posted Runnable advances the
 * pager every 3000 ms while the fragment is resumed. The XListView pages through
 * NewsUtility.listNews ten rows at a time. Refresh resets to page 1 and replaces the adapter data,
 * while load-more advances pageNo and appends. The listeners set pageNo and isRefresh before
 * calling fillData, which copies them into a background task that onPause cancels if it is still
 * running. Tapping a row opens NewsDetailActivity with the row id in the "ID" extra.
 */
package com.lanvezo.project.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.lanvezo.framework.controllers.routing.Router;
import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.framework.widget.xlistview.IXListViewLoadMore;
import com.lanvezo.framework.widget.xlistview.IXListViewRefreshListener;
import com.lanvezo.framework.widget.xlistview.XListView;
import com.lanvezo.project.R;
import com.lanvezo.project.activity.news.NewsDetailActivity;
import com.lanvezo.project.adapter.AdapterNews;
import com.lanvezo.project.adapter.AdapterNewsPager;
import com.lanvezo.project.model.NoticeListJSONBean;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.utility.NewsUtility;

import java.util.Date;

/**
 * 最闻列表
 */
public class FragmentNewsList extends Fragment {

	private View view;
	private ViewPager mViewPager;
	private XListView mListView;
	private AdapterNewsPager mPagerAdapter;
	private AdapterNews mListAdapter;
	/**
	 * 1-based number of the page most recently requested. Load-more bumps it before fetching, and
	 * a failed load-more steps it back.
	 */
	private int pageNo = 1;
	private final int pageSize = 10;

	/**
	 * True when the next fillData should replace the list, false when it should append to it.
	 */
	private Boolean isRefresh = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_news_list, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initCompent();
		fillData();
	}

	private void initCompent() {
		mListView = (XListView) view.findViewById(R.id.listview);
		mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
		ImageView[] imageViews = new ImageView[2];
		imageViews[0] = new ImageView(getActivity());
		imageViews[0].setBackgroundResource(R.drawable.index1);
		
		imageViews[1] = new ImageView(getActivity());
		imageViews[1].setBackgroundResource(R.drawable.index2);
		
		mPagerAdapter = new AdapterNewsPager();
		mPagerAdapter.setData(imageViews);
		mViewPager.setAdapter(mPagerAdapter);

		mListAdapter = new AdapterNews(getActivity());

		mListView.setPullLoadEnable(new IXListViewLoadMore() {

			@Override
			public void onLoadMore() {
				pageNo++;
				isRefresh = false;
				fillData();
			}
		});

		mListView.setPullRefreshEnable(new IXListViewRefreshListener() {

			@Override
			public void onRefresh() {
				pageNo = 1;
				isRefresh = true;
				fillData();
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int postion, long id) {
				Intent data = new Intent();
				// Passes the long row id the adapter reports for the tapped item, not its
				// position.
				data.putExtra("ID", id);
				Router.goWithData(getActivity(), NewsDetailActivity.class, data);
			}
		});
		mListView.setAdapter(mListAdapter);
	}

	private AsyncTask<Void, Void, ResultBean> newsListTask;

	private void fillData() {
		// Copies the paging state so the result handler acts on the request this task made, even
		// if a listener changes the fields before it finishes.
		final boolean refresh = isRefresh;
		final int page = pageNo;
		newsListTask = new AsyncTask<Void, Void, ResultBean>() {
			@Override
			protected void onPreExecute() {
				if (isRefresh) {
					mListView.startPullLoad();
					mListView.stopRefresh(DateFormat
							.format("yyy-MM-dd HH:mm:ss", new Date())
							.toString());
				} else {
					mListView.stopLoadMore();
				}
			}

			@Override
			protected ResultBean doInBackground(Void... params) {
				return NewsUtility.listNews(String.valueOf(page),
						String.valueOf(pageSize), "");
			}

			@Override
			protected void onPostExecute(ResultBean result) {
				if (result.getStatus().intValue() == 1) {
					UIUtil.shortToast(getActivity(),
							"加载新闻列表失败:" + result.getMessage());
					// A failed load-more restores the previous page so the next pull asks again.
					// If page 3 fails, pageNo returns to 2 and the next load-more requests 3. A
					// failed refresh leaves pageNo at 1.
					if (!refresh) pageNo = page - 1;
				} else {
					NoticeListJSONBean listBean = (NoticeListJSONBean) result
							.getData();
					if (refresh) {
						mListAdapter.setData(listBean.getDataList());
					} else {
						mListAdapter.appendData(listBean.getDataList());
					}
					mListAdapter.notifyDataSetChanged();
					// Load-more stops once every row is shown. With 23 total rows and pages of 10,
					// the count goes 10, 20, 23, and the third page matches.
					if (listBean.getTotalRows().intValue() == mListAdapter.getCount()) {
						mListView.noMoreForShow();
					}
				}
			}

		}.execute();
	}

	private Handler handler = new Handler();

	// 轮播顶部图片
	private Runnable animateViewPager = new Runnable() {
		@Override
		public void run() {
			// With exactly two pages, (current + 1) % 2 alternates 0, 1, 0. The Runnable then
			// reposts itself, so one post keeps it cycling until it is removed.
			mViewPager.setCurrentItem(
					(mViewPager.getCurrentItem() + 1) % 2,true);
			handler.postDelayed(animateViewPager, 3000);
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		// Removing the callback here and posting it in onResume keeps a single cycle running per
		// resumed period.
		handler.removeCallbacks(animateViewPager);
		if (newsListTask != null
				&& newsListTask.getStatus() == AsyncTask.Status.RUNNING) {
			newsListTask.cancel(true);
			newsListTask = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// handle your images
		handler.postDelayed(animateViewPager, 3000);
	}

}
