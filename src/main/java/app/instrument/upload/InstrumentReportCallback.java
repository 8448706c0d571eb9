/*
 * Upload-completion callback whose kind decides how payload is read: kind 0 treats it as one
 * InstrumentData, anything else as an ArrayList of ErrorReportData. On a response with null c,
 * non-null d and d's "success" true, each item's a field goes to InstrumentUtility.a; otherwise
 * nothing happens.
 */
package app.instrument.upload;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.InstrumentUtility;
import com.facebook.internal.instrument.errorreport.ErrorReportData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class InstrumentReportCallback implements GraphRequest.Callback {
    public final int kind;
    public final Object payload;

    public InstrumentReportCallback(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onCompleted(GraphResponse graphResponse) {
        JSONObject json;
        switch (this.kind) {
            case 0:
                // A payload of the wrong type fails with ClassCastException here, which the
                // JSONException catch does not handle.
                InstrumentData instrumentData = (InstrumentData) this.payload;
                try {
                    if (graphResponse.c == null && (json = graphResponse.d) != null && json.getBoolean("success")) {
                        InstrumentUtility.a(instrumentData.a);
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    return;
                }
            default:
                ArrayList instruments = (ArrayList) this.payload;
                try {
                    // Same success test as kind 0, inverted into an early return; an empty list
                    // passes it and does nothing.
                    if (graphResponse.c != null || (json = graphResponse.d) == null || !json.getBoolean("success")) {
                        return;
                    }
                    for (Object item : instruments) {
                        InstrumentUtility.a(((ErrorReportData) item).a);
                    }
                    return;
                } catch (JSONException e) {
                    return;
                }
        }
    }
}
