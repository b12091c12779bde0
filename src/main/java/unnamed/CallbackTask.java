package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Trace;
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

    public CallbackTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public void acceptCount(int i) {
        ProductDetailPage productPage = (ProductDetailPage) this.first;
        Product product = (Product) this.second;
        // The quantity is stored before updatePrice so the price uses the new count.
        productPage.quantity = i;
        productPage.updatePrice(product);
    }

    @Override
    public Object apply(Object input) {
        Object obj = this.first;
        Object obj2 = this.second;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) input;
        StoreLimits storeLimits = ((EventStore) obj).storeLimits;
        // Events of the context's own priority are loaded first, up to maxEvents.
        ArrayList loadEvents = ((EventStore) obj).loadEvents(sQLiteDatabase, (TransportContext) obj2, storeLimits.maxEvents);
        // Fill the remaining room with events of the other priorities
        for (Priority priority : Priority.values()) {
            if (priority != ((TransportContext) obj2).priority) {
                // Room left under the limit, e.g. maxEvents 200 with 150 loaded gives 50 for the
                // next priority.
                int size = storeLimits.maxEvents - loadEvents.size();
                if (size <= 0) {
                    break;
                }
                FormField builder = TransportContext.builder();
                builder.setBackendName(((TransportContext) obj2).backendName);
                if (priority != null) {
                    builder.priority = priority;
                    builder.extras = ((TransportContext) obj2).extras;
                    loadEvents.addAll(((EventStore) obj).loadEvents(sQLiteDatabase, builder.build(), size));
                } else {
                    RegistrarFunction.throwNullPointer("Null priority");
                    return null;
                }
            }
        }
        HashMap hashMap = new HashMap();
        // Builds a list of the loaded ids, e.g. "event_id IN (3,7,9)".
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < loadEvents.size(); i++) {
            sb.append(((PersistedEvent) loadEvents.get(i)).id);
            if (i < loadEvents.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        Cursor rawQuery = sQLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            while (rawQuery.moveToNext()) {
                long j = rawQuery.getLong(0);
                // Metadata rows are grouped into a set per event id.
                Set set = (Set) hashMap.get(Long.valueOf(j));
                if (set == null) {
                    set = new HashSet();
                    hashMap.put(Long.valueOf(j), set);
                }
                set.add(new MetadataEntry(rawQuery.getString(1), rawQuery.getString(2)));
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            rawQuery.close();
        }
        ListIterator listIterator = loadEvents.listIterator();
        while (true) {
            if (!listIterator.hasNext()) {
                return loadEvents;
            }
            PersistedEvent persistedEvent = (PersistedEvent) listIterator.next();
            if (hashMap.containsKey(Long.valueOf(persistedEvent.id))) {
                StoredEventBuilder builder2 = persistedEvent.event.toBuilder();
                for (MetadataEntry metadataEntry : (Set<MetadataEntry>) hashMap.get(Long.valueOf(persistedEvent.id))) {
                    builder2.addMetadata(metadataEntry.name, metadataEntry.value);
                }
                // An event with metadata is replaced in place by a rebuilt copy, so list order is
                // kept; events without metadata stay as loaded.
                listIterator.set(new PersistedEvent(persistedEvent.id, persistedEvent.transportContext, builder2.build()));
            }
        }
    }

    @Override
    public Object then(Task result) {
        ListenerHolder listenerHolder = (ListenerHolder) this.first;
        String str = (String) this.second;
        // Removal happens under the holder's lock; the result is returned unchanged.
        synchronized (listenerHolder) {
            ((ArrayMapView) listenerHolder.map).remove(str);
            return result;
        }
    }

    @Override
    public void onComplete(Task result) {
        ((FirebaseMessagingService) this.first).finishTask((Intent) this.second);
    }

    @Override
    public void handleResponse(JSONObject jSONObject) {
        switch (this.kind) {
            case 0:
                {
                    CheckoutPage checkoutPage = (CheckoutPage) this.first;
                    LinearLayout linearLayout = (LinearLayout) this.second;
                    if (jSONObject.optBoolean("ok")) {
                        // The "percent" value goes into balance and "title" into pendingPhone; a
                        // response without ok leaves both and the layout untouched.
                        AppState.balance = jSONObject.optDouble("percent", 0.0d);
                        AppState.pendingPhone = jSONObject.optString("title");
                        // 0 is VISIBLE and 8 is GONE, so the layout shows only while balance is
                        // above 0.
                        linearLayout.setVisibility(AppState.balance > 0.0d ? 0 : 8);
                        checkoutPage.updateTotals();
                    }
                    return;
                }
            case 4:
                {
                    MainActivity mainActivity = (MainActivity) this.first;
                    Page[] screens = mainActivity.screens;
                    Runnable runnable = (Runnable) this.second;
                    int homeTab = MainActivity.homeTab;
                    if (jSONObject.optBoolean("ok")) {
                        // The catalog is loaded and ready set before the pages refresh, so they
                        // read the new data.
                        AppState.loadProducts(jSONObject);
                        AppState.ready = true;
                        // Keep a copy of the catalog on disk
                        try (FileOutputStream stream = new FileOutputStream(new File(AppState.context.getFilesDir(), "catalog.json"))) {
                            JSONObject jSONObject3 = new JSONObject();
                            jSONObject3.put("products", jSONObject.optJSONArray("products"));
                            jSONObject3.put("categories", jSONObject.optJSONArray("categories"));
                            stream.write(jSONObject3.toString().getBytes(StandardCharsets.UTF_8));
                        } catch (Exception unused) {
                        }
                        for (Page page : screens) {
                            if (page != null) {
                                page.refresh();
                            }
                        }
                        // Refresh pages on the stack that are not one of the main screens
                        ArrayList arrayList = mainActivity.screenStack;
                        int size = arrayList.size();
                        int i = 0;
                        stack:
                        while (i < size) {
                            Object obj = arrayList.get(i);
                            i++;
                            Page page2 = (Page) obj;
                            // Pages that are also main screens were refreshed above and are
                            // skipped here.
                            for (Page page3 : screens) {
                                if (page3 == page2) {
                                    continue stack;
                                }
                            }
                            page2.refresh();
                        }
                        mainActivity.updateCartBadge();
                    }
                    // The follow-up runs whether or not the response was ok.
                    if (runnable != null) {
                        runnable.run();
                    }
                    return;
                }
            case 5:
                {
                    PaymentStatusPage paymentStatusPage = (PaymentStatusPage) this.first;
                    // The button is re-enabled before either outcome.
                    UiHelpers.setDisabledState((LinearLayout) this.second, false);
                    // A failed response or an empty redirectUrl shows the server message, or a
                    // fallback when it has none.
                    if (!jSONObject.optBoolean("ok") || jSONObject.optString("redirectUrl").isEmpty()) {
                        paymentStatusPage.activity.showSnackbar(jSONObject.optString("message", "Please try again in a moment."), false);
                        return;
                    }
                    // The order number and URL are saved before the page opens.
                    AppState.setPref("pay_pending", paymentStatusPage.orderNumber);
                    AppState.setPref("pay_url", jSONObject.optString("redirectUrl"));
                    paymentStatusPage.activity.openWebPage(jSONObject.optString("redirectUrl"));
                    return;
                }
            default:
                {
                    String str2 = (String) this.first;
                    String str3 = (String) this.second;
                    if (jSONObject.optBoolean("ok")) {
                        // Records the pair that was sent, joined by "|", and the send time in
                        // milliseconds.
                        AppState.setPref("push_sent", str2 + "|" + str3);
                        AppState.prefs.edit().putLong("push_at", System.currentTimeMillis()).apply();
                    }
                    return;
                }
        }
    }

    @Override
    public Object execute() {
        int kind = this.kind;
        Object obj2 = this.second;
        EventMaintenance eventMaintenance = (EventMaintenance) this.first;
        switch (kind) {
            case 10:
                {
                    Iterable iterable = (Iterable) obj2;
                    EventStore eventStore = eventMaintenance.store;
                    // An empty id list runs no statement.
                    if (iterable.iterator().hasNext()) {
                        String concat = "DELETE FROM events WHERE _id in ".concat(EventStore.idsClause(iterable));
                        eventStore.getDatabase().compileStatement(concat).execute();
                    }
                    return null;
                }
            default:
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) obj2).entrySet()) {
                    EventStore dropStore = eventMaintenance.dropStore;
                    // Each key's count is recorded as dropped with reason INVALID_PAYLOD.
                    long count = ((Integer) entry.getValue()).intValue();
                    String key = (String) entry.getKey();
                    dropStore.recordDropped(count, DropReason.INVALID_PAYLOD, key);
                }
                return null;
        }
    }

    @Override
    public Object createComponent(ComponentContainer componentContainer) {
        int kind = this.kind;
        Object obj2 = this.second;
        String str = (String) this.first;
        switch (kind) {
            case 1:
                {
                    ComponentRegistration componentRegistration = (ComponentRegistration) obj2;
                    try {
                        // The trace section is named by first and ends in finally even when
                        // createComponent throws.
                        Trace.beginSection(str);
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
                    String value = "";
                    // type picks the value: 12 target SDK, 13 min SDK, 14 device kind, otherwise
                    // the installer.
                    switch (type) {
                        case 12:
                            {
                                ApplicationInfo applicationInfo = context.getApplicationInfo();
                                // Without application info the value stays empty.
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
                        case 14:
                            // The first matching feature wins in the order tv, watch, auto,
                            // embedded; none gives an empty value.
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
                            // The embedded check runs only on API 26 and later.
                            if (Build.VERSION.SDK_INT >= 26
                                    && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                                value = "embedded";
                            }
                            break;
                        default:
                            {
                                String installerPackageName = context.getPackageManager()
                                        .getInstallerPackageName(context.getPackageName());
                                // With no recorded installer the value stays empty.
                                if (installerPackageName != null) {
                                    value = FirebaseCommonRegistrar.safeValue(installerPackageName);
                                }
                                break;
                            }
                    }
                    return new LibraryVersion(str, value);
                }
        }
    }
}
