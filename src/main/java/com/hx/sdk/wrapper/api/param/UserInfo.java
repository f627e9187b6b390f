package com.hx.sdk.wrapper.api.param;

/**
 * Immutable user record passed to onLoginSuccess and as the value of the updateUserInfo callback;
 * fields are set once in the constructor, any may be null, and the getters return them as given.
 */
public class UserInfo {
    private final String userId;
    private final String userName;
    private final String userAvatar;
    private final String userToken;

    public UserInfo(String userId, String userName, String userAvatar, String userToken) {
        this.userId = userId;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userToken = userToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserToken() {
        return userToken;
    }
}
