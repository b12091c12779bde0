/*
 * Every database access goes through getDatabase, which asks the schema manager for the writable
 * database. inTransaction wraps a function in begin and commit, and runCriticalSection reuses it
 * for work that takes no database. recordDropped keeps one counter row per log source and reason.
 * loadEvents resolves the context row before reading that context's events.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Base64;

import java.util.ArrayList;

/**
 * The SQLite event store: events per transport context, payload chunks, metadata and drop counts.
 */
public final class EventStore {
    public static final Encoding DEFAULT_ENCODING = new Encoding("proto");
    public final SchemaManager schemaManager;
    public final TimeSource clock;
    public final StoreLimits storeLimits;
    public final Provider packageNameProvider;

    public EventStore(SchemaManager schemaManager, TimeSource clock, StoreLimits storeLimits, Provider packageNameProvider) {
        this.schemaManager = schemaManager;
        this.clock = clock;
        this.storeLimits = storeLimits;
        this.packageNameProvider = packageNameProvider;
    }

    public SQLiteDatabase getDatabase() {
        return schemaManager.getWritableDatabase();
    }

    public Object inTransaction(DatabaseFunction function) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            // Marked successful only after apply returns. If apply throws, this line is skipped
            // and endTransaction rolls the transaction back.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public Object runCriticalSection(CriticalSection section) {
        // The database argument is ignored; the section only gains the transaction around it.
        return inTransaction(db -> section.execute());
    }

    public void recordDropped(long count, DropReason reason, String logSource) {
        SQLiteDatabase db = getDatabase();
        // The update runs first, and an insert happens only if no row matched, so each counter row
        // is created on its first drop.
        SQLiteStatement update = db.compileStatement("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?");
        update.bindLong(1, count);
        update.bindString(2, logSource);
        // The reason is stored as its ordinal, for example CACHE_FULL as 2, so reordering
        // DropReason changes what stored rows mean.
        update.bindLong(3, reason.ordinal());
        // Example: 5 drops for source A with PAYLOAD_TOO_BIG on an empty table. The update changes
        // 0 rows, so the row (A, 3, 5) is inserted. A later drop of 2 updates it to 7.
        if (update.executeUpdateDelete() == 0) {
            ContentValues values = new ContentValues();
            values.put("log_source", logSource);
            values.put("reason", reason.ordinal());
            values.put("events_dropped_count", count);
            db.insert("log_event_dropped", null, values);
        }
    }

    public static Long findContextId(SQLiteDatabase db, TransportContext context) {
        // SQL "= ?" never matches NULL, so null extras need IS NULL and one fewer argument.
        String where = "backend_name = ? AND priority = ? AND extras " + (context.extras == null ? "IS NULL" : "= ?");
        String priority = String.valueOf(PriorityMapping.toValue(context.priority));
        String[] args = context.extras == null ? new String[]{context.backendName, priority}
                : new String[]{context.backendName, priority, Base64.encodeToString(context.extras, Base64.DEFAULT)};
        Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, where, args, null, null, null);
        try {
            // Only the first matching row is used; no match gives null.
            return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
        }
    }

    /** Loads up to limit events of the context, oldest first, as PersistedEvents. */
    public ArrayList loadEvents(SQLiteDatabase db, TransportContext context, int limit) {
        ArrayList events = new ArrayList();
        Long contextId = findContextId(db, context);
        // An unknown context has no events, so an empty list is returned without querying the
        // events table.
        if (contextId == null) {
            return events;
        }
        // Rows are ordered by _id ascending and limited; for example, limit 50 returns the 50
        // lowest ids of this context.
        Cursor cursor = db.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"},
                "context_id = ?", new String[]{contextId.toString()}, null, null, "_id", String.valueOf(limit));
        try {
            // EventStoreTask kind 3 fills the events list from the cursor; the cursor is closed
            // even if that throws.
            new EventStoreTask(this, events, context, 3).apply(cursor);
        } finally {
            cursor.close();
        }
        return events;
    }

    /** Gives the ids of the PersistedEvents as "(1, 2, 3)". */
    public static String idsClause(Iterable events) {
        StringBuilder sb = new StringBuilder("(");
        for (Object event : events) {
            // The separator is added only once the builder holds more than "(". For example, ids
            // 1, 2 give "(1, 2)", and an empty list gives "()".
            sb.append(sb.length() > 1 ? ", " : "").append(((PersistedEvent) event).id);
        }
        return sb.append(')').toString();
    }
}
