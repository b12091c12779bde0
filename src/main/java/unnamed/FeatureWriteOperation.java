/*
 * Runs one remote write for a ServiceRequest against a connected client and completes a TaskSource
 * with its outcome. The constructor rejects requests flagged to auto-resolve missing features.
 * doExecute hands the client and task source to the call target stored in the request's holder
 * chain; runtime errors fail the task directly, remote errors are turned into a Status and routed
 * through onFailure, and a dead remote object is rethrown. onFailure wraps the status in a
 * StatusResult when it has a resolution and in a plain ApiResult otherwise. setResult records the
 * task source and its finished flag in a listener's results map, then attaches a MonitorTask to
 * the pending task.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class FeatureWriteOperation extends RemoteTask {
    public final JobKey completer;
    public final TaskSource task;
    public final ServiceRequest request;

    public FeatureWriteOperation(ServiceRequest delegate, TaskSource completionSource, JobKey callback) {
        super(2);
        this.task = completionSource;
        this.request = delegate;
        this.completer = callback;
        // Checked here, so an instance only exists for a request whose autoResolve was false at
        // construction.
        if (delegate.autoResolve) {
            throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        }
    }

    @Override
    public final Feature[] getRequiredFeatures(ApiCall adapter) {
        return (Feature[]) this.request.features;
    }

    @Override
    public final boolean allowsAutoResolve(ApiCall adapter) {
        return this.request.autoResolve;
    }

    @Override
    public final int getRequiredFeatureCount(ApiCall adapter) {
        return 0;
    }

    @Override
    public final void onFailure(Status status) {
        // Throws NullPointerException if completer is null, before the task is failed.
        this.completer.getClass();

        // Picks StatusResult or ApiResult depending on status.resolution.
        ApiResult result = status.resolution != null ? new StatusResult(status) : new ApiResult(status);
        this.task.setException(result);
    }

    @Override
    public final void onException(Exception e) {
        this.task.setException(e);
    }

    @Override
    public final void setResult(ListenerHolder listenerKey, boolean finished) {
        // listenerKey.results is used as a Map from task source to its finished flag.
        Map map = (Map) listenerKey.results;
        TaskSource tcs = this.task;
        map.put(tcs, finished);
        Task pendingResult = tcs.task;
        ListenerHolder callback = new ListenerHolder(listenerKey, tcs);
        // Null check on the source's task before it is used.
        pendingResult.getClass();
        CallbackExecutor central = Defaults.directExecutor;

        MonitorTask monitorTask = new MonitorTask(central, callback);
        pendingResult.dispatcher.execute(monitorTask);
        pendingResult.flush();
    }

    @Override
    public final void doExecute(ApiCall adapter) {
        try {
            TaskSource tcs = this.task;
            try {
                ContextMarker target = (ContextMarker) ((ServiceRequest) request.holder).holder;
                com.google.android.gms.common.internal.BaseGmsClient client = adapter.client;
                target.call(client, tcs);
            } catch (DeadObjectException th) {
                throw th;
            } catch (RuntimeException e) {
                tcs.setException(e);
            } catch (RemoteException e) {
                onFailure(RemoteTask.toStatus(e));
            }
        } catch (Throwable th) {
            // Rethrows the same throwable unchecked, so a DeadObjectException leaves doExecute as
            // itself.
            throw sneakyThrow(th);
        }
    }

    // Lets a dead remote object propagate without declaring the checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
