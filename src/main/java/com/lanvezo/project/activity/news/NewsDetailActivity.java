/*
 * Shows one news item: procAsyncBeforeUI fetches it by the "ID" extra before the layout is built,
 * because requireProcBeforeUI returns true. initComponent then fills the title, date and an HTML
 * body shown in a WebView.
 */
package com.lanvezo.project.activity.news;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvezo.framework.activitys.base.BaseNormalActivity;
import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.project.R;
import com.lanvezo.project.model.NoticeJSONBean;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.utility.NewsUtility;

public class NewsDetailActivity extends BaseNormalActivity{
	
	private WebView mWebView;
	
	private TextView txtNewsDate, txtNewsTitle;
	
	private ResultBean resultBean;
	
	@Override
	public void procAsyncBeforeUI() {
		// A missing "ID" extra gives the default -1, so no request is made and resultBean stays
		// null.
		Long idLong = getIntent().getLongExtra("ID", -1);
		if(idLong!=-1){
			resultBean = NewsUtility.getNews(String.valueOf(idLong));
		}
	}
	@Override
	public boolean requireProcBeforeUI() {
		return true;
	}
	/**
	 * 定义布局
	 */
	@Override
	public void defineContentView() {
		$.initActionBar("withLeft","返回","新闻详情");
		
		initComponent();
		
	}
	
	private void initComponent(){
		
		// A null result or status 1 counts as failure; a toast is shown and the views are left
		// unfilled.
		if(resultBean==null||resultBean.getStatus().intValue()==1){
			UIUtil.shortToast(this, "获取新闻详情失败");
			return;
		}
		NoticeJSONBean dataBean = (NoticeJSONBean) resultBean.getData();
		
		txtNewsTitle = (TextView) findViewById(R.id.text_news_title);
		
		txtNewsDate = (TextView) findViewById(R.id.text_news_date);
		
		txtNewsTitle.setText(dataBean.getTitle());
		
		txtNewsDate.setText(dataBean.getCreateDate());
		
		mWebView = (WebView) findViewById(R.id.news_webview);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebView.setHorizontalScrollBarEnabled(false);// 关闭滚动条
		// The body is an HTML string loaded with no base URL, decoded as UTF-8.
		mWebView.loadDataWithBaseURL(null, dataBean.getBody(), "text/html", "utf-8",null);
		
	}
	
	
}
