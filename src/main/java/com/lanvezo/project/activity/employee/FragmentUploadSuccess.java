/*
 * Shows locally stored employee reports and work tasks in one list, using the status value 1 as
 * the filter for both stores. A single background task runs both queries. The first failing result
 * is returned as it is; otherwise the two lists are concatenated, reports first, and handed to the
 * adapter. The list and adapter are created before that one load starts, and nothing reloads it
 * later.
 */
package com.lanvezo.project.activity.employee;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.project.R;
import com.lanvezo.project.adapter.AdapterEmployeeUpload;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.utility.ReportUtility;
import com.lanvezo.project.utility.TaskUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * @note 上传成功
 */
public class FragmentUploadSuccess extends Fragment {

    private View view;


    private ListView mListView;
    private AdapterEmployeeUpload mAdapter;

    /**
     * Handed as-is to both local list queries to choose which stored items appear.
     */
    private final int uploadStatus = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_data_upload_emp_unfinished, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initComponent();
        // Ordered after initComponent, because the result callback uses mAdapter.
        fillData();
    }

    private void initComponent() {
        mListView = (ListView) view.findViewById(R.id.listview_dataupload);
        mAdapter = new AdapterEmployeeUpload(getActivity());
        mListView.setAdapter(mAdapter);
    }


    private void fillData() {
        new AsyncTask<Void, Void, ResultBean>() {

            @Override
            protected void onPreExecute() {
            }


            @Override
            protected ResultBean doInBackground(Void... params) {
                //各种数据综合
                ResultBean result = new ResultBean();
                //报事
                ResultBean resultReport = ReportUtility.listLocalEmployeeReport(uploadStatus);
                //工作
                ResultBean resultTask = TaskUtility.listLocalEmployeeTask(uploadStatus);
                // Reports are checked before tasks; if both queries fail, only the report's
                // message reaches the toast.
                if (resultReport.getStatus() == 1) {
                    return resultReport;
                } else if (resultTask.getStatus() == 1) {
                    return resultTask;
                } else {
                    // Status 0 on the merged result sends onPostExecute down its success path.
                    result.setStatus(0);
                }

                // Reports fill the front of the list, then tasks; 1 report and 4 tasks make 5
                // rows, with the report at position 0. Mixed element types are why the list holds
                // Object.
                List<Object> list = new ArrayList<>();
                //报事
                list.addAll((List<?>) resultReport.getData());
                //工作
                list.addAll((List<?>) resultTask.getData());
                result.setData(list);
                return result;
            }

            @Override
            protected void onPostExecute(ResultBean result) {
                if (result.getStatus() == 1) {
                    UIUtil.shortToast(getActivity(), "加载报事列表失败:" + result.getMessage());
                } else {

                    // Safe to cast, since every success result built above holds the merged
                    // ArrayList.
                    List<Object> list = (List<Object>) result.getData();

                    // Sets the rows instead of appending, so the adapter always mirrors the latest
                    // load.
                    mAdapter.setData(list);
                    mAdapter.notifyDataSetChanged();

                }
            }
        }.execute();
    }
}
