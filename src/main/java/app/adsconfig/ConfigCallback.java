/*
 * Logs the outcome of the config fetch to Firebase Analytics and passes a decrypted 200 reply to
 * AdsKeyManager.parseConfig, which then handles stopping the countdown and any fallback. It reads
 * the shared countdown and activity through AdsKeyManager's static fields, so
 * AdsKeyManager.activity must be set before the reply arrives.
 */
package app.adsconfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renrano.hdvideo.downloader.Activity.WelCome_act;
import com.google.firebase.analytics.FirebaseAnalytics;

import crypto.Decryptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

/**
 * Handles the config reply. Status 200 is decrypted and parsed; any other status, or a failed
 * call, stops the countdown and logs the seconds waited. Both, and a reply that fails to
 * decrypt, move on to WelCome_act.
 */
public class ConfigCallback implements Callback<ResponseBody> {
    /**
     * Used only to get the FirebaseAnalytics instance; starting WelCome_act and finishing go
     * through AdsKeyManager.activity instead, which can be a different activity.
     */
    public final Activity activity;

    public ConfigCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Compares the raw HTTP status with exactly 200, so a 204 or any other 2xx reply takes the
        // not-found branch.
        if(response.raw().code() == 200) {
            AdsKeyManager.analytics = FirebaseAnalytics.getInstance(activity);
            Bundle bundle = new Bundle();
            AdsKeyManager.analytics.logEvent("GETADSKEY_LOADDATA_SUCESS",bundle);
            ResponseBody keyResponse = response.body();
            try {
                // string() reads the whole body once and can throw IOException, which is handled
                // with the decryption errors below.
                JSONObject object =
                        new JSONObject(
                                keyResponse.string());
                // The "response" field carries the encrypted config
                String resp = object.getString("response");
                // The decrypted text must be the data/config JSON described on parseConfig.
                String decryptedData =
                        Decryptor.decrypt(resp, "lxgBcOywdp82qIUMpAlAWoOcr_MiyrUeOh6aELAmasx5gmYYq1GBpw5GcEhg8j-D");
                // parseConfig catches its own JSON and number errors, so a JSONException caught
                // here comes only from the outer wrapper or a missing response field.
                AdsKeyManager.parseConfig(decryptedData);
            } catch (IOException | JSONException | InvalidKeySpecException | NoSuchAlgorithmException | BadPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException | IllegalBlockSizeException e) {
                // Parse and decrypt errors are printed, then the app moves on as on a failed call.
                e.printStackTrace();
                AdsKeyManager.stopTimer();
                AdsKeyManager.activity.startActivity(new Intent(AdsKeyManager.activity, WelCome_act.class));
                AdsKeyManager.activity.finish();
            }
        } else {
            // Stopping first fixes elapsedSeconds, so both events and the navigation use the
            // frozen count; for example, after 4 ticks the second event is
            // GETADSKEY_DATA_NOTFOUND_TIME_4.
            AdsKeyManager.stopTimer();
            AdsKeyManager.analytics = FirebaseAnalytics.getInstance(activity);
            Bundle bundle = new Bundle();
            AdsKeyManager.analytics.logEvent("GETADSKEY_LOADDATA_NOTFOUND",bundle);
            AdsKeyManager.analytics = FirebaseAnalytics.getInstance(activity);
            AdsKeyManager.analytics.logEvent("GETADSKEY_DATA_NOTFOUND_TIME_" + AdsKeyManager.elapsedSeconds, bundle);
            AdsKeyManager.activity.startActivity(new Intent(AdsKeyManager.activity, WelCome_act.class));
            AdsKeyManager.activity.finish();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Stopping before logging fixes elapsedSeconds, so the FAIL_TIME event names the seconds
        // waited when the failure arrived.
        AdsKeyManager.stopTimer();
        AdsKeyManager.analytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        AdsKeyManager.analytics.logEvent("GETADSKEY_LOADDATA_ONFAIL",bundle);
        AdsKeyManager.analytics = FirebaseAnalytics.getInstance(activity);
        AdsKeyManager.analytics.logEvent("GETADSKEY_LOADDATA_FAIL_TIME_" + AdsKeyManager.elapsedSeconds, bundle);
        // A failed call, like a non-200 reply, moves on to WelCome_act and closes
        // AdsKeyManager.activity.
        call.cancel();
        Intent intent = new Intent(AdsKeyManager.activity, WelCome_act.class);
        AdsKeyManager.activity.startActivity(intent);
        AdsKeyManager.activity.finish();
    }
}
