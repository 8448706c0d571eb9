/*
 * Two critical sections chosen by type, both working on the SQLiteEventStore cast from uploader.c.
 * Type 0 answers whether any stored event belongs to the context, inside a transaction. Any other
 * type returns the Iterable produced by the store's k call for a d built with the store and the
 * context.
 */
package app.transport;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.a_2;
import com.google.android.datatransport.runtime.scheduling.persistence.d;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class EventStoreSection implements SynchronizationGuard.CriticalSection {

    public final TransportContext context;
    public final int type;
    public final Uploader uploader;

    public EventStoreSection(Uploader uploader, TransportContext transportContext, int i) {
        this.type = i;
        this.uploader = uploader;
        this.context = transportContext;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        switch (this.type) {
            case 0:
                TransportContext transportContext = this.context;
                Uploader uploader = this.uploader;
                SQLiteEventStore sQLiteEventStore = (SQLiteEventStore) uploader.c;
                SQLiteDatabase database = sQLiteEventStore.h();
                database.beginTransaction();
                Boolean exists;
                try {
                    // A context with no stored id cannot have events, so the answer is FALSE
                    // without querying the events table.
                    Long contextId = SQLiteEventStore.i(database, transportContext);
                    // LIMIT 1 stops at the first matching row; the cursor goes to a handler built
                    // with a_2(3), and its result is cast to Boolean.
                    exists = contextId == null ? Boolean.FALSE : (Boolean) SQLiteEventStore.t(sQLiteEventStore.h().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), new a_2(3));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // getClass() throws NullPointerException if the handler returned null, so the
                // caller never gets a null Boolean.
                exists.getClass();
                return exists;
            default:
                SQLiteEventStore sQLiteEventStore2 = (SQLiteEventStore) this.uploader.c;
                sQLiteEventStore2.getClass();
                // The result of k is cast to Iterable; any other type throws ClassCastException.
                return (Iterable) sQLiteEventStore2.k(new d(sQLiteEventStore2, this.context));
        }
    }
}
