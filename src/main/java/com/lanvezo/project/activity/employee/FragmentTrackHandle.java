/*
 * Lets the user add a tracking note to one task. It reads the task id, loads the task summary in
 * the background, and turns the host activity's right action-bar button into a save button. Saving
 * checks the note and writes it through TaskUtility.trackLocalTask together with the id and the
 * task name. If the save succeeds, the activity closes. The task field links the load and the
 * save: it stays null until the summary load succeeds.
 */
package com.lanvezo.project.activity.employee;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.project.R;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.model.TaskJSONBean;
import com.lanvezo.project.utility.TaskUtility;

/**
 * @note 处理跟踪
 */
public class FragmentTrackHandle extends Fragment {

    private View view;

    private Long taskID;
    /**
     * Set only when the detail load succeeds; saveTrack reads its name and sends null while it is
     * still unset.
     */
    private TaskJSONBean task;

    private TextView txtName;
    private TextView txtContent;
    private TextView txtBeginDate;
    private TextView txtExpectDate;
    /**
     * Source of the note text; saveTrack refuses to save while it is empty.
     */
    private EditText editInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_task_follow_handle, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initComponent();
    }

    private void initComponent() {

        // A missing extra yields -1 and stops setup before the save button is wired.
        taskID = getActivity().getIntent().getLongExtra("TASK_ID", -1);
        if (taskID < 0) {
            UIUtil.shortToast(getActivity(), "获取任务跟踪信息失败");
            return;
        }

        txtName = (TextView) view.findViewById(R.id.text_task_name);
        txtContent = (TextView) view.findViewById(R.id.text_task_content);
        txtBeginDate = (TextView) view.findViewById(R.id.text_begin_date);
        txtExpectDate = (TextView) view.findViewById(R.id.text_expert_date);
        editInfo = (EditText) view.findViewById(R.id.edit_follow_info);

        //Title
        Button btnRight = (Button) getActivity().findViewById(R.id.widget_action_bar_btn_right);
        // The button belongs to the activity's layout, not this fragment's view, so it is found
        // through getActivity(); showing and relabelling it changes the shared action bar.
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("保存");
        // The button can be tapped before the detail load finishes; saveTrack then sends a null
        // task name.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                saveTrack();
            }
        });

        fillData();

    }


    private void fillData() {
        new AsyncTask<Void, Void, ResultBean>() {

            @Override
            protected ResultBean doInBackground(Void... params) {
                return TaskUtility.getTask(String.valueOf(taskID));
            }

            @Override
            protected void onPostExecute(ResultBean result) {
                // Status 1 means failure; on failure task stays null and the fields stay empty.
                if (result.getStatus() == 1) {
                    UIUtil.shortToast(getActivity(), "获取任务详情失败:" + result.getMessage());
                } else {
                    task = (TaskJSONBean) result.getData();
                    txtName.setText(task.getTaskname());
                    txtContent.setText(task.getTaskcontent());
                    txtBeginDate.setText(task.getStartdate());
                    txtExpectDate.setText(task.getHopeenddate());
                }
            }
        }.execute();
    }

    /**
     * Reads the note once on the main thread into a final local, so the background thread never
     * touches the EditText.
     */
    private void saveTrack() {
        final String trackInfo = editInfo.getText().toString();
        // Only an empty string is rejected; whitespace such as " " is not empty and is saved.
        if (TextUtils.isEmpty(trackInfo)) {
            UIUtil.shortToast(getActivity(), "请输入跟踪信息");
            return;
        }
        new AsyncTask<Void, Void, ResultBean>() {

            @Override
            protected ResultBean doInBackground(Void... voids) {
                // The name is null if the detail load has not finished or has failed.
                return TaskUtility.trackLocalTask(taskID, task == null ? null : task.getTaskname(), trackInfo);
            }

            @Override
            protected void onPostExecute(ResultBean result) {
                if (result.getStatus() == 1) {
                    UIUtil.shortToast(getActivity(), "保存失败:" + result.getMessage());
                } else {
                    UIUtil.shortToast(getActivity(), "保存成功");
                    // The activity is closed only after a successful save, so after a failure the
                    // typed note stays on screen for another try.
                    getActivity().finish();
                }
            }
        }.execute();
    }
}
