/*
 * Runs under the transport runtime's synchronization guard. It raises the attempt count of each
 * given event and drops every event that has reached 16 attempts, all in one transaction. It then
 * passes a value built from uploader.g.a() plus delay, together with the context, to the store's k
 * call.
 */
package app.transport;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.e_2;
import com.google.android.datatransport.runtime.scheduling.persistence.f;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class EventAttemptSection implements SynchronizationGuard.CriticalSection {

    public final TransportContext context;
    public final long delay;
    public final Iterable events;
    public final Uploader uploader;

    public EventAttemptSection(Uploader uploader, Iterable iterable, TransportContext transportContext, long j) {
        this.uploader = uploader;
        this.events = iterable;
        this.context = transportContext;
        this.delay = j;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        Uploader uploader = this.uploader;
        SQLiteEventStore sQLiteEventStore = (SQLiteEventStore) uploader.c;
        Iterable iterable = this.events;
        sQLiteEventStore.getClass();
        // An empty iterable skips the update, count and delete, but the k call below still runs.
        if (iterable.iterator().hasNext()) {
            String sql = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in " + SQLiteEventStore.s(iterable);
            SQLiteDatabase database = sQLiteEventStore.h();
            // The increment, the per-transport count and the delete share one transaction; if any
            // step throws, endTransaction without setTransactionSuccessful rolls all of them back.
            database.beginTransaction();
            try {
                database.compileStatement(sql).execute();
                // Events at 16 or more attempts are counted per transport name before the DELETE
                // below removes them; running the count afterwards would find nothing.
                SQLiteEventStore.t(database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null), new f(sQLiteEventStore, 1));
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
        // The value passed is uploader.g.a() plus delay, e.g. 1000 + 30000 = 31000, paired with
        // this context.
        sQLiteEventStore.k(new e_2(uploader.g.a() + this.delay, this.context));
        return null;
    }
}
