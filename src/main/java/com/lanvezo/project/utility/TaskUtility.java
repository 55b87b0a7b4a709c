/*
 * Wraps the task endpoints of one HTTP server, plus a local offline queue of task operations. Each
 * remote method builds an HttpPostRequest with form parameters, often adding the logged-in
 * employee's login name or real name from EmployeeUtility. It then turns the reply into a
 * ResultBean, where status 0 means success and 1 means failure. List and detail calls map the
 * reply's "results" object onto a JSON bean with GsonUtil, while write calls copy a code and a
 * message from the reply. The local methods insert EmployeeTask rows tagged with an operation type
 * and UploadUtility.UN_UPLOAD, which listLocalEmployeeTask can later select by upload state, and
 * no method throws: every failure ends as status 1 with a message.
 */
package com.lanvezo.project.utility;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvezo.framework.net.HttpPostRequest;
import com.lanvezo.framework.net.HttpPostResponse;
import com.lanvezo.framework.utils.GsonUtil;
import com.lanvezo.project.dao.EmployeeTask;
import com.lanvezo.project.dao.EmployeeTaskDao;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.model.TaskHandleJSONBean;
import com.lanvezo.project.model.TaskJSONBean;
import com.lanvezo.project.model.TaskListJSONBean;
import com.lanvezo.project.model.TaskTrackListJSONBean;

import java.util.Date;
import java.util.List;

public class TaskUtility {

    /**
     * Plain, non-final statics holding 0 and 1, so any caller can reassign them. If passed as the
     * int status of listTaskAssign or listTaskHandle, they would be sent as the text "0" or "1".
     */
    public static int NOT_YET = 0;
    public static int ALREADY = 1;


//    taskassignlist 接口
public static ResultBean listTaskAssign(String pageNo, String pageSize, int status) {
    // Fetches one page of tasks for the current employee, filtered by the assignment flag in
    // status, which is sent as "isassgin". pageNo and pageSize are forwarded as given, with no
    // checks. On success, data holds a TaskListJSONBean; otherwise status is 1 with a message.
    ResultBean result = new ResultBean();
    try {


        // EmployeeUtility.getEmployee() is read while the request is built, inside the try, so any
        // failure there is reported as status 1 rather than thrown to the caller.
        HttpPostRequest request = new HttpPostRequest()
                .target("http://203.0.113.10:9094/taskassignlist.aspx")
                .addParam("pageNo", pageNo).addParam("pageSize", pageSize).addParam("isassgin", String.valueOf(status))
                .addParam("loginname", EmployeeUtility.getEmployee().getLoginName());
        // getResponse returns the reply directly, so the caller waits for the full round trip
        // before any of the checks below run.
        HttpPostResponse response = request.getResponse();
        // A null response and an empty body are separate failures with separate messages, both
        // status 1, so callers can tell a missing reply from a reply without content.
        if (response == null) {
            result.setStatus(1);
            result.setMessage("服务器没有响应");
            return result;
        } else {
            // TextUtils.isEmpty treats both a null and a zero-length body as empty. A body of only
            // whitespace passes this check, reaches the parser and ends in the catch.
            if (TextUtils.isEmpty(response.getText())) {
                result.setStatus(1);
                result.setMessage("服务器未返回数据");
                return result;
            } else {
                String jsonData = response.getText();
                JsonParser parser = new JsonParser();
                // Only the "results" member is mapped; the outer envelope is discarded. If
                // "results" is absent, Gson's get returns null and getAsJsonObject throws, which
                // the catch turns into status 1. Malformed JSON or a non-object body fails the
                // same way.
                JsonObject listObject = parser.parse(jsonData).getAsJsonObject().get("results").getAsJsonObject();
                TaskListJSONBean taskList = GsonUtil.fromJson(listObject, TaskListJSONBean.class);
                // A null bean from GsonUtil gets its own JSON conversion message, separate from
                // the exceptions handled by the catch.
                if (taskList == null) {
                    result.setStatus(1);
                    result.setMessage("JSON格式转化出错");
                    return result;
                } else {
                    result.setStatus(0);
                    result.setData(taskList);
                    return result;
                }
            }
        }
    } catch (Exception e) {
        // The exception's message goes straight into the result. Some exceptions, such as a
        // NullPointerException from a missing JSON member, carry a null message, so callers may
        // see status 1 with no text.
        result.setStatus(1);
        result.setMessage(e.getMessage());
        return result;
    }

}

    //    inserttask 接口
    public static ResultBean uploadTaskAssign(String name, String content, String beginDate,
                                              String expectDate, String finalDate, String executorAccount,
                                              String executorName, String filePath) {
        // Creates a task on the server from separate fields. executorName is sent as "header" and
        // executorAccount as "loginname", while the creator is always the current employee's real
        // name. Dates are passed through as unparsed strings, and filePath is added as an ordinary
        // string parameter under "taskimage".
        ResultBean result = new ResultBean();
        try {
            HttpPostRequest request = new HttpPostRequest()
                    .target("http://203.0.113.10:9094/inserttask.aspx")
                    .addParam("taskname", name).addParam("taskcontent", content).addParam("startdate", beginDate).addParam("hopeenddate", expectDate)
                    .addParam("finalenddate", finalDate).addParam("header", executorName).addParam("loginname", executorAccount)
                    .addParam("taskimage", filePath).addParam("creater", EmployeeUtility.getEmployee().getRealName());
            HttpPostResponse response = request.getResponse();
            if (response == null) {
                result.setStatus(1);
                result.setMessage("服务器没有响应");
                return result;
            } else {
                if (TextUtils.isEmpty(response.getText())) {
                    result.setStatus(1);
                    result.setMessage("服务器未返回数据");
                    return result;
                } else {
                    String jsonData = response.getText();
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(jsonData).getAsJsonObject();
                    // Unlike the list calls, status is copied from the reply's "resultcode"
                    // unchanged, so values other than 0 and 1 reach the caller as they are. A
                    // non-numeric code, or a missing "resultcode" whose get returns null, throws
                    // into the catch.
                    Integer status = jsonObject.get("resultcode").getAsInt();
                    result.setStatus(status);
                    // The server's "resultmsg" is stored whatever the code, so successful results
                    // also carry a message.
                    result.setMessage(jsonObject.get("resultmsg").getAsString());
                    if (status == 1) {

                    }
                    return result;
                }

            }

        } catch (Exception e) {
            result.setStatus(1);
            result.setMessage(e.getMessage());
            return result;
        }
    }

    /**
     * Same request as the field-based overload, with every value read from an EmployeeTask.
     * createLocalTask sets exactly the fields read here. Null fields are handed to addParam as
     * they are.
     */
    public static ResultBean uploadTaskAssign(EmployeeTask task) {
        ResultBean result = new ResultBean();
        try {
            HttpPostRequest request = new HttpPostRequest()
                    .target("http://203.0.113.10:9094/inserttask.aspx")
                    .addParam("taskname", task.getTaskName()).addParam("taskcontent", task.getTaskContent()).addParam("startdate", task.getBeginDate()).addParam("hopeenddate", task.getExpectDate())
                    .addParam("finalenddate", task.getFinalDate()).addParam("header", task.getExecutorName()).addParam("loginname", task.getExecutorAccount())
                    .addParam("taskimage", task.getImagePath()).addParam("creater", EmployeeUtility.getEmployee().getRealName());
            HttpPostResponse response = request.getResponse();
            if (response == null) {
                result.setStatus(1);
                result.setMessage("服务器没有响应");
                return result;
            } else {
                if (TextUtils.isEmpty(response.getText())) {
                    result.setStatus(1);
                    result.setMessage("服务器未返回数据");
                    return result;
                } else {
                    String jsonData = response.getText();
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(jsonData).getAsJsonObject();
                    // The server's resultcode is returned unmapped here. trackTask is different:
                    // it converts its code into the 0/1 convention.
                    Integer status = jsonObject.get("resultcode").getAsInt();
                    result.setStatus(status);
                    result.setMessage(jsonObject.get("resultmsg").getAsString());
                    if (status == 1) {

                    }
                    return result;
                }

            }

        } catch (Exception e) {
            result.setStatus(1);
            result.setMessage(e.getMessage());
            return result;
        }
    }


    //    TaskAssgin 接口
    public static ResultBean assignTask(String taskID, String executorAccount, String executorName) {
        // Assigns an existing task to an executor. The current employee's login name goes as
        // "loginname" and the executor's account as "executorloginname"; these are two distinct
        // accounts and must not be swapped. Status is the server's "resultcode" as is.
        ResultBean result = new ResultBean();
        try {
            HttpPostRequest request = new HttpPostRequest().target("http://203.0.113.10:9094/TaskAssgin.aspx")
                    .addParam("taskid", taskID).addParam("loginname", EmployeeUtility.getEmployee().getLoginName())
                    .addParam("executorloginname", executorAccount).addParam("executor", executorName);
            HttpPostResponse response = request.getResponse();
            if (response == null) {
                result.setStatus(1);
                result.setMessage("服务器没有响应");
                return result;
            } else {
                if (TextUtils.isEmpty(response.getText())) {
                    result.setStatus(1);
                    result.setMessage("服务器未返回数据");
                    return result;
                } else {
                    String jsonData = response.getText();
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(jsonData).getAsJsonObject();
                    Integer status = jsonObject.get("resultcode").getAsInt();
                    result.setStatus(status);
                    result.setMessage(jsonObject.get("resultmsg").getAsString());
                    if (status == 1) {

                    }
                    return result;
                }

            }

        } catch (Exception e) {
            result.setStatus(1);
            result.setMessage(e.getMessage());
            return result;
        }
    }

    /**
     * Overload for a row saved by assignLocalTask. getTaskID().toString() throws on a row with no
     * task ID, such as one from createLocalTask. That ends as status 1 with the exception's
     * message, and no request is sent.
     */
    public static ResultBean assignTask(EmployeeTask task) {
        ResultBean result = new ResultBean();
        try {
            HttpPostRequest request = new HttpPostRequest().target("http://203.0.113.10:9094/TaskAssgin.aspx")
                    .addParam("taskid", task.getTaskID().toString()).addParam("loginname", EmployeeUtility.getEmployee().getLoginName())
                    .addParam("executorloginname", task.getExecutorAccount()).addParam("executor", task.getExecutorName());
            HttpPostResponse response = request.getResponse();
            if (response == null) {
                result.setStatus(1);
                result.setMessage("服务器没有响应");
                return result;
            } else {
                if (TextUtils.isEmpty(response.getText())) {
                    result.setStatus(1);
                    result.setMessage("服务器未返回数据");
                    return result;
                } else {
                    String jsonData = response.getText();
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(jsonData).getAsJsonObject();
                    Integer status = jsonObject.get("resultcode").getAsInt();
                    result.setStatus(status);
                    result.setMessage(jsonObject.get("resultmsg").getAsString());
                    if (status == 1) {

                    }
                    return result;
                }

            }

        } catch (Exception e) {
            result.setStatus(1);
            result.setMessage(e.getMessage());
            return result;
        }
    }

    //    getTaskInfo 接口
    public static ResultBean getTask(String taskid) {
        // Loads one task's details by ID. The only parameter is "taskid"; no employee field is
        // sent. On success, data is a TaskJSONBean taken from the "results" object.
        ResultBean result = new ResultBean();
        try {
            HttpPostRequest request = new HttpPostRequest()
                    .target("http://203.0.113.10:9094/gettaskinfo.aspx")
                    .addParam("taskid", taskid);
            HttpPostResponse response = request.getResponse();
            if (response == null) {
                result.setStatus(1);
                result.setMessage("服务器没有响应");
                return result;
            } else {
                if (TextUtils.isEmpty(response.getText())) {
                    result.setStatus(1);
                    result.setMessage("服务器未返回数据");
                    return result;
                } else {
                    String jsonData = response.getText();
                    JsonParser parser = new JsonParser();
                    JsonObject listObject = parser.parse(jsonData).getAsJsonObject().get("results").getAsJsonObject();
                    // Same rule as the list call: a null bean is reported as a conversion error,
                    // not as success with no data.
                    TaskJSONBean task = GsonUtil.fromJson(listObject, TaskJSONBean.class);
                    if (task == null) {
                        result.setStatus(1);
                        result.setMessage("JSON格式转化出错");
                        return result;
                    } else {
                        result.setStatus(0);
                        result.setData(task);
                        return result;
                    }
                }
            }
        } catch (Exception e) {
            result.setStatus(1);
            result.setMessage(e.getMessage());
            return result;
        }

    }

    //    gethandleinfo 接口
    public static ResultBean getTaskHandle(String taskid) {
        // Loads the handling details of a task by ID. The flow is identical to getTask, but the
        // "results" object is mapped onto a TaskHandleJSONBean.
        ResultBean result = new ResultBean();
        try {


            HttpPostRequest request = new HttpPostRequest()
                    .target("http://203.0.113.10:9094/gethandleinfo.aspx")
                    .addParam("taskid", taskid);
            HttpPostResponse response = request.getResponse();
            if (response == null) {
                result.setStatus(1);
                result.setMessage("服务器没有响应");
                return result;
            } else {
                if (TextUtils.isEmpty(response.getText())) {
                    result.setStatus(1);
                    result.setMessage("服务器未返回数据");
                    return result;
                } else {
                    String jsonData = response.getText();
                    JsonParser parser = new JsonParser();
                    JsonObject listObject = parser.parse(jsonData).getAsJsonObject().get("results").getAsJsonObject();
                    TaskHandleJSONBean taskHandle = GsonUtil.fromJson(listObject, TaskHandleJSONBean.class);
                    if (taskHandle == null) {
                        result.setStatus(1);
                        result.setMessage("JSON格式转化出错");
                        return result;
                    } else {
                        result.setStatus(0);
                        result.setData(taskHandle);
                        return result;
                    }
                }
            }
        } catch (Exception e) {
            result.setStatus(1);
            result.setMessage(e.getMessage());
            return result;
        }

    }

    //    TrackTask 接口
    public static ResultBean trackTask(String taskID, String trackInfo) {
        // Adds a progress note to a task, sending both the current employee's login name and real
        // name. The success code sits in a different place from the other writes: inside "results"
        // as "insertcode". The message is still read from the top level as "resultmsg".
        ResultBean result = new ResultBean();
        try {
            HttpPostRequest request = new HttpPostRequest().target("http://203.0.113.10:9094/InserttrackInfo.aspx")
                    .addParam("taskid", taskID).addParam("loginname", EmployeeUtility.getEmployee().getLoginName())
                    .addParam("trackuser", EmployeeUtility.getEmployee().getRealName()).addParam("trackinfo", trackInfo);
            HttpPostResponse response = request.getResponse();
            if (response == null) {
                result.setStatus(1);
                result.setMessage("服务器没有响应");
                return result;
            } else {
                if (TextUtils.isEmpty(response.getText())) {
                    result.setStatus(1);
                    result.setMessage("服务器未返回数据");
                    return result;
                } else {
                    String jsonData = response.getText();
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(jsonData).getAsJsonObject();
                    // The code is inverted to fit the ResultBean convention: insertcode 1 becomes
                    // status 0, and any other value becomes 1. For example, a reply with
                    // results.insertcode 1 gives status 0, while insertcode 0 or 2 gives status 1.
                    // A missing "results" throws into the catch.
                    Integer status = jsonObject.get("results").getAsJsonObject().get("insertcode").getAsInt();
                    result.setStatus(status == 1 ? 0 : 1);
                    result.setMessage(jsonObject.get("resultmsg").getAsString());
                    if (status == 1) {

                    }
                    return result;
                }

            }

        } catch (Exception e) {
            result.setStatus(1);
            result.setMessage(e.getMessage());
            return result;
        }
    }

    /**
     * Overload for a row saved by trackLocalTask, which sets the task ID and track info read here.
     * A null task ID throws in toString and ends as status 1.
     */
    public static ResultBean trackTask(EmployeeTask task) {
        ResultBean result = new ResultBean();
        try {
            HttpPostRequest request = new HttpPostRequest().target("http://203.0.113.10:9094/InserttrackInfo.aspx")
                    .addParam("taskid", task.getTaskID().toString()).addParam("loginname", EmployeeUtility.getEmployee().getLoginName())
                    .addParam("trackuser", EmployeeUtility.getEmployee().getRealName()).addParam("trackinfo", task.getTrackInfo());
            HttpPostResponse response = request.getResponse();
            if (response == null) {
                result.setStatus(1);
                result.setMessage("服务器没有响应");
                return result;
            } else {
                if (TextUtils.isEmpty(response.getText())) {
                    result.setStatus(1);
                    result.setMessage("服务器未返回数据");
                    return result;
                } else {
                    String jsonData = response.getText();
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(jsonData).getAsJsonObject();
                    Integer status = jsonObject.get("results").getAsJsonObject().get("insertcode").getAsInt();
                    // Same inversion as the string overload: only insertcode 1 counts as success.
                    result.setStatus(status == 1 ? 0 : 1);
                    result.setMessage(jsonObject.get("resultmsg").getAsString());
                    return result;
                }

            }

        } catch (Exception e) {
            result.setStatus(1);
            result.setMessage(e.getMessage());
            return result;
        }
    }

    //    FinishTask 接口
    public static ResultBean finishTask(String taskID, String exeStatus, String completion, String comment) {
        // Reports the handling outcome of a task. exeStatus goes as "executestatus", and
        // completion and comment go as "completion" and "remark". The current employee is sent
        // both as login name and as "comperson". The result status is the server's raw
        // "resultcode".
        ResultBean result = new ResultBean();
        try {
            HttpPostRequest request = new HttpPostRequest()
                    .target("http://203.0.113.10:9094/Taskhandle.aspx")
                    .addParam("taskid", taskID).addParam("executestatus", exeStatus).addParam("completion", completion)
                    .addParam("remark", comment).addParam("loginname", EmployeeUtility.getEmployee().getLoginName())
                    .addParam("comperson", EmployeeUtility.getEmployee().getRealName());
            HttpPostResponse response = request.getResponse();
            if (response == null) {
                result.setStatus(1);
                result.setMessage("服务器没有响应");
                return result;
            } else {
                if (TextUtils.isEmpty(response.getText())) {
                    result.setStatus(1);
                    result.setMessage("服务器未返回数据");
                    return result;
                } else {
                    String jsonData = response.getText();
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(jsonData).getAsJsonObject();
                    Integer status = jsonObject.get("resultcode").getAsInt();
                    result.setStatus(status);
                    result.setMessage(jsonObject.get("resultmsg").getAsString());
                    if (status == 1) {

                    }
                    return result;
                }

            }
        } catch (Exception e) {
            result.setStatus(1);
            result.setMessage(e.getMessage());
            return result;
        }
    }

    /**
     * Overload for a row saved by finishLocalTask. The row's status field is sent as
     * "executestatus" and its comment as "remark"; a null task ID throws in toString and ends as
     * status 1.
     */
    public static ResultBean finishTask(EmployeeTask task) {
        ResultBean result = new ResultBean();
        try {
            HttpPostRequest request = new HttpPostRequest()
                    .target("http://203.0.113.10:9094/Taskhandle.aspx")
                    .addParam("taskid", task.getTaskID().toString()).addParam("executestatus", task.getStatus()).addParam("completion", task.getCompletion())
                    .addParam("remark", task.getComment()).addParam("loginname", EmployeeUtility.getEmployee().getLoginName())
                    .addParam("comperson", EmployeeUtility.getEmployee().getRealName());
            HttpPostResponse response = request.getResponse();
            if (response == null) {
                result.setStatus(1);
                result.setMessage("服务器没有响应");
                return result;
            } else {
                if (TextUtils.isEmpty(response.getText())) {
                    result.setStatus(1);
                    result.setMessage("服务器未返回数据");
                    return result;
                } else {
                    String jsonData = response.getText();
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(jsonData).getAsJsonObject();
                    Integer status = jsonObject.get("resultcode").getAsInt();
                    result.setStatus(status);
                    result.setMessage(jsonObject.get("resultmsg").getAsString());
                    if (status == 1) {

                    }
                    return result;
                }

            }
        } catch (Exception e) {
            result.setStatus(1);
            result.setMessage(e.getMessage());
            return result;
        }
    }

    //    listTaskTrack 接口
    public static ResultBean listTaskTrack(String pageNo, String pageSize, String taskID) {
        // Pages through the track notes of one task. Only paging and "taskid" are sent, with no
        // login name. On success, data is a TaskTrackListJSONBean from the "results" object.
        ResultBean result = new ResultBean();
        try {
            HttpPostRequest request = new HttpPostRequest()
                    .target("http://203.0.113.10:9094/TrackInfoList.aspx")
                    .addParam("pageNo", pageNo).addParam("pageSize", pageSize).addParam("taskid", taskID);
            HttpPostResponse response = request.getResponse();
            if (response == null) {
                result.setStatus(1);
                result.setMessage("服务器没有响应");
                return result;
            } else {
                if (TextUtils.isEmpty(response.getText())) {
                    result.setStatus(1);
                    result.setMessage("服务器未返回数据");
                    return result;
                } else {
                    String jsonData = response.getText();
                    JsonParser parser = new JsonParser();
                    JsonObject listObject = parser.parse(jsonData).getAsJsonObject().get("results").getAsJsonObject();
                    TaskTrackListJSONBean trackList = GsonUtil.fromJson(listObject, TaskTrackListJSONBean.class);
                    if (trackList == null) {
                        result.setStatus(1);
                        result.setMessage("JSON格式转化出错");
                        return result;
                    } else {
                        result.setStatus(0);
                        result.setData(trackList);
                        return result;
                    }
                }
            }
        } catch (Exception e) {
            result.setStatus(1);
            result.setMessage(e.getMessage());
            return result;
        }

    }

    /**
     * Counterpart of listTaskAssign for handling. status is sent as "ishandle" instead of
     * "isassgin", and the reply is mapped onto the same TaskListJSONBean type, so callers can read
     * both lists the same way.
     */
    public static ResultBean listTaskHandle(String pageNo, String pageSize, int status) {

        ResultBean result = new ResultBean();
        try {

            HttpPostRequest request = new HttpPostRequest()
                    .target("http://203.0.113.10:9094/taskhandlelist.aspx")
                    .addParam("pageNo", pageNo).addParam("pageSize", pageSize).addParam("ishandle", String.valueOf(status))
                    .addParam("loginname", EmployeeUtility.getEmployee().getLoginName());
            HttpPostResponse response = request.getResponse();
            if (response == null) {
                result.setStatus(1);
                result.setMessage("服务器没有响应");
                return result;
            } else {
                if (TextUtils.isEmpty(response.getText())) {
                    result.setStatus(1);
                    result.setMessage("服务器未返回数据");
                    return result;
                } else {
                    String jsonData = response.getText();
                    JsonParser parser = new JsonParser();
                    JsonObject listObject = parser.parse(jsonData).getAsJsonObject().get("results").getAsJsonObject();
                    TaskListJSONBean taskList = GsonUtil.fromJson(listObject, TaskListJSONBean.class);
                    if (taskList == null) {
                        result.setStatus(1);
                        result.setMessage("JSON格式转化出错");
                        return result;
                    } else {
                        result.setStatus(0);
                        result.setData(taskList);
                        return result;
                    }
                }
            }
        } catch (Exception e) {
            result.setStatus(1);
            result.setMessage(e.getMessage());
            return result;
        }

    }

    /**
     * Queues a task creation locally instead of sending it. The row carries the fields
     * uploadTaskAssign(EmployeeTask) reads, plus type "CREATE" and UN_UPLOAD. No task ID is set,
     * so passing this row to an overload that calls getTaskID().toString() would fail. Status 0
     * means only that the insert succeeded, not that anything reached the server.
     */
    public static ResultBean createLocalTask(String name, String content, String beginDate,
                                             String expectDate, String finalDate, String executorAccount,
                                             String executorName, String filePath) {
        ResultBean result = new ResultBean();
        EmployeeTask task = new EmployeeTask();
        task.setTaskName(name);
        task.setTaskContent(content);
        task.setBeginDate(beginDate);
        task.setExpectDate(expectDate);
        task.setFinalDate(finalDate);
        task.setExecutorAccount(executorAccount);
        task.setExecutorName(executorName);
        task.setImagePath(filePath);
        // The type tag is what tells these rows apart in the shared table. The four local methods
        // use "CREATE", "ASSIGN", "TRACK" and "HANDLE".
        task.setType("CREATE");
        // Every new row starts as UN_UPLOAD, which is a state listLocalEmployeeTask can filter on.
        task.setUploadState(UploadUtility.UN_UPLOAD);
        // createDate is today's date as text: a four-digit year, then a two-digit month and day,
        // joined by hyphens. It holds no time of day, so rows from the same day cannot be ordered
        // by it.
        task.setCreateDate(DateFormat.format("yyyy-MM-dd", new Date()).toString());
        try {
            // Insert failures, such as a database error, are caught and returned as status 1
            // instead of propagating.
            DataBaseUtility.getDaoSession().getEmployeeTaskDao().insert(task);
            result.setStatus(0);
            return result;
        } catch (Exception e) {
            result.setStatus(1);
            result.setMessage(e.getMessage());
            return result;
        }

    }

    /**
     * Queues an assignment. Only the task ID, name, executor account and executor name are set
     * here, which matches what assignTask(EmployeeTask) reads.
     */
    public static ResultBean assignLocalTask(Long taskID, String taskName, String executorAccount, String executorName) {
        ResultBean result = new ResultBean();
        EmployeeTask task = new EmployeeTask();
        // Nothing here checks taskID for null. assignTask(EmployeeTask) would throw on a null ID
        // when it calls toString.
        task.setTaskID(taskID);
        task.setExecutorAccount(executorAccount);
        task.setExecutorName(executorName);
        task.setTaskName(taskName);
        task.setType("ASSIGN");
        task.setUploadState(UploadUtility.UN_UPLOAD);
        task.setCreateDate(DateFormat.format("yyyy-MM-dd", new Date()).toString());
        try {
            DataBaseUtility.getDaoSession().getEmployeeTaskDao().insert(task);
            result.setStatus(0);
            return result;
        } catch (Exception e) {
            result.setStatus(1);
            result.setMessage(e.getMessage());
            return result;
        }

    }

    /**
     * Queues a track note: the ID, name and note, plus type "TRACK". These match the fields
     * trackTask(EmployeeTask) reads.
     */
    public static ResultBean trackLocalTask(Long taskID, String taskName, String trackInfo) {
        ResultBean result = new ResultBean();
        EmployeeTask task = new EmployeeTask();
        task.setTaskName(taskName);
        task.setTaskID(taskID);
        task.setTrackInfo(trackInfo);
        task.setType("TRACK");
        task.setUploadState(UploadUtility.UN_UPLOAD);
        task.setCreateDate(DateFormat.format("yyyy-MM-dd", new Date()).toString());
        try {
            DataBaseUtility.getDaoSession().getEmployeeTaskDao().insert(task);
            result.setStatus(0);
            return result;
        } catch (Exception e) {
            result.setStatus(1);
            result.setMessage(e.getMessage());
            return result;
        }

    }


    /**
     * Queues a handling report. exeStatus is stored in the row's status field, which
     * finishTask(EmployeeTask) sends as "executestatus"; completion and comment follow the same
     * path.
     */
    public static ResultBean finishLocalTask(Long taskID, String taskName, String exeStatus, String completion, String comment) {
        ResultBean result = new ResultBean();
        EmployeeTask task = new EmployeeTask();
        task.setTaskID(taskID);
        task.setTaskName(taskName);
        // The row's status field holds the execution status text. The upload state is kept
        // separately, in uploadState.
        task.setStatus(exeStatus);
        task.setComment(comment);
        task.setCompletion(completion);
        task.setType("HANDLE");
        task.setUploadState(UploadUtility.UN_UPLOAD);
        task.setCreateDate(DateFormat.format("yyyy-MM-dd", new Date()).toString());
        try {
            DataBaseUtility.getDaoSession().getEmployeeTaskDao().insert(task);
            result.setStatus(0);
            return result;
        } catch (Exception e) {
            result.setStatus(1);
            result.setMessage(e.getMessage());
            return result;
        }

    }

    /**
     * Returns every local row whose upload state equals uploadState, with all four types mixed
     * together, as a List<EmployeeTask> in data. Callers must split the rows by type themselves.
     * The query sets no ordering, and a state with no matching rows gives status 0 with an empty
     * list.
     */
    public static ResultBean listLocalEmployeeTask(int uploadState) {
        ResultBean result = new ResultBean();
        try {
            List<EmployeeTask> list = DataBaseUtility.getDaoSession().getEmployeeTaskDao().queryBuilder().where(EmployeeTaskDao.Properties.UploadState.eq(uploadState)).list();
            result.setStatus(0);
            result.setData(list);
            return result;
        } catch (Exception e) {
            result.setStatus(1);
            result.setMessage(e.getMessage());
            return result;
        }
    }

}
