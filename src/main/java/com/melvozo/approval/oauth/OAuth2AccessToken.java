/*
 * Holds one OAuth2 session in memory: user id, access token, refresh token and an absolute expiry
 * time in epoch milliseconds. setRemindIn turns a lifetime in seconds into that expiry,
 * isAccessTokenValid checks it against the clock, and logout clears everything. Subclasses pass
 * the four tag strings through the protected constructor and implement refreshAccessToken.
 */
package com.melvozo.approval.oauth;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 授权令牌
 */

public abstract class OAuth2AccessToken implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 用户ID
     */
    protected String userId;

    /**
     * 登录令牌
     */
    protected String accessToken;

    /**
     * 令牌过期时间
     */
    protected long remindIn;

    /**
     * 刷新令牌
     */
    protected String refreshToken;

    /**
     * Key names supplied by subclasses through the constructor; this class only stores them.
     */
    protected String userIdTag;
    protected String accessTokenTag;
    protected String remindInTag;
    protected String refreshTokenTag;

    protected OAuth2AccessToken(String userIdTag, String accessTokenTag, String remindInTag, String refreshTokenTag) {
        this.userIdTag = userIdTag;
        this.accessTokenTag = accessTokenTag;
        this.remindInTag = remindInTag;
        this.refreshTokenTag = refreshTokenTag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * True only when the token is non-empty and the current time is strictly before the stored
     * expiry.
     */
    public boolean isAccessTokenValid() {
        return !TextUtils.isEmpty(getAccessToken()) && System.currentTimeMillis() < getRemindIn();
    }

    public long getRemindIn() {
        return remindIn;
    }

    /**
     * Stores an absolute time, not the seconds passed in: 7200 given at clock 1,000,000 ms stores
     * 8,200,000.
     */
    public void setRemindIn(long remindIn) {
        this.remindIn = System.currentTimeMillis() + remindIn * 1000;
    }

    public abstract boolean refreshAccessToken();

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void logout() {
        setUserId(null);
        setAccessToken(null);
        // Passing 0 stores the current time, so isAccessTokenValid reports false from then on.
        setRemindIn(0);
        setRefreshToken(null);
    }
}
