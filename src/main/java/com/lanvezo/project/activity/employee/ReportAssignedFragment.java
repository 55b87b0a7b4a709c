/*
 * Lists reports that are already assigned, ten per page, in a pull-to-refresh list, and opens a
 * report's detail screen when an item is tapped. pageNo and isRefresh are shared between the two
 * pull listeners and fillData. Refresh resets to page 1, load-more advances one page, and fillData
 * snapshots both values before starting its background request. The request goes through
 * ReportUtility.listEmployeeReport with fixed filter arguments. The result either replaces the
 * adapter's rows (refresh) or is appended to them (load-more).
 */
package com.lanvezo.project.activity.employee;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lanvezo.framework.controllers.routing.Router;
import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.framework.widget.xlistview.IXListViewLoadMore;
import com.lanvezo.framework.widget.xlistview.IXListViewRefreshListener;
import com.lanvezo.framework.widget.xlistview.XListView;
import com.lanvezo.project.R;
import com.lanvezo.project.activity.owner.ReportDetailActivity;
import com.lanvezo.project.adapter.AdapterReportAssigned;
import com.lanvezo.project.model.ReportListJSONBean;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.utility.ReportUtility;

import java.util.Date;

/**
 * 已分配任务界面
 */
public class ReportAssignedFragment extends Fragment {

    private View view;
    private XListView mListView;
    private AdapterReportAssigned mAdapter;
    private int pageNo = 1;
    private final int pageSize = 10;
    /**
     * Starts true so that the first load, made from onActivityCreated, replaces the adapter's
     * rows.
     */
    private Boolean isRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in a field because initComponent searches it for the list view.
        view = inflater.inflate(R.layout.fragment_xlistview, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initComponent();
        fillData();
    }

    /**
     * 初始化界面控件
     */
    private void initComponent() {
        mListView = (XListView) view.findViewById(R.id.listview);
        mListView.setPullLoadEnable(new IXListViewLoadMore() {
            @Override
            public void onLoadMore() {
                pageNo += 1;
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                Intent data = new Intent();
                // The item id is passed as a String here, together with a TYPE of "2", for
                // ReportDetailActivity to read.
                data.putExtra("ID", String.valueOf(id));
                data.putExtra("TYPE", "2");
                Router.goWithData(getActivity(), ReportDetailActivity.class, data);
            }
        });
        mAdapter = new AdapterReportAssigned(getActivity());
        mListView.setAdapter(mAdapter);
    }

    /**
     * 填充数据
     */
    public void fillData() {
        // The values are copied on the UI thread so that result handling and any rollback use the
        // values from when this load began, not ones changed by a later pull.
        final boolean refresh = isRefresh;
        final int page = pageNo;
        new AsyncTask<Void, Void, ResultBean>() {
            @Override
            protected void onPreExecute() {
                if (isRefresh) {
                    mListView.startPullLoad();
                    mListView.stopRefresh(DateFormat.format("yyy-MM-dd HH:mm:ss", new Date()).toString());
                } else {
                    mListView.stopLoadMore();
                }
            }

            @Override
            protected ResultBean doInBackground(Void... voids) {
                // The page is the one pageNo held when this load started.
                return ReportUtility.listEmployeeReport(String.valueOf(page), String.valueOf(pageSize), "2", "0", "");
            }

            @Override
            protected void onPostExecute(ResultBean result) {
                if (result.getStatus() == 1) {
                    UIUtil.shortToast(getActivity(), "加载任务失败:" + result.getMessage());
                    // A failed load-more steps pageNo back by one. For example, moving from page 4
                    // to page 5 and failing leaves pageNo at 4, so the next load-more requests
                    // page 5 again. A failed refresh leaves pageNo at 1.
                    if (!refresh) pageNo = page - 1;
                } else {
                    ReportListJSONBean reportList = (ReportListJSONBean) result.getData();
                    if (refresh) {
                        mAdapter.setData(reportList.getDataList());
                    } else {
                        mAdapter.appendData(reportList.getDataList());
                    }
                    // Compares the server's total row count with the number of rows the adapter
                    // holds after this page. When they are equal, the list stops offering
                    // load-more.
                    if (reportList.getTotalRows() == mAdapter.getCount()) {
                        mListView.noMoreForShow();
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }
}
