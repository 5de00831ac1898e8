package okaa.com.baselibrary.httpcore.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public class DeviceUtil {

    private static final String PREFS = "device";
    private static final String KEY_INSTALLATION_ID = "installationId";

    /**
     * The device's id (Android id), sent with each request as deviceCode. A device without one gets
     * an id made once for this installation, since the request headers take no null.
     */
    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        id = prefs.getString(KEY_INSTALLATION_ID, null);
        // The first call on a device without an Android id creates and stores the UUID. Later
        // calls read it back, so the id stays the same until the app's data is cleared.
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply() writes in the background. A second call right after still reads the value
            // from the in-memory preferences.
            prefs.edit().putString(KEY_INSTALLATION_ID, id).apply();
        }
        return id;
    }
}
