/*
 * Shows a paged list of company notices, 20 per page, in a pull-to-refresh list, and opens a
 * notice's detail screen when an item is tapped. pageNo and isRefresh are state shared by the two
 * pull listeners and fillData. The refresh listener resets to page 1 and the load-more listener
 * advances one page, and then both call fillData. fillData snapshots both values, fetches that
 * page on a background thread through NoticeUtility, and on the UI thread either replaces or
 * appends the adapter's rows.
 */
package com.lanvezo.project.activity.employee;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;

import com.lanvezo.framework.controllers.routing.Router;
import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.framework.widget.xlistview.IXListViewLoadMore;
import com.lanvezo.framework.widget.xlistview.IXListViewRefreshListener;
import com.lanvezo.framework.widget.xlistview.XListView;
import com.lanvezo.project.R;
import com.lanvezo.project.activity.main.BaseTitleActivity;
import com.lanvezo.project.adapter.AdapterNotice;
import com.lanvezo.project.model.NoticeListJSONBean;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.utility.NoticeUtility;

import java.util.Date;

/**
 * 描述: (员工端公告列表)
 */
public class NoticeActivity extends BaseTitleActivity {


    /**
     * The next page to request, starting at 1. Only the two pull listeners and a failed load-more
     * change it.
     */
    private int pageNo = 1;
    private final int pageSize = 20;
    private XListView xListView;
    private AdapterNotice mAdapter;
    /**
     * Chooses between replacing (true) and appending (false) when a page arrives. It starts false,
     * but the first call from defineContentView asks for page 1 into an empty adapter, so
     * appending gives the same rows.
     */
    private Boolean isRefresh = false;


    @Override
    public void defineContentView() {
        setContentView(R.layout.activity_notice);
        super.setLeftListener(null);
        super.setTitle("公司公告");
        initComponent();
        fillData();
    }

    private void initComponent() {
        xListView = (XListView) findViewById(R.id.xlistview);
        xListView.setPullLoadEnable(new IXListViewLoadMore() {
            @Override
            public void onLoadMore() {
                pageNo += 1;
                isRefresh = false;
                fillData();
            }
        });
        xListView.setPullRefreshEnable(new IXListViewRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                isRefresh = true;
                fillData();
            }
        });
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                Intent data = new Intent();
                // Passes the adapter's item id as a long under "ID". NoticeDetailActivity reads it
                // with getLongExtra, using -1 as the default.
                data.putExtra("ID", id);
                Router.goWithData(NoticeActivity.this, NoticeDetailActivity.class, data);
            }
        });
        mAdapter = new AdapterNotice(this);
        xListView.setAdapter(mAdapter);
    }

    /**
     * 加载数据
     */
    private void fillData() {
        // The values are copied into finals so that a later pull, which changes the fields, cannot
        // change how this load's result is applied or which page a failure rolls back to.
        final boolean refresh = isRefresh;
        final int page = pageNo;
        new AsyncTask<Void, Void, ResultBean>() {
            @Override
            protected void onPreExecute() {
                if (isRefresh) {
                    xListView.startPullLoad();
                    xListView.stopRefresh(DateFormat.format("yyy-MM-dd HH:mm:ss", new Date()).toString());
                } else {
                    xListView.stopLoadMore();
                }
            }

            @Override
            protected ResultBean doInBackground(Void... params) {
                return NoticeUtility.listNotice(String.valueOf(page), String.valueOf(pageSize), "");

            }

            @Override
            protected void onPostExecute(ResultBean result) {
                // A status of 1 is treated as a failure. For example, if load-more moves pageNo
                // from 2 to 3 and page 3 fails, pageNo goes back to 2, so the next pull asks for
                // page 3 again. A failed refresh leaves pageNo at 1.
                if (result.getStatus() == 1) {
                    UIUtil.shortToast(NoticeActivity.this, "加载公告列表失败:" + result.getMessage());
                    if (!refresh) pageNo = page - 1;
                } else {
                    NoticeListJSONBean listBean = (NoticeListJSONBean) result.getData();
                    if (refresh) {
                        mAdapter.setData(listBean.getDataList());
                    } else {
                        mAdapter.appendData(listBean.getDataList());
                    }
                    mAdapter.notifyDataSetChanged();
                    // When the server's total row count equals the number of rows the adapter now
                    // holds, the list is told there is nothing more to load.
                    if (listBean.getTotalRows() == mAdapter.getCount()) {
                        xListView.noMoreForShow();
                    }
                }
            }
        }.execute();
    }
}
