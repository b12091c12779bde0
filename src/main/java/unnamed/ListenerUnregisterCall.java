/*
 * Removes the listener stored under the null key of an ApiCall and completes a TaskSource with the
 * outcome, built as a RemoteTask with the value 4. The three query methods return null, false or
 * -1 when no such listener exists, and otherwise call RegistrarFunction.throwClassCast. Errors
 * from doExecute go to the same TaskSource.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/** Removes the listener registered under the null key and completes the task source with the outcome. */
public final class ListenerUnregisterCall extends RemoteTask {
  public final TaskSource callback;

  public ListenerUnregisterCall(final TaskSource callback) {
    super(4);
    this.callback = callback;
  }

  @Override
  public final Feature[] getRequiredFeatures(ApiCall call) {
    if (call.listeners.get(null) == null) {
      return null;
    }
    RegistrarFunction.throwClassCast();
    return null;
  }

  @Override
  public final boolean allowsAutoResolve(ApiCall call) {
    if (call.listeners.get(null) == null) {
      return false;
    }
    RegistrarFunction.throwClassCast();
    return false;
  }

  @Override
  public final int getRequiredFeatureCount(ApiCall call) {
    if (call.listeners.get(null) == null) {
      return -1;
    }
    RegistrarFunction.throwClassCast();
    return 0;
  }

  @Override
  public final void onFailure(Status status) {
    // The status is wrapped in an ApiResult so the source can be failed with an exception.
    callback.trySetException(new ApiResult(status));
  }

  @Override
  public final void onException(Exception e) {
    callback.trySetException(e);
  }

  @Override
  public final void setResult(ListenerHolder holder, boolean success) {}

  @Override
  public final void doExecute(ApiCall call) throws DeadObjectException {
    try {
      // Lets the compiler accept the DeadObjectException handler below.
      if (false) {
        throw (DeadObjectException) null;
      }
      this.unregisterListener(call);
    } catch (DeadObjectException e) {
      // The failure is reported before rethrowing, so the source is settled even though the caller
      // still sees the exception.
      this.onFailure(RemoteTask.toStatus(e));
      throw e;
    } catch (RemoteException e) {
      this.onFailure(RemoteTask.toStatus(e));
    } catch (RuntimeException e) {
      // Runtime errors go straight to the source without being turned into a status.
      this.callback.trySetException(e);
    }
  }

  public final void unregisterListener(final ApiCall call) {
   // If nothing was registered under the null key, the task completes with FALSE.
   if (call.listeners.remove(null) == null) {
    this.callback.trySetResult(Boolean.FALSE);
    return;
   }
   RegistrarFunction.throwClassCast();
  }
}
