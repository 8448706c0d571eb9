/*
 * Handles completion of an upload request: when the response's c is null, its d JSON is present
 * and d's "success" is true, each InstrumentData in items has its a field passed to
 * InstrumentUtility.a. The kind chosen at construction picks the branch; kind 0 runs under
 * CrashShieldHandler for ANRHandler, and any other kind runs without it.
 */
package app.instrument.report;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.InstrumentUtility;
import com.facebook.internal.instrument.anrreport.ANRHandler;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashReportCallback implements GraphRequest.Callback {
    public final int kind;
    public final List items;

    public CrashReportCallback(List list, int i) {
        this.kind = i;
        this.items = list;
    }

    @Override
    public final void onCompleted(GraphResponse graphResponse) {
        JSONObject json;
        switch (this.kind) {
            case 0:
                AtomicBoolean anrFlag = ANRHandler.a;
                // When CrashShieldHandler.b flags ANRHandler the whole branch is skipped; other
                // throwables go to CrashShieldHandler.a instead of escaping.
                if (!CrashShieldHandler.b(ANRHandler.class)) {
                    try {
                        // getBoolean throws JSONException when "success" is absent or not
                        // convertible to a boolean; that catch leaves the items untouched.
                        if (graphResponse.c == null && (json = graphResponse.d) != null && json.getBoolean("success")) {
                            for (InstrumentData file : (List<InstrumentData>) this.items) {
                                InstrumentUtility.a(file.a);
                            }
                        }
                    } catch (JSONException e) {
                    } catch (Throwable throwable) {
                        CrashShieldHandler.a(ANRHandler.class, throwable);
                    }
                }
                return;
            default:
                // Only JSONException is caught here, so any other exception from the response or
                // items reaches the caller.
                try {
                    if (graphResponse.c == null && (json = graphResponse.d) != null && json.getBoolean("success")) {
                        for (InstrumentData file : (List<InstrumentData>) this.items) {
                            InstrumentUtility.a(file.a);
                        }
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    return;
                }
        }
    }
}
