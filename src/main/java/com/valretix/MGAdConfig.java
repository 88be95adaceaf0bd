package com.valretix;

import android.text.TextUtils;

/**
 * What the app starts the SDK with: its app key and where the init outcome goes.
 */
public class MGAdConfig {
    final String mAppKey;
    final ValreTixAdSDK.InitCallback mInitCallback;

    private MGAdConfig(Builder builder) {
        mAppKey = builder.mAppKey;
        mInitCallback = builder.mInitCallback;
    }

    public static class Builder {
        private String mAppKey;
        private ValreTixAdSDK.InitCallback mInitCallback;

        public Builder setAppKey(String appKey) {
            mAppKey = appKey;
            return this;
        }

        public Builder setInitCallback(ValreTixAdSDK.InitCallback initCallback) {
            mInitCallback = initCallback;
            return this;
        }

        /**
         * Rejects a config without an app key.
         */
        public Builder check() {
            if (TextUtils.isEmpty(mAppKey)) {
                throw new IllegalArgumentException("valretix appKey is empty");
            }
            return this;
        }

        public MGAdConfig build() {
            return new MGAdConfig(this);
        }
    }
}
