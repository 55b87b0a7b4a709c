/*
 * Holds app-wide fixed settings: a debug switch, default image file names, the database name,
 * server base URLs, the push host and port, a notification tag and request codes for activity
 * results.
 */
package com.lanvezo.framework.utils;

public class Constants {
    public static final boolean DEBUG = false;

    public static final String IMAGE_NAME_CONTAIN = "image";

    public static final String IMAGE_DEFAULT_IMAGE = "3002095.png";

    public static final String IMAGE_DEFAULT_SIMAGE = "3002094.png";

    public static final String IMAGE_DEFAULT_LOADING = "3002096.png";

    /**
     * 数据库名称
     */
    public static final String DB_NAME = "sqt-db";

    public static final String BASE_API_SERVER = "http://203.0.113.10:8090/jinpai/";

    public static final String BASE_URL_IMAGE = "http://images.example/";

    /**
     * 添加蒙版的地址
     */
    public static final String ADDOVERLAYURL = "";

    /**
     * 推送的host地址
     */
    public static final String PUSH_MQTT_HOST = "push.example";

    /**
     * 推送的端口号
     */
    public static int PUSH_MQTT_BROKER_PORT_NUM = 1884;
    /**
     * 用于启动程序后，判断跳转到比消息详情页
     */
    public static final String NOTI_TAG_DEFAULT = "pecct://app/checkPushInfo";

    //activity result code

    // use camera
    public static final int CAMERA = 0;
    // use photo
    public static final int PHOTO = 1;
    // use qrcode
    public static final int QRCAPTURE = 2;

    /**
     * The request codes 0 to 3 are all distinct, so a result handler can tell the camera, photo,
     * QR capture and this request apart.
     */
    public static final int NEWITEMACTIVITY = 3;
}
