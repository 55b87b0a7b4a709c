/*
 * Shows one notice's title, date and HTML body, fetched by the ID passed in the intent.
 * procAsyncBeforeUI performs the fetch into resultBean. initComponent, called from
 * defineContentView, then renders what resultBean holds or shows a failure toast.
 */
package com.lanvezo.project.activity.employee;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.project.R;
import com.lanvezo.project.activity.main.BaseTitleActivity;
import com.lanvezo.project.model.NoticeJSONBean;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.utility.NoticeUtility;

/**
 * 描述: (公告详情界面)
 */
public class NoticeDetailActivity extends BaseTitleActivity {


    private TextView txtNoticeTitle;
    private TextView txtNoticeDate;

    private ResultBean resultBean;
    private WebView mWebView;

    @Override
    public void procAsyncBeforeUI() {
        Intent data = getIntent();
        // The ID is read as a long with -1 as the default; an intent without an "ID" extra yields
        // -1.
        Long noticeID = data.getLongExtra("ID", -1L);
        // For -1 no request is made and resultBean stays null, which initComponent reports as a
        // failure.
        if (noticeID != -1L)
            resultBean = NoticeUtility.getNotice(String.valueOf(noticeID));
    }

    @Override
    public boolean requireProcBeforeUI() {
        return true;
    }

    @Override
    public void defineContentView() {
        setContentView(R.layout.activity_notice_detail);
        super.setTitle("公告详情");
        super.setLeftListener(null);
        initComponent();
    }

    /**
     * 初始化公告界面的控件
     */
    private void initComponent() {
        // Both a missing result and a status of 1 end here with only a toast, and the title, date
        // and body views are left unfilled.
        if (resultBean == null || resultBean.getStatus() == 1) {
            UIUtil.shortToast(this, "获取公告详情失败");
        } else {
            NoticeJSONBean notice = (NoticeJSONBean) resultBean.getData();
            txtNoticeTitle = (TextView) findViewById(R.id.text_notice_title);
            txtNoticeDate = (TextView) findViewById(R.id.text_notice_date);
            txtNoticeTitle.setText(notice.getTitle());
            txtNoticeDate.setText(notice.getCreateDate());
            mWebView = (WebView) findViewById(R.id.notice_webview);
            // The notice body string is rendered as UTF-8 HTML text, with no base URL and no
            // history URL given.
            mWebView.loadDataWithBaseURL(null, notice.getBody(), "text/html", "utf-8", null);
        }
    }
}
