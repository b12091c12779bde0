/*
 * Callable over a HeartbeatStore whose kind selects one of two jobs. Kind 0 collects the stored
 * heartbeat entries, passes a MappedFunction to the data store, and returns the entries as a JSON
 * payload that is gzip-compressed and then Base64-encoded into a string. Any other kind passes the
 * data store a HeartbeatTask built from today's formatted date and the descriptor's text, and
 * returns null. Both jobs lock the store first and the HeartbeatInfo second.
 */
package unnamed;

import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportSerializer implements Callable {
    public final int kind;
    public final HeartbeatStore store;

    public ReportSerializer(HeartbeatStore store, int kind) {
        this.kind = kind;
        this.store = store;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        switch (this.kind) {
            case 0:
                synchronized (store) {
                    HeartbeatInfo heartbeatInfo = (HeartbeatInfo) store.infoProvider.get();
                    // Entries are collected before the task is handed to the data store, so the
                    // payload holds the entries as they were at this point.
                    ArrayList entries = heartbeatInfo.collectEntries();
                    synchronized (heartbeatInfo) {
                        heartbeatInfo.dataStore.execute(new MappedFunction(1, heartbeatInfo));
                    }
                    JSONArray heartbeats = new JSONArray();
                    for (int i = 0; i < entries.size(); i++) {
                        HeartbeatEntry heartbeatEntry = (HeartbeatEntry) entries.get(i);
                        JSONObject entry = new JSONObject();
                        entry.put("agent", heartbeatEntry.agent);
                        // Each entry pairs its agent text with an array of its dates.
                        entry.put("dates", new JSONArray(heartbeatEntry.dates));
                        heartbeats.put(entry);
                    }
                    JSONObject payload = new JSONObject();
                    payload.put("heartbeats", heartbeats);
                    // The version is written as the string "2", not as a number.
                    payload.put("version", "2");
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // URL_SAFE | NO_WRAP | NO_PADDING gives a single line with no '=' padding.
                    Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                    try {
                        // Chain: JSON text, then UTF-8 bytes, then gzip, then Base64, then the
                        // byte buffer. Compressed bytes are encoded as they are written.
                        GZIPOutputStream gzipStream = new GZIPOutputStream(base64OutputStream);
                        try {
                            gzipStream.write(payload.toString().getBytes("UTF-8"));
                        } catch (Throwable th) {
                            // If writing fails, closing is still tried, and any close error is
                            // attached as suppressed to the original error.
                            try {
                                gzipStream.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                            throw th;
                        }
                        // The gzip stream is closed before the Base64 stream, so its trailer
                        // passes through the encoder.
                        gzipStream.close();
                    } catch (Throwable th) {
                        try {
                            base64OutputStream.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                    // Closing the Base64 stream flushes its last partial group before the buffer
                    // is read.
                    base64OutputStream.close();
                    // Base64 output is plain ASCII, so reading the buffer as UTF-8 gives the same
                    // text.
                    return byteArrayOutputStream.toString("UTF-8");
                }
            default:
                synchronized (this.store) {
                    HeartbeatInfo heartbeatInfo2 = (HeartbeatInfo) this.store.infoProvider.get();
                    // The time is read once and only turned into a date string later, under the
                    // HeartbeatInfo lock.
                    long currentTimeMillis = System.currentTimeMillis();
                    String describe = ((SetDescriptor) this.store.descriptorProvider.get()).describe();
                    synchronized (heartbeatInfo2) {
                        String date = heartbeatInfo2.formatDate(currentTimeMillis);
                        // Throws a NullPointerException here if describe returned null, before the
                        // key or the task is built.
                        describe.getClass();
                        PreferenceKey agentKey = new PreferenceKey(describe);
                        HeartbeatTask heartbeatTask = new HeartbeatTask(heartbeatInfo2, date, describe, agentKey);
                        heartbeatInfo2.dataStore.execute(heartbeatTask);
                    }
                }
                // This branch only schedules work and has no result.
                return null;
        }
    }
}
