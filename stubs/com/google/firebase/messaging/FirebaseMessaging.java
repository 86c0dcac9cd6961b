package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.util.UUID;

/**
 * Stand-in for firebase-messaging's FirebaseMessaging (not Google's code). The real token call needs
 * Google Play services and Google's servers, so here the push token is made locally: a random id
 * created on first use and kept in the app's preferences (a new one after the app's data is cleared,
 * as a real token). Bound to the default FirebaseApp, which must be initialised first.
 */
public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final FirebaseApp app;
    private boolean deliveryMetricsExportToBigQuery;

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    /** The push token of this installation; the Task is already complete. */
    public Task<String> getToken() {
        SharedPreferences preferences = app.getApplicationContext()
            .getSharedPreferences("firebase_messaging_token", Context.MODE_PRIVATE);
        synchronized (FirebaseMessaging.class) {
            String token = preferences.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                preferences.edit().putString("token", token).apply();
            }
            return Tasks.forResult(token);
        }
    }

    public void setDeliveryMetricsExportToBigQuery(boolean enable) {
        // The flag is held only in this object and nothing acts on it, so a new instance from
        // getInstance starts false, whereas the real setting is stored with the app and drives
        // metric export.
        deliveryMetricsExportToBigQuery = enable;
    }

    public boolean deliveryMetricsExportToBigQueryEnabled() {
        return deliveryMetricsExportToBigQuery;
    }
}
