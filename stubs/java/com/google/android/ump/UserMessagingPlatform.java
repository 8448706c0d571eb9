// Plain stand-in for Google's User Messaging Platform (not served): only the members the ad center calls.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Consent state kept in memory: unknown until an update, which answers (on the main looper) that
 * no consent form is required here; a debug EEA geography makes the form required, and the
 * form, shown, counts as consent obtained.
 */
public class UserMessagingPlatform {
    private static final State STATE = new State();

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return STATE;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (STATE.status == ConsentInformation.ConsentStatus.REQUIRED) {
                STATE.status = ConsentInformation.ConsentStatus.OBTAINED;
            }
            listener.onConsentFormDismissed(null);
        });
    }

    private static final class State implements ConsentInformation {
        int status = ConsentStatus.UNKNOWN;

        @Override
        public boolean canRequestAds() {
            return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
        }

        @Override
        public int getConsentStatus() {
            return status;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            new Handler(Looper.getMainLooper()).post(() -> {
                ConsentDebugSettings debug = params.getConsentDebugSettings();
                boolean eea = debug != null && debug.getDebugGeography() == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA;
                if (status != ConsentStatus.OBTAINED) {
                    status = eea ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED;
                }
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }
    }
}
