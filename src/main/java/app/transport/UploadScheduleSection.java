/*
 * A critical section that passes the context to the uploader's JobInfoScheduler, with the attempt
 * number raised by one and false as the third argument, then returns null. For example, an attempt
 * of 2 is passed on as 3. It holds only its constructor arguments.
 */
package app.transport;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadScheduleSection implements SynchronizationGuard.CriticalSection {

    public final int attempt;
    public final TransportContext context;
    public final Uploader uploader;

    public UploadScheduleSection(Uploader uploader, TransportContext transportContext, int i) {
        this.uploader = uploader;
        this.context = transportContext;
        this.attempt = i;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        ((JobInfoScheduler) this.uploader.d).a(this.context, this.attempt + 1, false);
        return null;
    }
}
