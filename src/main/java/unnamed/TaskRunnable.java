/*
 * One Runnable class serves many small jobs, picked by a kind code, and each job casts its two
 * operands to what it needs. The jobs cover app network flow, dependency providers, futures, and
 * messaging and job-scheduler plumbing. App network flow means forwarding API replies after an
 * auth check, posting a checkout and gating checkout on readiness. Every branch returns after its
 * work, so one instance does exactly one job per run.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.StrictMode;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.Callable;

import online.prinovo.app.KojuApp;
import online.prinovo.app.MainActivity;

import org.json.JSONObject;

// One runnable type for several small tasks, chosen by kind
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0 passes an API reply to its callback. If the reply's code is auth and a user
            // is logged in, the session is cleared and the main activity's screens are disposed
            // before the callback sees the reply.
            case 0:
                {
                    JSONObject reply = (JSONObject) this.first;
                    ApiCallback apiCallback = (ApiCallback) this.second;
                    if (reply.optString("code").equals("auth") && AppState.isLoggedIn()) {
                        AppState.clearSession();
                        MainActivity mainActivity = KojuApp.mainActivity;
                        if (mainActivity != null) {
                            mainActivity.disposeScreens();
                        }
                    }
                    apiCallback.handleResponse(reply);
                    return;
                }
            // Kind 1 builds the checkout body from the cart and the address, then posts it
            // asynchronously.
            case 1:
                {
                    CheckoutPage checkoutPage = (CheckoutPage) this.first;
                    String address = (String) this.second;
                    JSONObject body = new JSONObject();
                    try {
                        body.put("items", CartStore.toOrderJson());
                        body.put("deliveryAddress", address);
                        int areaId = checkoutPage.areaId;
                        // Area id 0 means a custom area. Id 0 sends "other" plus the typed area
                        // name; id 5 sends "5" and an empty area text.
                        body.put("deliveryAreaId", areaId == 0 ? "other" : String.valueOf(areaId));
                        body.put("deliveryAreaText", checkoutPage.areaId == 0 ? checkoutPage.areaName : "");
                    } catch (Exception unused) {
                    }
                    // A failure while building the body is swallowed, and the request is still
                    // posted with whatever fields were set.
                    ApiClient.postAsync("checkout", body, new CheckoutResponseCallback(checkoutPage, 2));
                    return;
                }
            case 2:
                {
                    CheckoutPage checkoutPage = (CheckoutPage) this.first;
                    TaskRunnable placeOrder = (TaskRunnable) this.second;
                    // Kind 2 gates ordering on a loaded catalog. When not ready, it re-enables the
                    // pay button, recomputes the totals and asks the user to connect; otherwise it
                    // runs the order task.
                    if (!AppState.ready) {
                        UiHelpers.setDisabledState(checkoutPage.payButton, false);
                        checkoutPage.updateTotals();
                        checkoutPage.activity.showSnackbar("Please connect to the internet to place your order.", false);
                    } else {
                        placeOrder.run();
                    }
                    return;
                }
            case 3:
                {
                    DeferredProvider deferred = (DeferredProvider) this.first;
                    Provider delegate = (Provider) this.second;
                    // Kind 3 sets the delegate only while the state is still UNSET, so a second
                    // call throws. The holder is cleared in the same lock.
                    if (deferred.state == DeferredProvider.UNSET) {
                        synchronized (deferred) {
                            deferred.holder = null;
                            deferred.state = delegate;
                        }
                    } else {
                        RegistrarFunction.throwIllegalStateMessage("provide() can be called only once.");
                    }
                    return;
                }
            // Kind 4 adds a provider to a set. The pending list is used until the values are
            // resolved; after that, the provider's value is added straight away.
            case 4:
                {
                    ProviderSetHolder holder = (ProviderSetHolder) this.first;
                    Provider provider = (Provider) this.second;
                    // Before the values are resolved, keep the provider itself for later
                    synchronized (holder) {
                        if (holder.resolved == null) {
                            holder.pending.add(provider);
                        } else {
                            holder.resolved.add(provider.get());
                        }
                    }
                    return;
                }
            case 5:
                {
                    ThreadConfig threadConfig = (ThreadConfig) this.first;
                    Runnable runnable = (Runnable) this.second;
                    // Kind 5 sets the thread priority and the optional StrictMode policy on the
                    // running thread before running the task.
                    android.os.Process.setThreadPriority(threadConfig.priority);
                    StrictMode.ThreadPolicy threadPolicy = threadConfig.policy;
                    if (threadPolicy != null) {
                        StrictMode.setThreadPolicy(threadPolicy);
                    }
                    runnable.run();
                    return;
                }
            case 6:
                {
                    Callable callable = (Callable) this.first;
                    ContextMarker contextMarker = (ContextMarker) this.second;
                    try {
                        Object call = callable.call();
                        SimpleFuture waiterNode = (SimpleFuture) contextMarker.future;
                        // Kind 6 completes a future with the callable's result. A null result is
                        // swapped for NULL_RESULT, so the compare-and-set from null can tell "done
                        // with null" from "not done".
                        Object value = call == null ? FutureSupport.NULL_RESULT : call;
                        // Waiters are released only by the call that wins the compare-and-set. If
                        // the future was already completed, nothing happens.
                        if (FutureSupport.ATOMIC_HELPER.compareAndSet(waiterNode, null, value)) {
                            FutureSupport.releaseWaiters(waiterNode);
                        }
                    } catch (Exception e) {
                        // Any exception from the callable goes to the marker instead.
                        contextMarker.setException(e);
                    }
                    return;
                }
            // Kind 7 hands the intent to the receiver.
            case 7:
                ((IntentReceiver) this.first).dispatch((Intent) this.second);
                return;
            // Kinds 8 and 9 fetch a token on this thread and settle the task source with either
            // the token or the exception.
            case 8:
                {
                    FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.first;
                    TaskSource taskSource = (TaskSource) this.second;
                    try {
                        taskSource.setResult(firebaseMessaging.blockingGetToken());
                    } catch (Exception e) {
                        taskSource.setException(e);
                    }
                    return;
                }
            case 9:
                {
                    TokenProvider tokenProvider = (TokenProvider) this.first;
                    TaskSource taskSource = (TaskSource) this.second;
                    try {
                        taskSource.setResult(tokenProvider.getToken());
                    } catch (Exception e) {
                        taskSource.setException(e);
                    }
                    return;
                }
            // Any other kind finishes a scheduled job.
            default:
                {
                    JobService jobService = (JobInfoSchedulerService) this.first;
                    JobParameters jobParameters = (JobParameters) this.second;
                    int i2 = JobInfoSchedulerService.a;
                    // Passing false to jobFinished asks the system not to reschedule the job.
                    jobService.jobFinished(jobParameters, false);
                    return;
                }
        }
    }
}
