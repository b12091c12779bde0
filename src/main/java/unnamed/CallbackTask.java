/*
 * Packs many small callbacks into one class: each instance holds a kind code and two untyped
 * operands, and the interface method a caller invokes casts them to what its branch needs. The API
 * reply handler applies a checkout reward, reloads the catalog and refreshes screens, starts a
 * payment redirect, or records a sent push registration. Other methods load stored events with
 * their metadata, delete events or record drop counts, build components inside a trace section,
 * finish a messaging task or release a listener key. A kind paired with the wrong operands fails
 * with a ClassCastException at the cast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Trace;
import android.view.View;
import android.widget.LinearLayout;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import online.prinovo.app.MainActivity;

import org.json.JSONObject;

// One callback type for several small tasks, chosen by kind
public final class CallbackTask implements ApiCallback, TaskContinuation, TaskCompleteListener, ComponentFactory, CounterListener, Mapper, CriticalSection {
    /**
     * kind selects the branch in handleResponse, execute and createComponent; the other
     * methods ignore it, and first and second have the types the chosen branch casts to.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Receives a new quantity from a counter. It stores the quantity on the product detail page
     * held in first, then reprices that page for the product held in second.
     */
    @Override
    public void acceptCount(int i) {
        ProductDetailPage productPage = (ProductDetailPage) this.first;
        Product product = (Product) this.second;
        productPage.quantity = i;
        productPage.updatePrice(product);
    }

    /**
     * Runs against an open database. It loads up to maxEvents events for the context's own
     * priority, tops the list up from the other priorities, then reads the event_metadata rows for
     * those ids and rebuilds each event with its metadata attached.
     */
    @Override
    public Object apply(Object input) {
        EventStore store = (EventStore) this.first;
        TransportContext context = (TransportContext) this.second;
        SQLiteDatabase database = (SQLiteDatabase) input;
        StoreLimits storeLimits = store.storeLimits;
        ArrayList events = store.loadEvents(database, context, storeLimits.maxEvents);
        // Fill the remaining room with events of the other priorities
        for (Priority priority : Priority.values()) {
            if (priority != context.priority) {
                // This is the room left under the cap. For example, maxEvents 200 with 150 already
                // loaded asks the next priority for at most 50, and the loop stops as soon as no
                // room is left.
                int size = storeLimits.maxEvents - events.size();
                if (size <= 0) {
                    break;
                }
                // The context for another priority copies the backend name and extras and changes
                // only the priority.
                FormField builder = TransportContext.builder();
                builder.setBackendName(context.backendName);
                if (priority != null) {
                    builder.priority = priority;
                    builder.extras = context.extras;
                    events.addAll(store.loadEvents(database, builder.build(), size));
                } else {
                    RegistrarFunction.throwNullPointer("Null priority");
                    return null;
                }
            }
        }
        HashMap metadata = new HashMap();
        // Builds the id list for the query. Ids 3, 8 and 12 give event_id IN (3,8,12); they are
        // numeric longs, so they are appended as they are.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(((PersistedEvent) events.get(i)).id);
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        // One query returns all metadata rows for these events, grouped into one set per event id.
        // The finally block closes the cursor even if reading throws.
        try {
            while (cursor.moveToNext()) {
                long j = cursor.getLong(0);
                Set set = (Set) metadata.get(Long.valueOf(j));
                if (set == null) {
                    set = new HashSet();
                    metadata.put(Long.valueOf(j), set);
                }
                set.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        // Events with no metadata rows are left as they are. The others are replaced in place
        // through the iterator, so the list keeps its order.
        ListIterator listIterator = events.listIterator();
        while (true) {
            if (!listIterator.hasNext()) {
                return events;
            }
            PersistedEvent persistedEvent = (PersistedEvent) listIterator.next();
            if (metadata.containsKey(Long.valueOf(persistedEvent.id))) {
                StoredEventBuilder eventBuilder = persistedEvent.event.toBuilder();
                for (MetadataEntry metadataEntry : (Set<MetadataEntry>) metadata.get(Long.valueOf(persistedEvent.id))) {
                    eventBuilder.addMetadata(metadataEntry.name, metadataEntry.value);
                }
                // The new PersistedEvent keeps the id and transport context; only the event body,
                // now with metadata, changes.
                listIterator.set(new PersistedEvent(persistedEvent.id, persistedEvent.transportContext, eventBuilder.build()));
            }
        }
    }

    /**
     * Removes the key from the holder's map while holding the holder's lock, then passes the task
     * on unchanged so the next continuation sees the same result.
     */
    @Override
    public Object then(Task result) {
        ListenerHolder listenerHolder = (ListenerHolder) this.first;
        String key = (String) this.second;
        synchronized (listenerHolder) {
            ((ArrayMapView) listenerHolder.map).remove(key);
            return result;
        }
    }

    /**
     * Once the task completes, tells the messaging service in first that work for the intent in
     * second is done. The task's result is not inspected.
     */
    @Override
    public void onComplete(Task result) {
        ((FirebaseMessagingService) this.first).finishTask((Intent) this.second);
    }

    @Override
    public void handleResponse(JSONObject reply) {
        switch (this.kind) {
            // Kind 0 is the checkout reward lookup. On ok it stores the percent and title in
            // AppState, shows the reward row only for a positive percent, and recomputes the
            // totals. A missing percent reads as 0, which hides the row.
            case 0:
                {
                    CheckoutPage checkoutPage = (CheckoutPage) this.first;
                    LinearLayout linearLayout = (LinearLayout) this.second;
                    if (reply.optBoolean("ok")) {
                        AppState.rewardPercent = reply.optDouble("percent", 0.0d);
                        AppState.rewardTitle = reply.optString("title");
                        linearLayout.setVisibility(AppState.rewardPercent > 0.0d ? View.VISIBLE : View.GONE);
                        checkoutPage.updateTotals();
                    }
                    return;
                }
            // Kind 4 is the catalog load. On ok it loads the products, marks the app ready, caches
            // the catalog to a file, refreshes the screens and updates the cart badge.
            case 4:
                {
                    MainActivity mainActivity = (MainActivity) this.first;
                    Page[] screens = mainActivity.screens;
                    Runnable runnable = (Runnable) this.second;
                    if (reply.optBoolean("ok")) {
                        AppState.loadProducts(reply);
                        AppState.ready = true;
                        // Keep a copy of the catalog on disk
                        try (FileOutputStream stream = new FileOutputStream(new File(AppState.context.getFilesDir(), "catalog.json"))) {
                            // Only the products and categories arrays are written, not the whole
                            // reply. Any failure while writing the file is ignored, and the
                            // catalog already loaded in memory stays in use.
                            JSONObject catalog = new JSONObject();
                            catalog.put("products", reply.optJSONArray("products"));
                            catalog.put("categories", reply.optJSONArray("categories"));
                            stream.write(catalog.toString().getBytes(StandardCharsets.UTF_8));
                        } catch (Exception unused) {
                        }
                        for (Page page : screens) {
                            if (page != null) {
                                page.refresh();
                            }
                        }
                        // Refresh pages on the stack that are not one of the main screens
                        ArrayList stack = mainActivity.screenStack;
                        int size = stack.size();
                        int i = 0;
                        // A stacked page that is also a main screen was already refreshed above.
                        // The labelled continue skips it, so each page is refreshed once.
                        stack:
                        while (i < size) {
                            Object obj = stack.get(i);
                            i++;
                            Page stacked = (Page) obj;
                            for (Page screen : screens) {
                                if (screen == stacked) {
                                    continue stack;
                                }
                            }
                            stacked.refresh();
                        }
                        mainActivity.updateCartBadge();
                    }
                    // The optional runnable runs whether or not the reply was ok.
                    if (runnable != null) {
                        runnable.run();
                    }
                    return;
                }
            // Kind 5 starts a payment. It first re-enables the button so the user can retry, then
            // needs both ok and a non-empty redirectUrl. If either is missing, it shows the
            // server's message or a default text.
            case 5:
                {
                    PaymentStatusPage paymentStatusPage = (PaymentStatusPage) this.first;
                    UiHelpers.setDisabledState((LinearLayout) this.second, false);
                    if (!reply.optBoolean("ok") || reply.optString("redirectUrl").isEmpty()) {
                        paymentStatusPage.activity.showSnackbar(reply.optString("message", "Please try again in a moment."), false);
                        return;
                    }
                    // The order number and the URL are saved to preferences before the page opens,
                    // so both can be read back after the user returns.
                    AppState.setPref("pay_pending", paymentStatusPage.orderNumber);
                    AppState.setPref("pay_url", reply.optString("redirectUrl"));
                    paymentStatusPage.activity.openWebPage(reply.optString("redirectUrl"));
                    return;
                }
            // Any other kind handles a push registration reply: first is the token and second an
            // id. Only on ok are they saved together as token|id, with the send time in
            // milliseconds under push_at.
            default:
                {
                    String token = (String) this.first;
                    String id = (String) this.second;
                    if (reply.optBoolean("ok")) {
                        AppState.setPref("push_sent", token + "|" + id);
                        AppState.prefs.edit().putLong("push_at", System.currentTimeMillis()).apply();
                    }
                    return;
                }
        }
    }

    /**
     * Both branches take the stores from the EventMaintenance in first and return null. Kind 10
     * deletes events by id; any other kind records drop counts.
     */
    @Override
    public Object execute() {
        Object obj2 = this.second;
        EventMaintenance eventMaintenance = (EventMaintenance) this.first;
        switch (this.kind) {
            case 10:
                {
                    Iterable iterable = (Iterable) obj2;
                    EventStore eventStore = eventMaintenance.store;
                    // An empty iterable skips the delete statement altogether.
                    if (iterable.iterator().hasNext()) {
                        String concat = "DELETE FROM events WHERE _id in ".concat(EventStore.idsClause(iterable));
                        eventStore.getDatabase().compileStatement(concat).execute();
                    }
                    return null;
                }
            default:
                // Each entry pairs a key with an Integer count. The count is widened to long and
                // recorded with the INVALID_PAYLOD reason.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) obj2).entrySet()) {
                    EventStore dropStore = eventMaintenance.dropStore;
                    long count = ((Integer) entry.getValue()).intValue();
                    String key = (String) entry.getKey();
                    dropStore.recordDropped(count, DropReason.INVALID_PAYLOD, key);
                }
                return null;
        }
    }

    /**
     * Kind 1 runs a registration's factory inside a trace section named by first. Any other kind
     * builds a LibraryVersion named by first, with a value chosen by the RegistrarFunction's type.
     */
    @Override
    public Object createComponent(ComponentContainer componentContainer) {
        Object obj2 = this.second;
        String name = (String) this.first;
        switch (this.kind) {
            case 1:
                {
                    ComponentRegistration componentRegistration = (ComponentRegistration) obj2;
                    try {
                        // endSection in the finally block keeps begin and end paired even when the
                        // factory throws.
                        Trace.beginSection(name);
                        return componentRegistration.registrar.createComponent(componentContainer);
                    } finally {
                        Trace.endSection();
                    }
                }
            default:
                {
                    RegistrarFunction heartBeatInfo = (RegistrarFunction) obj2;
                    Context context = (Context) componentContainer.get(Context.class);
                    int type = heartBeatInfo.type;
                    // The value starts empty, so a missing ApplicationInfo, no matching device
                    // type or no installer still yields a LibraryVersion with an empty value.
                    String value = "";
                    switch (type) {
                        case 12:
                            {
                                ApplicationInfo applicationInfo = context.getApplicationInfo();
                                if (applicationInfo != null) {
                                    value = String.valueOf(applicationInfo.targetSdkVersion);
                                }
                                break;
                            }
                        case 13:
                            {
                                ApplicationInfo applicationInfo = context.getApplicationInfo();
                                if (applicationInfo != null) {
                                    value = String.valueOf(applicationInfo.minSdkVersion);
                                }
                                break;
                            }
                        // Type 14 checks device form factors in a fixed order and takes the first
                        // match: tv, then watch, then auto, then embedded.
                        case 14:
                            if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                                value = "tv";
                                break;
                            }
                            if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                                value = "watch";
                                break;
                            }
                            if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                                value = "auto";
                                break;
                            }
                            // The embedded feature check runs only on Android O and later.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                    && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                                value = "embedded";
                            }
                            break;
                        default:
                            {
                                // Any other type reports the installer package, passed through
                                // FirebaseCommonRegistrar.safeValue when one exists.
                                String installerPackageName = context.getPackageManager()
                                        .getInstallerPackageName(context.getPackageName());
                                if (installerPackageName != null) {
                                    value = FirebaseCommonRegistrar.safeValue(installerPackageName);
                                }
                                break;
                            }
                    }
                    return new LibraryVersion(name, value);
                }
        }
    }
}
