package com.cymetec.restaurant.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

/**
 * App-wide helpers: the preferences file that holds the server address and the logged-in user,
 * the network check and the snackbar that every screen shows its messages in.
 */
public class GlobalClass {
    /**
     * The scanner stores "ipAddress" here, and MenuActivity reads it from "QRCODE" by name.
     */
    public static final String PREF_NAME = "QRCODE";
    /**
     * Created lazily. getInstance is synchronized, so concurrent first calls cannot make two
     * instances. Only snakbar needs the instance; the preference helpers are static.
     */
    private static GlobalClass instance;
    /**
     * Held here because Material's SnackbarManager keeps only a weak reference to a snackbar that
     * waits for the one before it to go, and it drops the message if that snackbar is collected.
     */
    private Snackbar snackbar;

    public static synchronized GlobalClass getInstance() {
        if (instance == null) {
            instance = new GlobalClass();
        }
        return instance;
    }

    /**
     * textColor and backgroundColor are colour resource ids, not colour values, since both go
     * through ContextCompat.getColor.
     */
    public void snakbar(View view, String message, int textColor, int backgroundColor) {
        snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.setTextColor(ContextCompat.getColor(view.getContext(), textColor));
        snackbar.setBackgroundTint(ContextCompat.getColor(view.getContext(), backgroundColor));
        snackbar.show();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void putPref(String key, String value, Context context) {
        // apply writes to disk in the background, but getPref sees the new value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getPref(String key, Context context) {
        // null when the key was never stored or was cleared.
        return prefs(context).getString(key, null);
    }

    /**
     * Clears the whole file, so the scanned "ipAddress" is removed along with the login.
     */
    public static void clearPref(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static boolean isLogin(Context context) {
        // Only the exact value "yes" counts. null, as before any login, reads as logged out.
        return "yes".equals(getPref("login", context));
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is not connected counts as offline, as with the DISCONNECTED
        // state in LoginTest.
        return info != null && info.isConnected();
    }
}
