/*
 * Uploads locally stored records to the server on a background schedule, either employee reports
 * and tasks or owner reports, depending on which start method ran last. A start method first
 * clears any running schedule, lazily fetches the DAOs it needs, then schedules a task on a
 * java.util.Timer. Each run queries rows still pending, sends each through ReportUtility or
 * TaskUtility, and writes the resulting upload state back. The timer, the task and the DAOs live
 * in static fields shared by both start methods and stopUpload.
 */
package com.lanvezo.project.utility;

import com.lanvezo.project.dao.EmployeeReport;
import com.lanvezo.project.dao.EmployeeReportDao;
import com.lanvezo.project.dao.EmployeeTask;
import com.lanvezo.project.dao.EmployeeTaskDao;
import com.lanvezo.project.dao.Report;
import com.lanvezo.project.dao.ReportDao;
import com.lanvezo.project.model.ResultBean;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 上传后台管理类
 */
public class UploadUtility {

    /**
     * Values of the UploadState column: each run selects only rows at UN_UPLOAD, so a row marked
     * UPLOAD_SUCCESS or UPLOAD_FAIL is not sent again by this class.
     */
    public static final int UN_UPLOAD = 0;
    public static final int UPLOAD_FAIL = -1;
    public static final int UPLOAD_SUCCESS = 1;

    private static Timer mTimer;
    private static TimerTask mTimerTask;
    /**
     * Both values are in milliseconds and are passed straight to Timer.schedule.
     */
    private static final int delay = 1000;                          //延迟1秒启动
    private static final int period = 5000;                         //每5秒循环一次

    /**
     * Kept after the first fetch and read by the task body on the Timer's own thread.
     */
    private static EmployeeReportDao mEmployeeReportDao;
    private static EmployeeTaskDao mEmployeeTaskDao;

    private static ReportDao mReportDao;

    public static void startEmployeeUpload() {

        // Timer cannot schedule a task twice, so the upload already running is stopped first.
        stopUpload();

        if (mEmployeeReportDao == null) {
            mEmployeeReportDao = DataBaseUtility.getDaoSession().getEmployeeReportDao();
        }

        if (mEmployeeTaskDao == null) {
            mEmployeeTaskDao = DataBaseUtility.getDaoSession().getEmployeeTaskDao();
        }

        // stopUpload has just nulled mTimer, so each start creates a fresh Timer and its
        // background thread.
        if (mTimer == null) {
            mTimer = new Timer();
        }

        // Both start methods share one task and one timer, so the last start fixes the task body
        // and replaces the upload of the one before.
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {

                    //上报
                    List<EmployeeReport> empReportList = mEmployeeReportDao.queryBuilder().where(EmployeeReportDao.Properties.UploadState.eq(UN_UPLOAD)).list();
                    for (EmployeeReport item : empReportList) {
                        ResultBean result;
                        // Only R_ASSIGN and R_HANDLE are sent; any other type keeps UN_UPLOAD, is
                        // still written back unchanged, and is selected again on every later run.
                        if ("R_ASSIGN".equals(item.getType())) {
                            result = ReportUtility.assignReport(item);
                            // A status of 0 counts as success; any other value marks the row
                            // failed.
                            if (result.getStatus() == 0) {
                                item.setUploadState(UPLOAD_SUCCESS);
                            } else {
                                item.setUploadState(UPLOAD_FAIL);
                            }
                        } else if ("R_HANDLE".equals(item.getType())) {
                            result = ReportUtility.finishReport(item);
                            if (result.getStatus() == 0) {
                                item.setUploadState(UPLOAD_SUCCESS);
                            } else {
                                item.setUploadState(UPLOAD_FAIL);
                            }
                        }
                        // Writing the new state back is what keeps the next run's query from
                        // selecting this row again.
                        mEmployeeReportDao.update(item);
                    }

                    //任务
                    List<EmployeeTask> empTaskList = mEmployeeTaskDao.queryBuilder().where(EmployeeTaskDao.Properties.UploadState.eq(UN_UPLOAD)).list();
                    for (EmployeeTask item : empTaskList) {
                        ResultBean result;

                        if ("ASSIGN".equals(item.getType())) {
                            result = TaskUtility.assignTask(item);
                        } else if ("CREATE".equals(item.getType())) {
                            result = TaskUtility.uploadTaskAssign(item);
                        } else if ("HANDLE".equals(item.getType())) {
                            result = TaskUtility.finishTask(item);
                        } else if ("TRACK".equals(item.getType())) {
                            result = TaskUtility.trackTask(item);
                        } else {
                            // An unknown type gets status 1 without a server call, so the row is
                            // marked failed and no later run picks it up.
                            result = new ResultBean();
                            result.setStatus(1);
                            result.setMessage("类型不匹配");
                        }

                        if (result.getStatus() == 0) {
                            item.setUploadState(UPLOAD_SUCCESS);
                        } else {
                            item.setUploadState(UPLOAD_FAIL);
                        }
                        mEmployeeTaskDao.update(item);
                    }
                }
            };
        }

        if (mTimer != null && mTimerTask != null) {
            // Fixed-delay scheduling: the first run starts 1 s after this call, and each later run
            // starts 5 s after the previous one began, all on the Timer's single thread.
            mTimer.schedule(mTimerTask, delay, period);
        }
    }

    /**
     * Follows the same stop, fetch and schedule steps as startEmployeeUpload, but sends pending
     * Report rows through ReportUtility.addReport.
     */
    public static void startOwnerUpload() {

        stopUpload();

        if (mReportDao == null) {
            mReportDao = DataBaseUtility.getDaoSession().getReportDao();
        }

        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {

                    //上报
                    List<Report> reportList = mReportDao.queryBuilder().where(ReportDao.Properties.UploadState.eq(UN_UPLOAD)).list();
                    for (Report item : reportList) {
                        ResultBean result;
                        result = ReportUtility.addReport(item);
                        if (result.getStatus() == 0) {
                            item.setUploadState(UPLOAD_SUCCESS);
                        } else {
                            item.setUploadState(UPLOAD_FAIL);
                        }
                        mReportDao.update(item);
                    }
                }
            };
        }

        if (mTimer != null && mTimerTask != null) {
            mTimer.schedule(mTimerTask, delay, period);
        }
    }

    /**
     * A cancelled Timer cannot schedule again, so both fields are nulled for the next start to
     * rebuild; each null check lets this run when nothing is scheduled.
     */
    public static void stopUpload() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
}
