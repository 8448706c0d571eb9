/*
 * Serves two callbacks. As a transport transformer it turns a Crashlytics report into bytes by
 * encoding the string from the report's JSON transform as UTF-8. As a task failure listener it
 * logs the exception under a fixed settings-fetch message.
 */
package app.crashlytics;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;

import java.nio.charset.Charset;

public final class CrashReportTransformer implements OnFailureListener, Transformer {
    @Override
    public Object apply(Object input) {
        // Input that is not a CrashlyticsReport fails this cast with ClassCastException.
        CrashlyticsReport report = (CrashlyticsReport) input;
        DataTransportCrashlyticsReportSender.b.getClass();
        return CrashlyticsReportJsonTransform.a.b(report).getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public void onFailure(Exception e) {
        Logger.a.c("Error fetching settings.", e);
    }
}
