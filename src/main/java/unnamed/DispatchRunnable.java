/*
 * Runs one of four jobs chosen by kind, with first, second and third cast to the types that job
 * needs. Kind 0 makes a blocking API call and posts the response to the main handler for the
 * callback. Kind 1 schedules a stored event on its transport backend, and kind 2 hands a messaging
 * intent to the Firebase service and then completes a task source. Any other kind rebuilds the
 * product picker list from the search text.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Iterator;
import java.util.logging.Logger;

import online.prinovo.app.MainActivity;
import online.prinovo.app.R;

import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // callApi runs on the current thread; only the callback delivery is moved to the
                // main handler, through TaskRunnable kind 0.
                final String path = (String) this.first;
                final JSONObject body = (JSONObject) this.second;
                final ApiCallback callback = (ApiCallback) this.third;
                final JSONObject response = ApiClient.callApi(path, body);
                ApiClient.mainHandler.post(new TaskRunnable(0, response, callback));
                return;
            }
            case 1: {
                final EventScheduler scheduler = (EventScheduler) this.first;
                final TransportContext context = (TransportContext) this.second;
                // The backend is looked up by the context's backend name each time the task runs.
                final String transportName = context.backendName;
                final StoredEvent event = (StoredEvent) this.third;
                final Logger logger = EventScheduler.LOGGER;
                try {
                    TransportBackend backend = scheduler.backendRegistry.get(transportName);
                    // When no backend is found, only a warning is logged and the event is not
                    // queued.
                    if (backend == null) {
                        String errMsg = "Transport backend '" + transportName + "' is not registered";
                        logger.warning(errMsg);
                        new IllegalArgumentException(errMsg);
                    }
                    else {
                        // The backend may replace the event; the decorated value, not the
                        // original, is stored inside the event store's critical section on the
                        // scheduler's executor.
                        final StoredEvent decorated = backend.decorate(event);
                        scheduler.executor.execute(() -> scheduler.eventStore.runCriticalSection(new EventStoreTask(scheduler, context, decorated, 0)));
                    }
                }
                catch (Exception e) {
                    // Any exception from lookup, decoration or handing the task to the executor is
                    // logged and swallowed, so this branch does not throw.
                    logger.warning("Error scheduling event " + e.getMessage());
                }
                return;
            }
            case 2: {
                final FirebaseMessagingService firebaseMessagingService = (FirebaseMessagingService)this.first;
                final Intent intent = (Intent)this.second;
                final TaskSource taskSource = (TaskSource)this.third;
                try {
                    firebaseMessagingService.handleIntent(intent);
                }
                finally {
                    // The finally block completes the task source even when handleIntent throws,
                    // so anyone waiting on it is released.
                    taskSource.trySetResult(null);
                }
                return;
            }
            default: {
                // Rebuilds the product rows that match the typed query
                QuoteFormView form = (QuoteFormView)this.first;
                LinearLayout list = (LinearLayout)this.second;
                EditText search = (EditText)this.third;
                list.removeAllViews();
                // The list is cleared first and then refilled with every product whose
                // matches(query) is true, using the trimmed search text.
                final String query = search.getText().toString().trim();
                Iterator<Product> iterator = AppState.products.iterator();
                while (iterator.hasNext()) {
                    Product product = iterator.next();
                    if (product.matches(query)) {
                        // Selection is tracked by product code, and it switches the row
                        // background, the trailing icon and the icon's tint.
                        final boolean selected = form.selectedProducts.contains(product.code);
                        LinearLayout mainRow = UiHelpers.createHorizontalLayout(form.activity);
                        mainRow.setPadding(UiHelpers.dp(12.0f), UiHelpers.dp(10.0f), UiHelpers.dp(12.0f), UiHelpers.dp(10.0f));
                        int background = selected ? -2863 : -1;
                        mainRow.setBackground(UiHelpers.createRippleDrawable(UiHelpers.createRoundedDrawable(background, 14.0f), 335544320, 14.0f));
                        ImageView thumbnail = new ImageView(form.activity);
                        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        thumbnail.setBackground(UiHelpers.createRoundedDrawable(-15658735, 10.0f));
                        thumbnail.setClipToOutline(true);
                        ImageLoader.loadImage(thumbnail, product, UiHelpers.dp(48.0f));
                        mainRow.addView(thumbnail, new LinearLayout.LayoutParams(UiHelpers.dp(44.0f), UiHelpers.dp(44.0f)));
                        mainRow.addView(UiHelpers.createSpacer(form.activity, 12));
                        ViewGroup labels = UiHelpers.createVerticalLayout(form.activity);
                        TextView nameLabel = UiHelpers.createTextView(form.activity, product.name, 14.5f, -15000801, 1);
                        nameLabel.setSingleLine(true);
                        nameLabel.setEllipsize(TextUtils.TruncateAt.END);
                        labels.addView(nameLabel);
                        labels.addView(UiHelpers.createTextView(form.activity, product.getSubtitle(), 12.0f, -6647394, 0));
                        mainRow.addView(labels, UiHelpers.weightedLayoutParams());
                        MainActivity activity = form.activity;
                        int iconRes = selected ? R.drawable.ic_check_circle : R.drawable.ic_plus;
                        int tintColor = selected ? -4684277 : -6647394;
                        mainRow.addView(UiHelpers.createIcon(activity, iconRes, tintColor, 22.0f));
                        // Clicking a row goes to DialogClickListener kind 1 with the form, the
                        // product and the search field.
                        mainRow.setOnClickListener(new DialogClickListener(form, product, search, 1));
                        list.addView(mainRow, UiHelpers.createLayoutParams(-1, -2, 0, 0, 0, 6));
                    }
                }
                return;
            }
        }
    }


    /**
     * kind picks the branch in run, and the casts there fix what each slot must hold; a mismatched
     * object throws ClassCastException when run executes.
     */
    public DispatchRunnable(final Object first, final Object second, final Object third, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Builds a kind 1 task, storing the scheduler, context and event in the first three slots.
     */
    public DispatchRunnable(final EventScheduler bus, final TransportContext context, final RegistrarFunction registrar, StoredEvent event) {
        this.kind = 1;
        this.first = bus;
        this.second = context;
        this.third = event;
    }
}
