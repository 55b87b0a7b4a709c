/*
 * Shows the tracking records of one task as a paged, pull-to-refresh list. A refresh resets to
 * page 1 and replaces the adapter's rows; a load-more moves to the next page and appends. fillData
 * copies pageNo and isRefresh into locals when it starts. The result is therefore applied to the
 * page it asked for, even if another pull changes the fields meanwhile. When the adapter holds as
 * many rows as the server's total, the list is told there is nothing more to load.
 */
package com.lanvezo.project.activity.employee;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.framework.widget.xlistview.IXListViewLoadMore;
import com.lanvezo.framework.widget.xlistview.IXListViewRefreshListener;
import com.lanvezo.framework.widget.xlistview.XListView;
import com.lanvezo.project.R;
import com.lanvezo.project.adapter.AdapterTaskTrackRecord;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.model.TaskTrackListJSONBean;
import com.lanvezo.project.utility.TaskUtility;

import java.util.Date;

/**
 * @note 任务跟踪处理记录列表
 */
public class FragmentTrackRecord extends Fragment {

    private View view;

    private Long  taskID;

    private XListView mListView;
    private AdapterTaskTrackRecord mAdapter;

    /**
     * 1-based index of the most recently requested page; stepped back by one if a load-more fails.
     */
    private int pageNo = 1;
    /**
     * Rows per page, sent as "20" with every request.
     */
    private final int pageSize = 20;
    /**
     * Selects replace (true) or append (false) for the next fillData call.
     */
    private Boolean isRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_xlistview, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initComponent always assigns taskID on its first line, so the check below reads a real
        // value; for a negative id it returns before the list and adapter exist, so fillData must
        // be skipped.
        initComponent();
        // the list is only set up when a valid task id was passed
        if (taskID >= 0) {
            fillData();
        }
    }

    private void initComponent() {

        taskID = getActivity().getIntent().getLongExtra("TASK_ID", -1);
        if (taskID < 0) {
            UIUtil.shortToast(getActivity(), "获取任务跟踪信息失败");
            return;
        }

        mListView = (XListView) view.findViewById(R.id.listview);


        mListView.setPullLoadEnable(new IXListViewLoadMore() {
            @Override
            public void onLoadMore() {
                // The page moves forward before the request is sent, for example from 2 to 3; a
                // failed request moves it back to 2.
                pageNo = pageNo + 1;
                isRefresh = false;
                fillData();
            }
        });


        mListView.setPullRefreshEnable(new IXListViewRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, whatever was loaded before.
                pageNo = 1;
                isRefresh = true;
                fillData();
            }
        });

        mAdapter = new AdapterTaskTrackRecord(getActivity());
        mListView.setAdapter(mAdapter);

    }


    private void fillData() {
        // page is used both for the request and for the rollback on failure; refresh decides
        // whether rows are set or appended.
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
            protected ResultBean doInBackground(Void... params) {
                // All three arguments go out as strings, for example "3", "20" and the task id.
                return TaskUtility.listTaskTrack(String.valueOf(page), String.valueOf(pageSize), String.valueOf(taskID));
            }

            @Override
            protected void onPostExecute(ResultBean result) {
                if (result.getStatus() == 1) {
                    UIUtil.shortToast(getActivity(), "获取任务详情失败:" + result.getMessage());
                    // A failed page 3 sets pageNo back to 2, so the next load-more asks for page 3
                    // again; a failed refresh leaves pageNo at 1.
                    if (!refresh) pageNo = page - 1;
                } else {
                    TaskTrackListJSONBean trackListBean = (TaskTrackListJSONBean) result.getData();

                    if (refresh) {
                        mAdapter.setData(trackListBean.getList());
                    } else {
                        mAdapter.appendData(trackListBean.getList());
                    }

                    mAdapter.notifyDataSetChanged();
                    // With rowcount 45, pages of 20, 20 and 5 rows give an adapter count of 45,
                    // and load-more is switched off. Only exact equality triggers this.
                    if (trackListBean.getRowcount() == mAdapter.getCount()) {
                        mListView.noMoreForShow();
                    }
                }
            }
        }.execute();
    }
}
