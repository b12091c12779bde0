/*
 * Bundles several unrelated callbacks into one class. The three untyped fields hold different
 * objects for each interface method, and each method casts them to the types it needs. apply works
 * on the event database: kind 3 turns event rows into persisted events, kind 4 writes one event,
 * and any other kind builds a metrics record from dropped-event counts. then stores a fetched
 * messaging token and announces a changed token. handleResponse reacts to a payment request's
 * reply, and execute stores an event through a kind-4 instance and then calls the scheduler.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Base64;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import online.prinovo.app.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventStoreTask implements DatabaseFunction, ResultContinuation, ApiCallback, CriticalSection {
    /**
     * Chooses the branch in apply: 3 reads stored events, 4 inserts one, and any other value
     * builds metrics. The other interface methods never read it.
     */
    public final int kind;
    /**
     * In apply and its constructor this is the EventStore; then casts it to FirebaseMessaging,
     * handleResponse to a LinearLayout and execute to an EventScheduler.
     */
    public final Object owner;
    /**
     * Holds the metrics builder, the output ArrayList or the StoredEvent in apply; the cached
     * StoredToken in then; the MainActivity in handleResponse; and the StoredEvent in execute.
     */
    public final Object payload;
    /**
     * Holds the grouping Map (metrics), the TransportContext (kinds 3 and 4 and execute), the
     * token scope string in then, and the request JSON in handleResponse.
     */
    public final Object context;

    /**
     * Puts the event in payload and the transport context in context. The generic constructor at
     * the end takes its second argument as context instead, so the argument order differs between
     * the two.
     */
    public EventStoreTask(EventStore eventStore, Object event, TransportContext transportContext, int kind) {
        this.kind = kind;
        this.owner = eventStore;
        this.payload = event;
        this.context = transportContext;
    }

    @Override
    public Object apply(Object input) {
        // The input is a Cursor for kind 3 and for the metrics branch, and the open SQLiteDatabase
        // for kind 4.
        EventStore eventStore = (EventStore) this.owner;
        switch (kind) {
            // Cursor rows here are (log source name, reason code, count). They are grouped by name
            // into the Map held in context, and each group becomes one LogSourceMetrics entry of
            // the builder.
            default: {
                Map map = (Map) context;
                MetricsRecordBuilder builder = (MetricsRecordBuilder) payload;
                List list = builder.entries;
                Cursor cursor = (Cursor) input;
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    int reasonCode = cursor.getInt(1);
                    DropReason reason = DropReason.REASON_UNKNOWN;
                    // Codes 0 to 6 map to fixed reasons. Any other code, for example 7, is logged
                    // and kept as REASON_UNKNOWN rather than failing the row.
                    if (reasonCode == 0) {
                        // stays REASON_UNKNOWN
                    } else if (reasonCode == 1) {
                        reason = DropReason.MESSAGE_TOO_OLD;
                    } else if (reasonCode == 2) {
                        reason = DropReason.CACHE_FULL;
                    } else if (reasonCode == 3) {
                        reason = DropReason.PAYLOAD_TOO_BIG;
                    } else if (reasonCode == 4) {
                        reason = DropReason.MAX_RETRIES_REACHED;
                    } else if (reasonCode == 5) {
                        reason = DropReason.INVALID_PAYLOD;
                    } else if (reasonCode == 6) {
                        reason = DropReason.SERVER_ERROR;
                    } else {
                        CommonUtils.logDebugFormatted("SQLiteEventStore", "%d is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonCode);
                    }
                    long count = cursor.getLong(2);
                    // The first row for a name creates its list and later rows append to it. A
                    // source dropped for two reasons therefore gives one LogSourceMetrics holding
                    // two EventReason entries.
                    if (!map.containsKey(name)) {
                        map.put(name, new ArrayList());
                    }
                    ((List) map.get(name)).add(new EventReason(count, reason));
                }
                // Runs only after the cursor is drained, so every grouped name is complete.
                // Entries follow the iteration order of the supplied map.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    list.add(new LogSourceMetrics((String) entry.getKey(), Collections.unmodifiableList((List) entry.getValue())));
                }
                // The clock is read before the transaction, and that reading becomes the end of
                // the reporting window.
                long now = eventStore.clock.readMillis();
                SQLiteDatabase db = eventStore.getDatabase();
                db.beginTransaction();
                TimeWindow window;
                try {
                    // The window starts at the last metrics upload time stored in the single
                    // global state row.
                    Cursor stateCursor = db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
                    try {
                        stateCursor.moveToNext();
                        long lastUpload = stateCursor.getLong(0);
                        window = new TimeWindow(lastUpload, now);
                    } finally {
                        stateCursor.close();
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                builder.windowInfo = window;
                long databaseSize;
                // Size in bytes is page_count times page_size; for example, 100 pages of 4096
                // bytes give 409600. Both statements are closed by the try-with-resources.
                try (SQLiteStatement pageCount = eventStore.getDatabase().compileStatement("PRAGMA page_count");
                        SQLiteStatement pageSize = eventStore.getDatabase().compileStatement("PRAGMA page_size")) {
                    databaseSize = pageCount.simpleQueryForLong() * pageSize.simpleQueryForLong();
                }
                // The reported limit is StoreLimits.DEFAULT, not `eventStore.storeLimits`, which kind 4
                // uses for its size check.
                long maxSize = StoreLimits.DEFAULT.maxStorageSizeBytes;
                StorageUsage usage = new StorageUsage(databaseSize, maxSize);
                builder.storageStats = new StorageStats(usage);
                builder.appNamespace = (String) eventStore.packageNameProvider.get();
                // The list is wrapped unmodifiable, so the record's entries cannot be changed
                // through it.
                return new MetricsRecord(builder.windowInfo, Collections.unmodifiableList(list), builder.storageStats, builder.appNamespace);
            }
            // Column order is id, transport name, timestamp, uptime, encoding, inline payload,
            // code, inline flag. Each row becomes a PersistedEvent appended to the list in
            // payload, and the method returns null because the list carries the result.
            case 3: {
                ArrayList events = (ArrayList) payload;
                TransportContext transportContext = (TransportContext) context;
                Cursor cursor = (Cursor) input;
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    boolean inline = cursor.getInt(7) != 0;
                    StoredEventBuilder builder = new StoredEventBuilder();
                    builder.metadata = new HashMap();
                    String transportName = cursor.getString(1);
                    if (transportName != null) {
                        builder.transportName = transportName;
                        builder.eventMillis = cursor.getLong(2);
                        builder.uptimeMillis = cursor.getLong(3);
                        if (inline) {
                            String encodingName = cursor.getString(4);
                            // A null encoding name falls back to EventStore.DEFAULT_ENCODING.
                            Encoding encoding = encodingName == null ? EventStore.DEFAULT_ENCODING : new Encoding(encodingName);
                            byte[] blob = cursor.getBlob(5);
                            builder.payload = new EncodedPayload(encoding, blob);
                        } else {
                            String encodingName = cursor.getString(4);
                            Encoding encoding = encodingName == null ? EventStore.DEFAULT_ENCODING : new Encoding(encodingName);
                            // A payload that is not inline is rebuilt from its event_payloads rows
                            // ordered by sequence_num. This matches the 1-based numbering that
                            // kind 4 writes.
                            Cursor payloadCursor = eventStore.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(id)}, null, null, "sequence_num");
                            try {
                                ArrayList chunks = new ArrayList();
                                int totalLength = 0;
                                // A first pass collects the chunks and sums their lengths so the
                                // result array is allocated once. For example, chunks of 3 and 2
                                // bytes give a 5-byte array filled at offsets 0 and 3.
                                while (payloadCursor.moveToNext()) {
                                    byte[] chunk = payloadCursor.getBlob(0);
                                    chunks.add(chunk);
                                    totalLength += chunk.length;
                                }
                                byte[] joined = new byte[totalLength];
                                int offset = 0;
                                for (int index = 0; index < chunks.size(); index++) {
                                    byte[] chunk = (byte[]) chunks.get(index);
                                    System.arraycopy(chunk, 0, joined, offset, chunk.length);
                                    offset += chunk.length;
                                }
                                payloadCursor.close();
                                builder.payload = new EncodedPayload(encoding, joined);
                            } catch (Throwable error) {
                                payloadCursor.close();
                                throw error;
                            }
                        }
                        // code is a nullable column; on SQL NULL the builder's code is left unset.
                        if (!cursor.isNull(6)) {
                            builder.code = Integer.valueOf(cursor.getInt(6));
                        }
                        StoredEvent storedEvent = builder.build();
                        events.add(new PersistedEvent(id, transportContext, storedEvent));
                    } else {
                        // A row with a null transport name calls Checks.nullError and ends the
                        // loop, so rows after it are not converted.
                        Checks.nullError("Null transportName");
                        break;
                    }
                }
                return null;
            }
            // Writes one event through the given database and returns its new row id. It returns
            // -1 when the store is full.
            case 4: {
                TransportContext transportContext = (TransportContext) context;
                StoredEvent storedEvent = (StoredEvent) payload;
                SQLiteDatabase database = (SQLiteDatabase) input;
                // The size check queries `eventStore.getDatabase()`, while the inserts go through the
                // `input` database.
                long databaseSize;
                try (SQLiteStatement pageCount = eventStore.getDatabase().compileStatement("PRAGMA page_count");
                        SQLiteStatement pageSize = eventStore.getDatabase().compileStatement("PRAGMA page_size")) {
                    databaseSize = pageCount.simpleQueryForLong() * pageSize.simpleQueryForLong();
                }
                StoreLimits storeLimits = eventStore.storeLimits;
                // At or above the size limit, one CACHE_FULL drop is recorded for the event's
                // transport name and nothing is written.
                if (databaseSize >= storeLimits.maxStorageSizeBytes) {
                    eventStore.recordDropped(1L, DropReason.CACHE_FULL, storedEvent.transportName);
                    return -1L;
                }
                // An existing transport context row is reused. Otherwise a new one is inserted
                // with its mapped priority value and next_request_ms set to 0.
                Long existingId = EventStore.findContextId(database, transportContext);
                long contextId;
                if (existingId != null) {
                    contextId = existingId.longValue();
                } else {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("backend_name", transportContext.backendName);
                    contentValues.put("priority", Integer.valueOf(PriorityMapping.toValue(transportContext.priority)));
                    contentValues.put("next_request_ms", 0);
                    byte[] extras = transportContext.extras;
                    if (extras != null) {
                        // Extras are stored as text and are left out when null.
                        contentValues.put("extras", Base64.encodeToString(extras, Base64.DEFAULT));
                    }
                    contextId = database.insert("transport_contexts", null, contentValues);
                }
                int maxBlobSize = storeLimits.maxBlobSizeBytes;
                byte[] bytes = storedEvent.payload.bytes;
                int length = bytes.length;
                // A payload exactly at maxBlobSizeBytes is still stored inline; only longer ones
                // are split.
                boolean inline = length <= maxBlobSize;
                ContentValues eventValues = new ContentValues();
                eventValues.put("context_id", Long.valueOf(contextId));
                eventValues.put("transport_name", storedEvent.transportName);
                eventValues.put("timestamp_ms", Long.valueOf(storedEvent.eventMillis));
                eventValues.put("uptime_ms", Long.valueOf(storedEvent.uptimeMillis));
                eventValues.put("payload_encoding", storedEvent.payload.encoding.name);
                eventValues.put("code", storedEvent.code);
                eventValues.put("num_attempts", 0);
                eventValues.put("inline", Boolean.valueOf(inline));
                // For split events, the events row keeps an empty blob and the bytes go to
                // event_payloads.
                eventValues.put("payload", inline ? bytes : new byte[0]);
                long insert = database.insert("events", null, eventValues);
                if (!inline) {
                    // Payloads larger than the blob limit are stored in numbered chunks
                    int chunkCount = (int) Math.ceil(((double) bytes.length) / ((double) maxBlobSize));
                    for (int sequence = 1; sequence <= chunkCount; sequence++) {
                        // For example, 2500 bytes with a limit of 1000 give ceil(2.5) = 3 chunks:
                        // [0,1000), [1000,2000) and [2000,2500), with sequence numbers 1 to 3.
                        // Math.min trims the last chunk.
                        byte[] chunk = Arrays.copyOfRange(bytes, (sequence - 1) * maxBlobSize, Math.min(sequence * maxBlobSize, length));
                        ContentValues chunkValues = new ContentValues();
                        chunkValues.put("event_id", Long.valueOf(insert));
                        chunkValues.put("sequence_num", Integer.valueOf(sequence));
                        chunkValues.put("bytes", chunk);
                        database.insert("event_payloads", null, chunkValues);
                    }
                }
                // Each metadata entry becomes one event_metadata row tied to the new event id.
                for (Iterator iterator = Collections.unmodifiableMap(storedEvent.metadata).entrySet().iterator(); iterator.hasNext();) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    ContentValues metadataValues = new ContentValues();
                    metadataValues.put("event_id", Long.valueOf(insert));
                    metadataValues.put("name", (String) entry.getKey());
                    metadataValues.put("value", (String) entry.getValue());
                    database.insert("event_metadata", null, metadataValues);
                }
                return Long.valueOf(insert);
            }
        }
    }

    @Override
    public Task then(Object result) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.owner;
        String scope = (String) this.context;
        StoredToken cachedToken = (StoredToken) this.payload;
        String token = (String) result;
        TokenStore store = FirebaseMessaging.getStore(firebaseMessaging.context);
        AppContainer app = firebaseMessaging.firebaseApp;
        app.ensureActive();
        // The default app uses no key prefix; for example, scope "s" gives the key "|T|s|*". Other
        // apps prefix their persistenceKey.
        String keyPrefix = "[DEFAULT]".equals(app.name) ? "" : app.persistenceKey();
        String appVersion = firebaseMessaging.metadata.appVersion();
        // Locking the TokenStore serializes this write with other code that synchronizes on the
        // same store.
        synchronized (store) {
            long currentTimeMillis = System.currentTimeMillis();
            String serialized;
            try {
                JSONObject object = new JSONObject();
                object.put("token", token);
                object.put("appVersion", appVersion);
                object.put("timestamp", currentTimeMillis);
                serialized = object.toString();
            } catch (JSONException e) {
                serialized = null;
            }
            if (serialized != null) {
                SharedPreferences sharedPreferences = store.preferences;
                String key = keyPrefix + "|T|" + scope + "|*";
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString(key, serialized);
                // commit writes synchronously before the lock is released.
                edit.commit();
            }
        }
        // The broadcast is sent only when there was no cached token or the token changed, and only
        // for the default app.
        if (cachedToken == null || !token.equals(cachedToken.token)) {
            AppContainer currentApp = firebaseMessaging.firebaseApp;
            currentApp.ensureActive();
            if ("[DEFAULT]".equals(currentApp.name)) {
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    currentApp.ensureActive();
                }
                Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", token);
                new BroadcastDispatcher(firebaseMessaging.context, 0).dispatch(intent);
            }
        }
        return Utils.forResult(token);
    }

    @Override
    public void handleResponse(JSONObject res) {
        LinearLayout linearLayout = (LinearLayout) this.owner;
        JSONObject request = (JSONObject) this.context;
        MainActivity mainActivity = (MainActivity) this.payload;
        UiHelpers.setDisabledState(linearLayout, false);
        // optString returns an empty string for a missing key, so success needs both a true ok
        // flag and a non-empty redirectUrl.
        boolean ok = res.optBoolean("ok");
        String redirectUrl = res.optString("redirectUrl");
        if (ok && !redirectUrl.isEmpty()) {
            // Saving the pending code and URL in prefs keeps the payment reachable after the app
            // leaves for the web page.
            AppState.setPref("pay_pending", request.optString("code"));
            AppState.setPref("pay_url", res.optString("redirectUrl"));
            mainActivity.pushScreen(new PaymentStatusPage(request.optString("code"), null));
            mainActivity.openWebPage(res.optString("redirectUrl"));
            return;
        }
        // Falls back to a generic message when the reply has no message field.
        mainActivity.showSnackbar(res.optString("message", "Please try again in a moment."), false);
    }

    @Override
    public Object execute() {
        TransportContext transportContext = (TransportContext) this.context;
        StoredEvent storedEvent = (StoredEvent) this.payload;
        EventStore eventStore = ((EventScheduler) this.owner).eventStore;
        Priority priority = transportContext.priority;
        if (Log.isLoggable(CommonUtils.buildLogTag("SQLiteEventStore"), Log.DEBUG)) {
            new StringBuilder("Storing event with priority=").append(priority);
        }
        eventStore.inTransaction(new EventStoreTask(eventStore, storedEvent, transportContext, 4));
        ((EventScheduler) this.owner).scheduler.schedule(transportContext, 1, false);
        return null;
    }

    /**
     * Generic constructor for the non-database callbacks; note that context comes before payload
     * in its arguments.
     */
    public EventStoreTask(Object owner, Object context, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
        this.payload = payload;
    }
}
