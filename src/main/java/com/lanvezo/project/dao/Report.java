/*
 * A serializable record for one report. It holds text content, an expected time, a site flag, a
 * room number, an image path, a creation date and an upload state, with dates and times kept as
 * strings. The upload state takes one of three constants, for not uploaded, uploaded and failed.
 * Every field is a reference type, so any of them can be null, including the id before one is
 * assigned.
 */
package com.lanvezo.project.dao;

import java.io.Serializable;

public class Report implements Serializable {

    /**
     * These are the values meant for uploadState: 0 for not yet uploaded, 1 for uploaded and -1
     * for a failed upload.
     */
    public static final int UN_UPLOAD = 0;
    public static final int UPLOAD_SUCCESS = 1;
    public static final int UPLOAD_FAIL = -1;

    private Long id;
    private String content;
    private String expectTime;
    private Integer isSite;
    private String roomNumber;
    private String imagePath;
    private Integer uploadState;
    private String createDate;

    public Report() {
    }

    public Report(Long id) {
        this.id = id;
    }

    /**
     * The parameter order here matches the field order, so callers that pass values by position
     * must keep to it.
     */
    public Report(Long id, String content, String expectTime, Integer isSite, String roomNumber, String imagePath, Integer uploadState, String createDate) {
        this.id = id;
        this.content = content;
        this.expectTime = expectTime;
        this.isSite = isSite;
        this.roomNumber = roomNumber;
        this.imagePath = imagePath;
        this.uploadState = uploadState;
        this.createDate = createDate;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExpectTime() {
        return this.expectTime;
    }

    public void setExpectTime(String expectTime) {
        this.expectTime = expectTime;
    }

    public Integer getIsSite() {
        return this.isSite;
    }

    public void setIsSite(Integer isSite) {
        this.isSite = isSite;
    }

    public String getRoomNumber() {
        return this.roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Returns an Integer, so a report whose state was never set gives null rather than UN_UPLOAD.
     * Unboxing that null into an int throws a NullPointerException.
     */
    public Integer getUploadState() {
        return this.uploadState;
    }

    public void setUploadState(Integer uploadState) {
        this.uploadState = uploadState;
    }

    public String getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

}
