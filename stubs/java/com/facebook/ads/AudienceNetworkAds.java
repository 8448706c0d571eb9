// Plain stand-in for Meta Audience Network (not served): only the members the ad center calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static AudienceNetworkInitializeHelper buildInitSettings(Context context) {
        return new AudienceNetworkInitializeHelper();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    public static class AudienceNetworkInitializeHelper {
        private InitListener listener;

        public AudienceNetworkInitializeHelper withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Initialization always succeeds here, while the real SDK can report a failed InitResult.
         */
        public void initialize() {
            new Handler(Looper.getMainLooper()).post(() -> {
                initialized = true;
                if (listener != null) {
                    listener.onInitialized(new InitResult() {
                        @Override
                        public boolean isSuccess() {
                            return true;
                        }

                        @Override
                        public String getMessage() {
                            return "initialized";
                        }
                    });
                }
            });
        }
    }
}
