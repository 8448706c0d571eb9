/*
 * Adapts a deferred analytics proxy to two Crashlytics roles. Breadcrumb handlers are registered
 * with the proxy's current source, and event bundles are passed straight on through the proxy.
 */
package app.crashlytics;

import android.os.Bundle;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;

public final class CrashlyticsBreadcrumbLogger implements BreadcrumbSource, AnalyticsEventLogger {
    public final AnalyticsDeferredProxy proxy;

    public CrashlyticsBreadcrumbLogger(AnalyticsDeferredProxy analyticsDeferredProxy) {
        this.proxy = analyticsDeferredProxy;
    }

    @Override
    public void a(BreadcrumbHandler breadcrumbHandler) {
        AnalyticsDeferredProxy analyticsDeferredProxy = this.proxy;
        // Holding the proxy's lock keeps the source check and the registration together, so no
        // other code synchronizing on the proxy can run between them.
        synchronized (analyticsDeferredProxy) {
            // While the current source is the disabled placeholder, the handler is also added to
            // the proxy's c collection. In either case it is then handed to the current source.
            if (analyticsDeferredProxy.b instanceof DisabledBreadcrumbSource) {
                analyticsDeferredProxy.c.add(breadcrumbHandler);
            }
            analyticsDeferredProxy.b.a(breadcrumbHandler);
        }
    }

    @Override
    public void b(Bundle bundle) {
        this.proxy.a.b(bundle);
    }
}
