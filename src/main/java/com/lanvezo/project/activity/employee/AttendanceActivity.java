/*
 * Shows a live clock and lets the employee sign in or out. Each button sets the sign type and
 * starts a background task. The task waits up to TIME_OUT seconds for LocationUtility to publish a
 * location fix, then posts the fix and the sign type through EmployeeUtility and reports the
 * result. The clock is a Timer task started in onResume and cancelled in onPause. Once a second it
 * pushes the current time onto the UI thread.
 */
package com.lanvezo.project.activity.employee;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.project.R;
import com.lanvezo.project.activity.main.BaseTitleActivity;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.utility.EmployeeUtility;
import com.lanvezo.project.utility.LocationUtility;

import java.util.Timer;
import java.util.TimerTask;

public class AttendanceActivity extends BaseTitleActivity implements
        View.OnClickListener {

    private TextView txtTime;
    private TextView txtDate;
    private TextView txtWeek;
    private Button btnSignIn;
    private Button btnSignOut;

    private Timer mTimer;
    private TimerTask mTimerTask;
    private int signType;
    /**
     * Number of one-second polls for a location fix. With 10, the wait is at most about 10
     * seconds, and the countdown values 10 down to 1 are published to the dialog.
     */
    private final int TIME_OUT = 10;

    @Override
    public void defineContentView() {
        setContentView(R.layout.activity_attendance);
        super.setTitle("在线考勤");
        super.setLeftListener(null);
        initComponent();
    }

    private void initComponent() {
        txtTime = (TextView) findViewById(R.id.txt_time);
        txtDate = (TextView) findViewById(R.id.txt_date);
        txtWeek = (TextView) findViewById(R.id.txt_week);
        btnSignIn = (Button) findViewById(R.id.btn_sign_in);
        btnSignOut = (Button) findViewById(R.id.btn_sign_out);
        btnSignIn.setOnClickListener(this);
        btnSignOut.setOnClickListener(this);
    }

    private void employeeSign() {

        // onPreExecute runs on the UI thread and starts location before doInBackground begins
        // polling. The dialog cannot be cancelled, so the screen is blocked until onPostExecute
        // dismisses it.
        new AsyncTask<Void, Integer, ResultBean>() {

            ProgressDialog _Dialog;

            @Override
            protected void onPreExecute() {
                _Dialog = new ProgressDialog(context);
                _Dialog.setMessage("定位中,请稍等...");
                _Dialog.setCancelable(false);
                _Dialog.show();

                // 开始定位数据
                LocationUtility.startLocation();
            }

            @Override
            protected ResultBean doInBackground(Void... params) {

                BDLocation location = null;
                // Each pass sleeps one second and then reads the shared LocationUtility.Location
                // field. For example, if a fix appears before the third read, the loop publishes
                // 10 and 9, then breaks after about 3 seconds. An interrupted sleep is ignored and
                // the loop goes on.
                for (int time = TIME_OUT; time > 0; time--) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }

                    location = LocationUtility.Location;
                    if (location != null) {
                        break;
                    } else {
                        // 更新提示信息
                        publishProgress(time);
                    }
                }

                ResultBean result = null;
                // The failure result uses status 1, the same code onPostExecute treats as an
                // error.
                if (location == null) {
                    // 定位失败
                    result = new ResultBean();
                    result.setStatus(1);
                    result.setMessage("定位失败");
                } else {
                    // 101 is a marker outside the countdown range 1..TIME_OUT, and
                    // onProgressUpdate relies on it to switch the message to the upload text. This
                    // holds only while TIME_OUT stays below 101.
                    publishProgress(101);
                    result = EmployeeUtility.attendOnline(location, signType);
                }

                return result;
            }

            protected void onProgressUpdate(Integer... values) {
                if (values[0] == 101) {
                    _Dialog.setMessage("定位成功,开始上传数据...");
                } else {
                    _Dialog.setMessage("定位中,剩余时间:" + values[0] + "秒");
                }
            }

            protected void onPostExecute(ResultBean result) {
                if (_Dialog != null && _Dialog.isShowing()) {
                    _Dialog.dismiss();
                    _Dialog = null;
                }

                // Only status 1 counts as failure; any other status is treated as success. On
                // success the stored fix is cleared, so the next sign-in must wait for a new fix
                // instead of reusing this one.
                if (result.getStatus() == 1) {
                    // 提示错误
                    UIUtil.shortToast(context,
                            "考勤失败:" + result.getMessage());
                } else {
                    UIUtil.shortToast(context, "考勤成功");
                    // 清除过期定位数据
                    LocationUtility.Location = null;
                    context.finish();
                }
            }
        }.execute();

    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTimer();
    }

    /**
     * Reuses the timer and task if they exist, otherwise creates them. Week and date are set once
     * here and are not refreshed by the ticks; only the time updates every 1000 ms, starting at
     * once. The task runs on the Timer's own thread, which is why the text is set through
     * runOnUiThread.
     */
    private void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                public void run() {
                    context.runOnUiThread(new Runnable() {
                        public void run() {
                            txtTime.setText(DateFormat.format("kk:mm:ss",
                                    System.currentTimeMillis()));
                        }
                    });
                }
            };
        }

        txtWeek.setText(DateUtils.formatDateTime(context, System
                .currentTimeMillis(), DateUtils.FORMAT_SHOW_WEEKDAY));
        txtDate.setText(DateFormat.format("yyyy-MM-dd",
                System.currentTimeMillis()));
        // 启动定时器
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * Both fields are nulled because a cancelled Timer cannot schedule again and a TimerTask
     * cannot be scheduled twice. This way the next onResume builds fresh ones.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
        mTimerTask = null;
    }

    @Override
    public void onClick(View v) {
        // Sign in sends type 1 and sign out sends type 2. Any other id keeps the previous value
        // but still starts employeeSign.
        switch (v.getId()) {
        case R.id.btn_sign_in:
            signType = 1;
            break;
        case R.id.btn_sign_out:
            signType = 2;
            break;
        }
        employeeSign();
    }
}
