package app.adsconfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renrano.hdvideo.downloader.Activity.WelCome_act;
import com.google.firebase.analytics.FirebaseAnalytics;

import crypto.Decryptor;

import hd.b_2;
import hd.d_2;
import hd.n_2;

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

import rc.e0_2;

/**
 * Handles the config reply. Status 200 is decrypted and parsed; any other status, or a failed
 * call, stops the countdown and logs the seconds waited.
 */
public class ConfigCallback implements d_2<e0_2> {
    public final Activity activity;

    public ConfigCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<e0_2> call, n_2<e0_2> response) {
        // The countdown is not stopped here on success: parseConfig stops it, and only if "data"
        // holds at least one entry.
        if(response.a.c_4 == 200) {
            AdsKeyManager.analytics = FirebaseAnalytics.getInstance(activity);
            Bundle bundle = new Bundle();
            AdsKeyManager.analytics.logEvent("GETADSKEY_LOADDATA_SUCESS",bundle);
            System.currentTimeMillis();
            e0_2 keyResponse = response.b;
            try {
                JSONObject object =
                        new JSONObject(
                                keyResponse.g());
                // The "response" field carries the encrypted config
                String resp = object.getString("response");
                String decryptedData =
                        Decryptor.decrypt(resp, "lxgBcOywdp82qIUMpAlAWoOcr_MiyrUeOh6aELAmasx5gmYYq1GBpw5GcEhg8j-D");
                AdsKeyManager.parseConfig(decryptedData);
            } catch (IOException | JSONException | InvalidKeySpecException | NoSuchAlgorithmException | BadPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException | IllegalBlockSizeException e) {
                // Parse and decrypt errors are only printed, so the countdown keeps running until
                // its 120-second limit.
                e.printStackTrace();
            }
        } else {
            // Stopping first freezes elapsedSeconds, so a reply after 7 ticks logs
            // GETADSKEY_DATA_NOTFOUND_TIME_7.
            AdsKeyManager.stopTimer();
            AdsKeyManager.analytics = FirebaseAnalytics.getInstance(activity);
            Bundle bundle = new Bundle();
            AdsKeyManager.analytics.logEvent("GETADSKEY_LOADDATA_NOTFOUND",bundle);
            int elapsedSeconds = AdsKeyManager.elapsedSeconds;
            AdsKeyManager.analytics = FirebaseAnalytics.getInstance(activity);
            AdsKeyManager.analytics.logEvent("GETADSKEY_DATA_NOTFOUND_TIME_" + AdsKeyManager.elapsedSeconds, bundle);
        }
    }

    @Override
    public void b(b_2<e0_2> call, Throwable t) {
        AdsKeyManager.stopTimer();
        AdsKeyManager.analytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        AdsKeyManager.analytics.logEvent("GETADSKEY_LOADDATA_ONFAIL",bundle);
        int elapsedSeconds = AdsKeyManager.elapsedSeconds;
        AdsKeyManager.analytics = FirebaseAnalytics.getInstance(activity);
        AdsKeyManager.analytics.logEvent("GETADSKEY_LOADDATA_FAIL_TIME_" + AdsKeyManager.elapsedSeconds, bundle);
        // Only a failed call moves on to WelCome_act and closes AdsKeyManager.activity; a non-200
        // reply leaves the screen as it is.
        call.cancel();
        Intent intent = new Intent(AdsKeyManager.activity, WelCome_act.class);
        AdsKeyManager.activity.startActivity(intent);
        AdsKeyManager.activity.finish();
    }
}
