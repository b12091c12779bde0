/*
 * Routes results from several unrelated sources through one class: a cart quantity counter, an
 * HTTP upload of a log batch, task completion, JSON API replies for app screens, and database
 * jobs. The constructor fixes kind, and each interface method casts payload to the type that kind
 * implies. A mismatched kind and payload fails with ClassCastException on the first call.
 * onComplete handles kinds 14 and 15, handleResponse kinds 2 to 11 and execute kind 13; any other
 * kind falls to each switch's default branch. acceptCount and upload ignore kind and assume their
 * own payload types.
 */
package unnamed;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import online.prinovo.app.KojuApp;
import online.prinovo.app.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Callback adapter: `kind` selects what each method does and what `payload` holds.
 */
public final class TaskDispatcher implements CounterListener, ApiCallback, TaskCompleteListener, CriticalSection {
    /**
     * Selects the branch in onComplete, handleResponse and execute, and stays fixed after
     * construction.
     */
    public final int kind;
    public final Object payload;

    public TaskDispatcher(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void acceptCount(int quantity) {
        CartItem item = (CartItem) this.payload;
        // Zero or a negative count removes the item from the cart; larger values are capped, so
        // 12000 becomes 10000 and 3 stays 3.
        if (quantity <= 0) {
            CartStore.cartItems.remove(item);
        } else {
            item.quantity = Math.min(10000, quantity);
        }
        // Saving and running pending listeners follow both branches, so removals and updates are
        // both persisted and announced.
        CartStore.saveCart();
        KojuApp.runPendingListeners();
    }

    /**
     * Posts the batch as gzip-compressed JSON and maps the outcome to an UploadResponse that holds
     * a status code, an optional redirect URL and a wait in milliseconds.
     */
    public UploadResponse upload(UploadRequest request) throws IOException {
        UploadBackend backend = (UploadBackend) this.payload;
        URL url = request.url;
        if (Log.isLoggable(CommonUtils.buildLogTag("CctTransportBackend"), Log.INFO)) {
            String.format("Making request to: %s", url);
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 s, while the read timeout comes from the backend.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed automatically; 301, 302 and 307 are returned below with the
        // Location URL instead.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        if (apiKey != null) {
            // The key header is sent only when the request carries a key.
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Only failures while opening, writing or compressing the body are caught here: an
        // unreachable or unknown host maps to status 500, and any other write or encoding failure
        // maps to 400, both with no wait.
        try {
            OutputStream outputStream = connection.getOutputStream();
            try {
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                try {
                    // The backend's encoder supplies the registry whose object encoders, value
                    // encoders, fallback encoder and null handling configure the JSON writer.
                    ContextMarker contextMarker = backend.encoder;
                    LogBatch batch = request.body;
                    AdapterRegistry adapterRegistry = (AdapterRegistry) contextMarker.registry;
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                    JsonEventWriter jsonWriter = new JsonEventWriter(bufferedWriter, adapterRegistry.objectEncoders, adapterRegistry.valueEncoders, adapterRegistry.fallbackEncoder, adapterRegistry.ignoreNullValues);
                    jsonWriter.writeValue(batch);
                    // finish completes the JSON, and the flush pushes buffered text into the gzip
                    // stream before it is closed, which writes the gzip trailer.
                    jsonWriter.finish();
                    jsonWriter.writer.flush();
                } catch (Throwable e) {
                    // Closing here mirrors try-with-resources: a close failure is attached as
                    // suppressed, so the original error is the one thrown.
                    try {
                        gzipOutputStream.close();
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                    throw e;
                }
                gzipOutputStream.close();
            } catch (Throwable e) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                }
                throw e;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            Log.isLoggable(CommonUtils.buildLogTag("CctTransportBackend"), Log.ERROR);
            return new UploadResponse(500, null, 0L);
        } catch (AppException | IOException e) {
            Log.isLoggable(CommonUtils.buildLogTag("CctTransportBackend"), Log.ERROR);
            return new UploadResponse(400, null, 0L);
        }
        // From here on, IOExceptions are not caught and reach the caller through the throws
        // clause.
        int responseCode = connection.getResponseCode();
        if (Log.isLoggable(CommonUtils.buildLogTag("CctTransportBackend"), Log.INFO)) {
            String.format("Status Code: %d", Integer.valueOf(responseCode));
        }
        CommonUtils.logDebugFormatted("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        CommonUtils.logDebugFormatted("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            // Any status other than 200 and the three redirects returns just the code, with no URL
            // and no wait.
            if (responseCode != 200) {
                return new UploadResponse(responseCode, null, 0L);
            }
            InputStream inputStream = connection.getInputStream();
            UploadResponse response;
            try {
                // The body is decompressed only when the server labels it gzip; otherwise it is
                // read as is.
                InputStream bodyStream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                try {
                    // Only nextRequestWaitMillis from the parsed reply is kept.
                    response = new UploadResponse(responseCode, null, ResponseParser.parse(new BufferedReader(new InputStreamReader(bodyStream))).nextRequestWaitMillis);
                } catch (Throwable e) {
                    if (bodyStream != null) {
                        try {
                            bodyStream.close();
                        } catch (Throwable closeError) {
                            e.addSuppressed(closeError);
                        }
                    }
                    throw e;
                }
                if (bodyStream != null) {
                    bodyStream.close();
                }
            } catch (Throwable e) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                }
                throw e;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            return response;
        }
        String headerField = connection.getHeaderField("Location");
        // A redirect carries the Location header as the next URL, with no wait.
        return new UploadResponse(responseCode, new URL(headerField), 0L);
    }

    @Override
    public void onComplete(Task result) {
        // Kind 14 completes the held Intent, and kind 15 sets a null result on the holder's
        // callback. Every other kind cancels the held future without interrupting a run already in
        // progress. The Task argument is not read.
        switch (this.kind) {
            case 14:
                PropertyReader.completeIntent((Intent) this.payload);
                return;
            case 15:
                ((IntentHolder) this.payload).callback.setResult(null);
                return;
            default:
                ((ScheduledFuture) this.payload).cancel(false);
                return;
        }
    }

    @Override
    public void handleResponse(JSONObject reply) {
        // Each branch treats a missing or false "ok" as failure, because optBoolean returns false
        // for absent keys.
        switch (this.kind) {
            case 2: {
                AccountScreen screen = (AccountScreen) this.payload;
                // The button is re-enabled before ok is checked, so the user can retry after an
                // error.
                UiHelpers.setDisabledState(screen.actionButton, false);
                if (!reply.optBoolean("ok")) {
                    screen.primaryInput.setError(reply.optString("message"));
                    return;
                } else {
                    // On success the session is cleared and the main activity's screens are
                    // disposed. The activity then shows the message, clears the back stack and
                    // returns to tab 0.
                    AppState.clearSession();
                    MainActivity mainActivity = KojuApp.mainActivity;
                    if (mainActivity != null) {
                        mainActivity.disposeScreens();
                    }
                    screen.activity.showSnackbar(reply.optString("message"), true);
                    screen.activity.clearBackStack();
                    screen.activity.selectTab(0);
                    return;
                }
            }
            case 3: {
                LegalDocPage page = (LegalDocPage) this.payload;
                if (reply.optBoolean("ok")) {
                    page.html = reply.optString("html");
                    // A loaded page is stored under "doc_" plus its name, so a document named
                    // terms is saved as doc_terms.
                    AppState.setPref("doc_".concat(page.docName), page.html);
                    page.refresh();
                } else if (page.html == null) {
                    // Reached on failure only while html is still null, so earlier content stays
                    // on screen; the fallback wraps the message in a paragraph.
                    page.html = "<p>" + reply.optString("message", "Could not load this page.") + "</p>";
                    page.refresh();
                }
                return;
            }
            case 4: {
                EventsSection section = (EventsSection) this.payload;
                if (reply.optBoolean("ok")) {
                    // A false or missing "on" marks the section as coming soon.
                    section.comingSoon = !reply.optBoolean("on");
                    section.events = MainActivity.optJsonArray("events", reply);
                    section.intro = reply.optString("intro");
                } else {
                    section.errorMessage = reply.optString("message");
                }
                section.refresh();
                return;
            }
            case 5: {
                InfoPage page = (InfoPage) this.payload;
                if (reply.optBoolean("ok")) {
                    JSONArray groups = MainActivity.optJsonArray("groups", reply);
                    page.data = groups;
                    AppState.setPref("faq", groups.toString());
                    page.refresh();
                } else if (page.data == null) {
                    // On failure with no earlier data, an empty list is shown along with the
                    // message; if data already exists, the reply is ignored.
                    page.data = new JSONArray();
                    page.activity.showSnackbar(reply.optString("message"), false);
                    page.refresh();
                }
                return;
            }
            case 6: {
                AccountScreen screen = (AccountScreen) this.payload;
                // thirdInput is cast to Runnable and passed on as the action to run after sign-in.
                final Runnable runnable = (Runnable) screen.thirdInput;
                UiHelpers.setDisabledState(screen.actionButton, false);
                UiHelpers.setLabelText(screen.actionButton, "Sign in");
                if (!reply.optBoolean("ok")) {
                    // A "wrong" code puts the error on the second field; any other failure goes to
                    // a snackbar.
                    if ("wrong".equals(reply.optString("code"))) {
                        screen.secondaryInput.setError(reply.optString("message"));
                        return;
                    } else {
                        screen.activity.showSnackbar(reply.optString("message"), false);
                        return;
                    }
                } else if (!reply.optString("verify").isEmpty()) {
                    // A non-empty verify value leads to the email code screen, which replaces this
                    // one instead of finishing sign-in here.
                    screen.activity.showSnackbar(reply.optString("message"), true);
                    screen.activity.replaceScreen(new EmailCodeScreen(reply.optString("verify"), reply.optString("email"), runnable));
                    return;
                } else {
                    AccountScreen.completeSignIn(screen.activity, reply, runnable);
                    return;
                }
            }
            case 7: {
                Runnable callback = (Runnable) this.payload;
                if (reply.optBoolean("ok")) {
                    JSONArray areas = reply.optJSONArray("areas");
                    // Areas are updated in memory and in preferences only when ok is true and the
                    // array is present; the callback runs either way, if set.
                    if (areas != null) {
                        AppState.areas = areas;
                        AppState.prefs.edit().putString("areas", areas.toString()).apply();
                    }
                }
                if (callback != null) {
                    callback.run();
                }
                return;
            }
            case 8: {
                InfoPage page = (InfoPage) this.payload;
                // Loading this list resets unreadCount to 0 whether or not the request succeeded.
                page.data = reply.optBoolean("ok") ? MainActivity.optJsonArray("items", reply) : new JSONArray();
                AppState.unreadCount = 0;
                page.refresh();
                return;
            }
            case 9: {
                OrdersCard card = (OrdersCard) this.payload;
                card.loading = false;
                if (reply.optBoolean("ok")) {
                    card.orders = MainActivity.optJsonArray("orders", reply);
                    card.errorMessage = "";
                } else if (card.orders == null) {
                    // With no orders loaded yet, the message goes into the card; if orders are
                    // already shown, they stay and the message appears as a snackbar instead.
                    card.errorMessage = reply.optString("message");
                } else {
                    card.activity.showSnackbar(reply.optString("message"), false);
                }
                card.refresh();
                return;
            }
            case 10: {
                AccountScreen screen = (AccountScreen) this.payload;
                UiHelpers.setDisabledState(screen.actionButton, false);
                if (!reply.optBoolean("ok")) {
                    screen.primaryInput.setError(reply.optString("message"));
                    return;
                } else {
                    // Success shows the message and leaves the screen; failure marks the first
                    // field instead.
                    screen.activity.showSnackbar(reply.optString("message"), true);
                    screen.activity.goBack();
                    return;
                }
            }
            case 11: {
                PaymentStatusPage page = (PaymentStatusPage) this.payload;
                page.checking = false;
                JSONArray orders = MainActivity.optJsonArray("orders", reply);
                // The loop does not stop at a match, so if several orders share the code the last
                // one wins; with no match, page.order keeps its earlier value.
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject order = orders.optJSONObject(i);
                    if (order != null && page.orderNumber.equals(order.optString("code"))) {
                        page.order = order;
                    }
                }
                MainActivity activity = page.activity;
                // Refreshing and further polling happen only while this page is the activity's
                // current screen.
                if (activity != null && activity.currentScreen() == page) {
                    page.refresh();
                    JSONObject current = page.order;
                    // Polls again after 3.5 s only while the order is unpaid, checkoutSucceeded is TRUE
                    // and fewer than 6 polls have run.
                    if (current != null && !"paid".equalsIgnoreCase(current.optString("payment")) && Boolean.TRUE.equals(page.checkoutSucceeded) && page.pollCount < 6) {
                        page.handler.postDelayed(new RefreshTask(4, page), 3500L);
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                QuoteFormView form = (QuoteFormView) this.payload;
                // The send button is restored before the reply is checked, so it is usable again
                // after either outcome.
                UiHelpers.setDisabledState(form.sendButton, false);
                UiHelpers.setLabelText(form.sendButton, "Send my request");
                if (!reply.optBoolean("ok")) {
                    form.activity.showSnackbar(reply.optString("message", "We could not send your request. Please try again."), false);
                    return;
                } else {
                    // The reference falls back to "received" when the reply has no code, and the
                    // saved form draft is emptied.
                    form.reference = reply.optString("code", "received");
                    AppState.setPref("quote_form", "");
                    form.refresh();
                    return;
                }
            }
        }
    }

    @Override
    public Object execute() {
        switch (this.kind) {
            case 13: {
                EventStore store = ((EventMaintenance) this.payload).dropStore;
                SQLiteDatabase database = store.getDatabase();
                // Clears the dropped-event records and stamps the metrics upload time in one
                // transaction, so either both change or neither does. endTransaction in the
                // finally block rolls back if setTransactionSuccessful was not reached.
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The clock's millisecond reading is concatenated into the SQL text.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.readMillis()).execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            default: {
                ContextScheduler contextScheduler = (ContextScheduler) this.payload;
                // Other kinds read the transport contexts inside a store transaction, then ask the
                // scheduler to schedule each one, passing 1 and false.
                Iterable<TransportContext> contexts = (Iterable<TransportContext>) contextScheduler.eventStore.inTransaction(new RegistrarFunction(25));
                for (TransportContext context : contexts) {
                    WorkScheduler scheduler = contextScheduler.scheduler;
                    scheduler.schedule(context, 1, false);
                }
                return null;
            }
        }
    }
}
