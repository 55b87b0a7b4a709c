/*
 * Collects, as string constants, the full HTTP addresses of the server endpoints the app calls.
 * Each address is a plain concatenation of scheme, host-and-port and path, so every one is a
 * compile-time constant that Java inlines into the classes that read it. After changing a host or
 * a path, those classes must be recompiled too, not only this one.
 */
package com.lanvezo.project.utils;

/**
 * 所有接口地址配置
 */
public class URLConfig {

	/**
	 * Scheme prefix with no host; joined with a host, it starts every address here.
	 */
	public static final String HTTP = "http://";
	public static final String URL_SPLITTER = "/";
	public static final String HOST = "203.0.113.10:9091";
	/**
	 * Host and port for FULL_HOST and for every ACTION_ constant in the first group, so changing
	 * it moves all of them at once.
	 */
	public static final String HOST1= "203.0.113.10:9092";
	/**
	 * Ends with the splitter, so a path appended to FULL_HOST must not start with a slash. The
	 * ACTION_ paths below don't use it and carry their own leading slash.
	 */
	public static final String FULL_HOST = HTTP + HOST1 + URL_SPLITTER;

	public static final String ACTION_LOGIN_USER = HTTP + HOST1 + "/Web.Expense/WS/LoginOaUser";
	public static final String ACTION_LOGIN_ROOM = HTTP + HOST1 + "/Web.Expense/WS/LoginRomm";
	public static final String ACTION_QR_LOGIN_ROOM = HTTP + HOST1 + "/Web.Expense/WS/LoginRommKey";
	public static final String ACTION_EDIT_ROOM_PASSWORD = HTTP + HOST1 + "/Web.Expense/WS/EditUserPoassword";
	public static final String ACTION_EDIT_EMPLOYEE_PASSWORD = HTTP + HOST1 + "/Web.Expense/WS/EditUserPoassword";
	/**
	 * The report endpoints below share the same Web.Expense/WS prefix and differ only in their
	 * last path segment.
	 */
	public static final String ACTION_GET_REPORT = HTTP + HOST1 + "/Web.Expense/WS/GetClientServicesDetail";
	public static final String ACTION_LIST_REPORT = HTTP + HOST1 + "/Web.Expense/WS/GetClientServicesOwnerList";
	public static final String ACTION_LIST_EMPL_REPORT = HTTP + HOST1 + "/Web.Expense/WS/GetClientServicesList";
	public static final String ACTION_FINISH_REPORT = HTTP + HOST1 + "/Web.Expense/WS/EditClientServices";
	public static final String ACTION_DELETE_REPORT = HTTP + HOST1 + "/Web.Expense/WS/DelClientServices";
	public static final String ACTION_ADD_REPORT = HTTP + HOST1 + "/Web.Expense/WS/AddClientServices";
	public static final String ACTION_ASSIGN_REPORT = HTTP + HOST1 + "/Web.Expense/WS/AssignClientServicesUser";
	public static final String ACTION_LIST_CONTACT = HTTP + HOST1 + "/Web.Expense/WS/SearchUserRealName";
	public static final String ACTION_LIST_NOTICE = HTTP + HOST1 + "/Web.Expense/WS/GetPublicBulletinList";
	public static final String ACTION_GET_NOTICE = HTTP + HOST1 + "/Web.Expense/WS/GetBulletinDetail";
	public static final String ACTION_LIST_NEWS = HTTP + HOST1 + "/Web.Expense/WS/GetPublicNewsList";
	public static final String ACTION_GET_NEWS = HTTP + HOST1 + "/Web.Expense/WS/GetNewsDetail";

	//设备注册
	public static final String ACTION_GET_DEVICE = HTTP + "203.0.113.10:9094" + "/devicecode.aspx";
	//签到
	public static final String ACTION_ATTENDANCE = HTTP + "203.0.113.10:9094" + "/attendance.aspx";
	//开始访问			添加任务
	public static final String ACTION_ADD_TRACK = HTTP + "203.0.113.10:9094" + "/InserttrackInfo.aspx";
	//			///浏览用户当天的任务
	public static final String ACTION_GET_TASK = HTTP + "203.0.113.10:9094" + "/gettaskinfo.aspx";
	//			///浏览用户当天任务处理信息
	public static final String ACTION_GET_TASK_HANDLE = HTTP + "203.0.113.10:9094" + "/gethandleinfo.aspx";
	//			///任务转派
	public static final String ACTION_ASSIGN_TASK = HTTP + "203.0.113.10:9094" + "/TaskAssgin.aspx";
	//			///任务处理
	public static final String ACTION_FINISH_TASK = HTTP + "203.0.113.10:9094" + "/Taskhandle.aspx";
	//			///上传坐标
	public static final String ACTION_UPLOAD_LOCATION = HTTP + "203.0.113.10:9094" + "/InsertTrajectory.aspx";
	//			///获取任务跟踪记录
	public static final String ACTION_LIST_TASK_TRACE = HTTP + "203.0.113.10:9094" + "/TrackInfoList.aspx";
	//			///上传任务跟踪记录
	public static final String ACTION_UPLOAD_TRACE = HTTP + "203.0.113.10:9094" + "/InsertTrajectory.aspx";
	
	///获取已分配任务列表
	public static final String ACTION_LIST_TASK_ASSIGN = HTTP + "203.0.113.10:9094" + "/taskassignlist.aspx";
	///获取已处理任务列表
	public static final String ACTION_LIST_TASK_HANDLE = HTTP + "203.0.113.10:9094" + "/taskhandlelist.aspx";
	//分配任务>>保存任务
	public static final String ACTION_UPLOAD_TASK = HTTP + "203.0.113.10:9094" + "/inserttask.aspx";

	
}
