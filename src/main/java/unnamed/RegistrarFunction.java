/*
 * One class serves as database function, task continuation, task completion listener and component
 * factory, with type choosing the branch in then and createComponent. apply reads transport
 * contexts from an SQLite database, then turns a finished task's Bundle into a token string or an
 * IOException, onComplete hands a successful string result on, and createComponent supplies
 * executors, installations and transport objects to a component container. The static helpers
 * build a message by concatenating their arguments and throw.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Base64;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ScheduledExecutorService;

public final class RegistrarFunction implements DatabaseFunction, TaskContinuation, TaskCompleteListener, ComponentFactory {
    public final int type;

    /**
     * Always sets type 18, which falls to the default branch of then and
     * createComponent; the settings are not read.
     */
    public RegistrarFunction(ClientSettings clientSettings) {
        this.type = 18;
    }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    public static void throwIllegalState(Object state, String message) {
        throw new IllegalStateException(message + state);
    }

    public static void throwIllegalStateMessage(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Appends start and end right after argName with no separator: throwIllegalArgument("size ",
     * 3, "x") throws with message "size 3x".
     */
    public static void throwIllegalArgument(String argName, int start, Object end) {
        StringBuilder sb = new StringBuilder(argName);
        sb.append(start);
        sb.append(end);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIndexOutOfBounds(String startLabel, int start, Object middleLabel, int end) {
        StringBuilder sb = new StringBuilder(startLabel);
        sb.append(start);
        sb.append(middleLabel);
        sb.append(end);
        throw new IndexOutOfBoundsException(sb.toString());
    }

    /**
     * Throws BadParcelException with message, state and error joined in that order.
     */
    public static void throwWrapped(String message, Object state, Object error) {
        StringBuilder sb = new StringBuilder(message);
        sb.append(state);
        sb.append(error);
        throw new BadParcelException(sb.toString());
    }

    public static void throwIllegalStateWith(Object state, String message) {
        StringBuilder sb = new StringBuilder(message);
        sb.append(state);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    @Override
    public final Object apply(Object input) {
        SQLiteDatabase db = (SQLiteDatabase) input;
        // Selects each transport context that has at least one row in events, once per context,
        // with its backend name, priority and Base64 extras.
        String query = "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id";
        Cursor cursor = db.rawQuery(query, new String[0]);
        try {
            ArrayList arrayList = new ArrayList();
            while (cursor.moveToNext()) {
                FormField builder = TransportContext.builder();
                builder.setBackendName(cursor.getString(1));
                builder.priority = PriorityMapping.fromValue(cursor.getInt(2));
                String string = cursor.getString(3);
                // A null extras column leaves extras null; any other value is decoded from Base64.
                builder.extras = string == null ? null : Base64.decode(string, Base64.DEFAULT);
                arrayList.add(builder.build());
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final Object then(Task task) throws IOException {
        switch (this.type) {
            // Types 10 and 11 ignore the task and return fixed values; every other type reads the
            // task result.
            case 10: return 403;
            case 11: return -1;
            default:
                Object result;
                // State is read under task.lock: an unfinished task throws IllegalStateException,
                // a canceled one CancellationException, an IOException is rethrown as is, and any
                // other failure is wrapped in TaskExecutionException.
                synchronized (task.lock) {
                    if (!task.complete) {
                        throw new IllegalStateException("Task is not yet complete");
                    }
                    if (task.canceled) {
                        throw new CancellationException("Task is already canceled.");
                    }
                    if (IOException.class.isInstance(task.exception)) {
                        throw IOException.class.cast(task.exception);
                    }
                    if (task.exception != null) {
                        throw new TaskExecutionException(task.exception);
                    }
                    result = task.result;
                }
                Bundle bundle = (Bundle) result;
                // Keys are tried in the order registration_id, unregistered, error, and the first
                // non-null value of the first two is returned. An error of RST becomes
                // INSTANCE_ID_RESET, any other error is used as the message, and a bundle without
                // these keys or a null result gives SERVICE_NOT_AVAILABLE.
                if (bundle != null) {
                    String string = bundle.getString("registration_id");
                    if (string != null) {
                        return string;
                    }
                    String unregistered = bundle.getString("unregistered");
                    if (unregistered != null) {
                        return unregistered;
                    }
                    String error = bundle.getString("error");
                    if ("RST".equals(error)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    } else if (error != null) {
                        throw new IOException(error);
                    } else {
                        bundle.toString();
                        new Throwable();
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                }
                throw new IOException("SERVICE_NOT_AVAILABLE");
        }
    }

    @Override
    public final void onComplete(Task task) {
        // Failed tasks and null results are ignored; only a successful non-null result reaches
        // handleToken.
        if (task.isSuccessful() && task.getResult() != null) {
            ExceptionSanitizer.handleToken((String) task.getResult());
        }
    }

    @Override
    public final Object createComponent(ComponentContainer container) {
        switch (this.type) {
            case 3: {
                Set set = container.getSet(Component.of(LibraryVersion.class));
                // Creates the shared ContextMarker on first use, reading the static instance again
                // under the class lock so a second creator finds the one already set.
                ContextMarker contextMarker = ContextMarker.instance;
                if (contextMarker == null) {
                    synchronized (ContextMarker.class) {
                        contextMarker = ContextMarker.instance;
                        if (contextMarker == null) {
                            contextMarker = new ContextMarker(0);
                            ContextMarker.instance = contextMarker;
                        }
                    }
                }
                return new SetDescriptor(set, contextMarker);
            }
            case 6: return (ScheduledExecutorService) ExecutorsRegistrar.BG_EXECUTOR.get();
            case 7: return (ScheduledExecutorService) ExecutorsRegistrar.LITE_EXECUTOR.get();
            case 8: return (ScheduledExecutorService) ExecutorsRegistrar.BLOCKING_EXECUTOR.get();
            case 9: {
                return MainThreadExecutor.INSTANCE;
            }
            case 16: return FirebaseInstallationsRegistrar.createInstallations(container);
            case 27: return TransportRegistrar.c(container);
            case 28: return TransportRegistrar.b(container);
            // Any type not listed above, including 10 and 11, uses TransportRegistrar.a.
            default: return TransportRegistrar.a(container);
        }
    }

    public RegistrarFunction(int type) {
        this.type = type;
    }
}
