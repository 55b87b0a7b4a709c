/*
 * Shows a read-only detail screen for one task. It reads the task id from the host activity's
 * intent, then starts two independent background loads: one for the task's own fields and image,
 * and one for its handling record. Each load fills its own group of views when it finishes. If the
 * id check fails, no view is looked up and nothing loads, so the screen stays as the layout draws
 * it. The two loads share only taskID and write to separate views, so they may finish in either
 * order.
 */
package com.lanvezo.project.activity.employee;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.project.R;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.model.TaskHandleJSONBean;
import com.lanvezo.project.model.TaskJSONBean;
import com.lanvezo.project.utility.TaskUtility;

/**
 * @note 已处理任务详情
 */
public class FragmentTaskHandledDetail extends Fragment {

    /**
     * Root inflated in onCreateView; initComponent looks up every child view through it.
     */
    private View view;

    /**
     * Read from the "TASK_ID" intent extra; -1 when the extra is missing.
     */
    private Long taskID;
    /**
     * Made visible only when the loaded task has a non-empty image path.
     */
    private ImageView img;
    private TextView txtName;
    private TextView txtContent;
    private TextView txtBeginDate;
    private TextView txtExpectDate;
    private TextView txtFinalDate;
    private TextView txtExecutor;
    private TextView txtStatus;
    private TextView txtCompletion;
    private TextView txtComment;
    private TextView txtCompleteDate;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root.
        view = inflater.inflate(R.layout.fragment_task_handled_detail, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the activity exists, so getActivity().getIntent() can be read inside
        // initComponent.
        initComponent();
    }

    private void initComponent() {

        // The -1 default makes a missing extra fail the < 0 check; an id of 0 still passes.
        taskID = getActivity().getIntent().getLongExtra("TASK_ID", -1);
        if (taskID < 0) {
            UIUtil.shortToast(getActivity(), "获取任务跟踪信息失败");
            return;
        }

        img = (ImageView) view.findViewById(R.id.img);
        txtName = (TextView) view.findViewById(R.id.text_task_name);
        txtContent = (TextView) view.findViewById(R.id.text_task_content);
        txtBeginDate = (TextView) view.findViewById(R.id.text_begin_date);
        txtExpectDate = (TextView) view.findViewById(R.id.text_expert_date);
        txtFinalDate = (TextView) view.findViewById(R.id.text_final_date);
        txtExecutor = (TextView) view.findViewById(R.id.text_executor);
        txtStatus = (TextView) view.findViewById(R.id.text_status);
        txtCompletion = (TextView) view.findViewById(R.id.text_completion);
        txtComment = (TextView) view.findViewById(R.id.text_comment);
        txtCompleteDate = (TextView) view.findViewById(R.id.text_complete_date);

        // Called only after every view field is assigned, because both result callbacks write into
        // them.
        fillData();

    }


    private void fillData() {

        //获取任务
        new AsyncTask<Void, Void, ResultBean>() {

            @Override
            protected ResultBean doInBackground(Void... params) {
                // Runs off the main thread; taskID 42 is sent as the string "42".
                return TaskUtility.getTask(String.valueOf(taskID));
            }

            @Override
            protected void onPostExecute(ResultBean result) {
                // The fragment may have been detached while the request ran; returning here avoids
                // passing a null activity to the toast and writing to views that are gone.
                if (getActivity() == null) return;
                // Status 1 is treated as failure and the returned message is shown; any other
                // status counts as success and the data is cast to TaskJSONBean.
                if (result.getStatus() == 1) {
                    UIUtil.shortToast(getActivity(), "获取任务详情失败:" + result.getMessage());
                } else {
                    TaskJSONBean task = (TaskJSONBean) result.getData();
                    txtName.setText(task.getTaskname());
                    txtContent.setText(task.getTaskcontent());
                    txtBeginDate.setText(task.getStartdate());
                    txtExpectDate.setText(task.getHopeenddate());
                    txtFinalDate.setText(task.getFinalenddate());
                    txtExecutor.setText(task.getHeader());
                    String imagePath = task.getTaskimage();
                    //网络地址直接加载，手机上的文件路径以file://加载
                    if (!TextUtils.isEmpty(imagePath)){
                        img.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(imagePath.startsWith("/") ? "file://" + imagePath : imagePath,img);
                    }

                }
            }
        }.execute();

        //获取任务跟踪
        new AsyncTask<Void, Void, ResultBean>() {
            @Override
            protected ResultBean doInBackground(Void... params) {
                // Loads the handling record separately from the task itself, so either request can
                // fail without blocking the other.
                return TaskUtility.getTaskHandle(String.valueOf(taskID));
            }

            @Override
            protected void onPostExecute(ResultBean result) {
                // Only a non-1 status fills the four handling fields; on failure they keep their
                // layout contents and no message is shown.
                if (result.getStatus() != 1) {
                    TaskHandleJSONBean task = (TaskHandleJSONBean) result.getData();
                    txtStatus.setText(task.getExecutestatus());
                    txtCompletion.setText(task.getCompletion());
                    txtComment.setText(task.getRemark());
                    txtCompleteDate.setText(task.getCompledate());
                }
            }


        }.execute();
    }
}
