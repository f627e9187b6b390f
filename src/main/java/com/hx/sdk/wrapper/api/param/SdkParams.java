/*
 * Process-wide configuration for the store SDK: app type, ids, key, secret and debug flag. Builder
 * writes straight into the single shared instance, so every Builder edits the same object and
 * build returns it. A later Builder therefore changes values already handed to SdkPack.init. Unset
 * strings stay null, isDebug false, and appType defaults to GAME.
 */
package com.hx.sdk.wrapper.api.param;

public class SdkParams {
    private static SdkParams instance;
    private static final byte[] mLock = new byte[0];
    private AppType appType = AppType.GAME;
    private String appId;
    private String cpId;
    private String appKey;
    private String appSecret;
    private boolean isDebug;

    private SdkParams() {
    }

    public static SdkParams getInstance() {
        synchronized (mLock) {
            if (instance == null) {
                instance = new SdkParams();
            }
            return instance;
        }
    }

    public AppType getAppType() {
        return appType;
    }

    public String getAppId() {
        return appId;
    }

    public String getCpId() {
        return cpId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public enum AppType {
        APP, GAME
    }

    public static class Builder {
        /**
         * Not a new object but the shared singleton, so each setter takes effect at once, before
         * build is called.
         */
        private SdkParams params = SdkParams.getInstance();

        public Builder setAppType(AppType type) {
            params.appType = type;
            return this;
        }

        public Builder setAppId(String appId) {
            params.appId = appId;
            return this;
        }

        public Builder setCpId(String cpId) {
            params.cpId = cpId;
            return this;
        }

        public Builder setAppKey(String key) {
            params.appKey = key;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            params.appSecret = appSecret;
            return this;
        }

        public Builder setIsDebug(boolean isDebug) {
            params.isDebug = isDebug;
            return this;
        }

        /**
         * Returns the same object on every call and from every Builder.
         */
        public SdkParams build() {
            return params;
        }
    }
}
