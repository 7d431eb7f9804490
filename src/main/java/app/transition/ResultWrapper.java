/*
 * Implements many unrelated callback and accessor interfaces through one object whose integer type
 * code and untyped value decide which role it plays. A constructor sets the pair, either by
 * building a container for a given code or by storing its argument under a fixed code. Each
 * interface method then casts value to the class its role needs. Roles include a PersistableBundle
 * store, a one-shot latch for task completion, a flag reader over remote shared preferences, a
 * download database reader, an app set ID continuation, connection callbacks that update a
 * combined client under its lock, and measurement forwarding. Calling a method that belongs to
 * another role fails at its cast.
 */
package app.transition;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.internal.ClientConnectionCallbacks;
import com.google.android.gms.common.api.internal.ConnectionFailureCallback;
import com.google.android.gms.common.internal.FlagReader;
import com.google.android.gms.common.internal.GmsListener;
import com.google.android.gms.common.internal.Gservices;
import com.google.android.gms.common.internal.TaskAwaitMarker;
import com.google.android.gms.internal.ads.AdEventCallback;
import com.google.android.gms.internal.ads.AdPayload;
import com.google.android.gms.internal.ads.AdPayloadListener;
import com.google.android.gms.internal.ads.AdPayloadReceiver;
import com.google.android.gms.internal.appset.AppSetIdClientWithFallback;
import com.google.android.gms.measurement.internal.MeasurementCallback;
import com.google.android.gms.measurement.internal.MeasurementListener;
import com.google.android.gms.measurement.internal.MeasurementObserver;
import com.google.android.gms.measurement.internal.MeasurementSdk;
import com.google.android.gms.measurement.internal.SetUserPropertyTask;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.onesignal.LanguageProvider;
import com.onesignal.OneSignalPrefs;
import com.onesignal.ValueBundle;

import download.DownloadDbHelper;
import download.ThreadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

// Shared implementation of several callbacks; "type" tells which role "value" plays.
public class ResultWrapper implements AdPayloadListener, AdEventCallback, ClientConnectionCallbacks, ConnectionFailureCallback, Continuation, FlagReader, MeasurementCallback, OnSuccessListener, OnFailureListener, OnCanceledListener, LanguageProvider, ValueBundle {

    /**
     * Only the constructors use type. No method reads it; each relies on value being the class it
     * casts to.
     */
    public final int type;
    /**
     * Public and mutable; the meaning of its content depends entirely on how the object was
     * constructed.
     */
    public Object value;

    /**
     * Only codes 12 and 19 get a fresh container. Any other code leaves value null, so any method
     * that casts and then uses it throws NullPointerException. For example, ResultWrapper(19) gets
     * an empty PersistableBundle that putString, getString and the other bundle methods share.
     */
    public ResultWrapper(final int type) {
        this.type = type;
        if (type == 12) {
            this.value = new HashMap<>();
        } else if (type == 19) {
            this.value = new PersistableBundle();
        }
    }

    /**
     * Code 2 reads flags from the google_ads_flags preferences of the Google Play services remote
     * context. Every other code, including 12 and 19, opens a DownloadDbHelper for getThreadInfos.
     */
    public ResultWrapper(final Context context, final int type) {
        this.type = type;
        switch (type) {
            case 2:
                try {
                    final Context remoteContext = GooglePlayServicesUtilLight.getRemoteContext(context);
                    if (remoteContext == null) {
                        this.value = null;
                        return;
                    }
                    this.value = remoteContext.getSharedPreferences("google_ads_flags", Context.MODE_PRIVATE);
                    return;
                } catch (final Throwable t) {
                    Log.w("GmscoreFlag", "Error while getting SharedPreferences ", t);
                    this.value = null;
                    return;
                }
            default:
                this.value = new DownloadDbHelper(context);
        }
    }

    /**
     * Each single-argument constructor from here on ties one argument class to a fixed code, for
     * example NativeAdView to 5 and AdPayloadReceiver to 3.
     */
    public ResultWrapper(final NativeAdView view) {
        this.type = 5;
        this.value = view;
    }

    public ResultWrapper(final com.google.android.gms.common.api.internal.CombinedApiClient value) {
        this.type = 6;
        this.value = value;
    }

    public ResultWrapper(MeasurementSdk value) {
        this.type = 14;
        this.value = value;
    }

    public ResultWrapper(final AdPayloadReceiver value) {
        this.type = 3;
        this.value = value;
    }

    public ResultWrapper(final com.google.android.gms.common.internal.GmsComponent value) {
        this.type = 7;
        this.value = value;
    }

    public ResultWrapper(final com.google.android.gms.measurement.internal.MeasurementComponent value) {
        this.type = 15;
        this.value = value;
    }

    public ResultWrapper(MeasurementListener value) {
        this.type = 16;
        this.value = value;
    }

    public ResultWrapper(MeasurementObserver value) {
        this.type = 17;
        this.value = value;
    }

    public ResultWrapper(GmsListener value) {
        this.type = 20;
        this.value = value;
    }

    /**
     * The argument is not kept. value is a latch of count 1 that onCanceled(), onSuccess() and onFailure() each
     * count down, so whichever runs first releases the waiters and later calls change nothing.
     */
    public ResultWrapper(TaskAwaitMarker marker) {
        super();
        this.type = 18;
        this.value = new CountDownLatch(1);
    }

    public ResultWrapper(AppSetIdClient value) {
        this.type = 8;
        this.value = value;
    }

    public ResultWrapper(AppSetIdClientWithFallback value) {
        this.type = 9;
        this.value = value;
    }

    @Override
    public void onCanceled() {
        ((CountDownLatch)value).countDown();
    }

    /**
     * This and the other bundle accessors below need the PersistableBundle that type 19 creates.
     */
    @Override
    public void putString(final String key, final String text) {
        ((PersistableBundle)value).putString(key, text);
    }

    @Override
    public boolean getBoolean(final String key, final boolean defValue) {
        return ((PersistableBundle)value).getBoolean(key, defValue);
    }

    /**
     * A null preferences object, an absent key and any read error all give false. For example,
     * with no remote context, getFlag of any key returns false.
     */
    public boolean getFlag(final String key) {
        try {
            if ((SharedPreferences)this.value == null) {
                return false;
            }
            return ((SharedPreferences)this.value).getBoolean(key, false);
        }
        catch (final Throwable t) {
            Log.w("GmscoreFlag", "Error while reading from SharedPreferences ", t);
            return false;
        }
    }

    /**
     * Forwards each payload unchanged to the receiver stored by the type 3 constructor.
     */
    @Override
    public void onPayload(final AdPayload payload) {
        ((AdPayloadReceiver)this.value).receive(payload);
    }

    /**
     * Each call opens the database and closes it again, returning an empty list when no row has
     * the given base URL. The ThreadInfo arguments are taken in the order id (column 3), base_url
     * (0), start (1) and end (2).
     */
    public List<ThreadInfo> getThreadInfos(final String baseUrl) {
        final ArrayList<ThreadInfo> list = new ArrayList<ThreadInfo>();
        final SQLiteDatabase writableDatabase = ((DownloadDbHelper)this.value).getWritableDatabase();
        final Cursor cursor = writableDatabase.rawQuery("SELECT base_url, start, end, id FROM thread_info WHERE base_url=?", new String[] { baseUrl });
        while (cursor.moveToNext()) {
            list.add(new ThreadInfo(cursor.getString(3), cursor.getString(0), cursor.getInt(1), cursor.getInt(2)));
        }
        cursor.close();
        writableDatabase.close();
        return list;
    }

    /**
     * The Long is unboxed for putLong, so a null number throws NullPointerException.
     */
    @Override
    public void putLong(final String key, final Long number) {
        ((PersistableBundle)value).putLong(key, number);
    }

    // Retries with the fallback source or maps the app set ID error codes to readable failures.
    @Override
    public Object then(Task task) {
        // The cast runs before the task is inspected, so even a successful task needs a type 9
        // value here.
        final AppSetIdClientWithFallback client = (AppSetIdClientWithFallback)value;
        // A task is inspected only when it neither succeeded nor was cancelled. Any other task, or
        // a failure that is not an ApiException, is returned as it is.
        if (!task.isSuccessful() && !task.isCanceled()) {
            final Exception exception = task.getException();
            if (exception instanceof ApiException) {
                // Codes 43000 and 15 become failed tasks with a readable message. Codes 43001 to
                // 43003 and 17 are retried through the fallback client. Any other code returns the
                // original task unchanged.
                switch (((ApiException)exception).getStatusCode()) {
                    default:
                        return task;
                    case 43000:
                        task = Tasks.forException(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                        break;
                    case 43001:
                    case 43002:
                    case 43003:
                    case 17:
                        // The fallback's task replaces the failed one and is returned unchecked.
                        task = client.fallback.getAppSetIdInfo();
                        break;
                    case 15:
                        task = Tasks.forException(new Exception("The operation to get app set ID timed out. Please try again later."));
                        break;
                }
            }
        }
        return task;
    }

    @Override
    public Object getBundle() {
        // Returns the held bundle itself, so changes made through it show up in this object.
        return (PersistableBundle)this.value;
    }

    @Override
    public String getString(final String key) {
        return ((PersistableBundle)value).getString(key);
    }

    @Override
    public void onSuccess(final Object result) {
        ((CountDownLatch)value).countDown();
    }

    @Override
    public boolean containsKey(final String key) {
        return ((PersistableBundle)value).containsKey(key);
    }

    public void logEvent(final String origin, final String name, final Bundle params) {
        ((MeasurementSdk)this.value).logEvent(origin, name, params, true, true, null);
    }

    @Override
    public void onFailure(final Exception exception) {
        ((CountDownLatch)value).countDown();
    }

    public void setUserProperty(final String origin, final String name, final Object propertyValue) {
        final MeasurementSdk sdk = (MeasurementSdk)this.value;
        sdk.executor.execute(new SetUserPropertyTask(sdk, origin, name, propertyValue, true));
    }

    @Override
    public Integer getInt(final String key) {
        // getInt and getLong below return 0 when the key is absent, boxed into Integer and Long.
        return ((PersistableBundle)value).getInt(key);
    }

    @Override
    public Long getLong(final String key) {
        return ((PersistableBundle)value).getLong(key);
    }

    @Override
    public String getLanguage() {
        // Reads the stored OneSignal language, passing "en" as the default.
        return OneSignalPrefs.getString(OneSignalPrefs.PREFS_NAME, "PREFS_OS_LANGUAGE", "en");
    }

    @Override
    public void onConnected(final Bundle bundle) {
        // The first non-null hint is stored as is, and later hints are merged into it with putAll,
        // so their keys overwrite. For example, a saved {a:1} plus {a:2, b:3} becomes {a:2, b:3}.
        // A null bundle leaves the saved hint untouched.
        final com.google.android.gms.common.api.internal.CombinedApiClient client = (com.google.android.gms.common.api.internal.CombinedApiClient)this.value;
        client.lock.lock();
        try {
            final Bundle saved = client.connectionHint;
            if (saved == null) {
                client.connectionHint = bundle;
            } else if (bundle != null) {
                saved.putAll(bundle);
            }
            // A successful connection is then recorded as firstResult, and handleResults runs
            // while the lock is still held.
            client.firstResult = ConnectionResult.RESULT_SUCCESS;
            com.google.android.gms.common.api.internal.CombinedApiClient.handleResults(client);
        } finally {
            client.lock.unlock();
        }
    }

    @Override
    public void onConnectionSuspended(final int cause, final boolean closed) {
        final com.google.android.gms.common.api.internal.CombinedApiClient client = (com.google.android.gms.common.api.internal.CombinedApiClient)this.value;
        client.lock.lock();
        try {
            // suspensionReported is set and suspensionCallbacks is notified only on the first
            // suspension while secondResult.isSuccess() holds. The next call, or one with no such
            // secondResult, resets suspensionReported, forwards to callbacks and drops both results.
            if (!client.suspensionReported && client.secondResult != null && client.secondResult.isSuccess()) {
                client.suspensionReported = true;
                // The second callback set gets only the cause; the closed flag goes only to
                // callbacks in the other branch.
                client.suspensionCallbacks.onConnectionSuspended(cause);
            } else {
                client.suspensionReported = false;
                client.callbacks.onConnectionSuspended(cause, closed);
                client.secondResult = null;
                client.firstResult = null;
            }
        } finally {
            client.lock.unlock();
        }
    }

    @Override
    public void onConnectionFailed(final ConnectionResult result) {
        final com.google.android.gms.common.api.internal.CombinedApiClient client = (com.google.android.gms.common.api.internal.CombinedApiClient)this.value;
        client.lock.lock();
        try {
            // The result is stored and handleResults is called while holding lock, the same lock that
            // onConnected() and onConnectionSuspended() take.
            client.firstResult = result;
            com.google.android.gms.common.api.internal.CombinedApiClient.handleResults(client);
        } finally {
            client.lock.unlock();
        }
    }

    @Override
    public Object read() {
        // Looks up the flag's name through Gservices, using the content resolver of the context
        // held statically on GservicesFlag.
        final com.google.android.gms.common.internal.GservicesFlag flag = (com.google.android.gms.common.internal.GservicesFlag)this.value;
        return Gservices.getString(com.google.android.gms.common.internal.GservicesFlag.context.getContentResolver(), flag.name);
    }
}
