// Stand-in for com.google.firebase:firebase-messaging (not served here): the service base class the app's push
// service extends. No Firebase project delivers anything here; an intent started at the service takes the
// push's place: action NEW_TOKEN with a "token" extra becomes onNewToken, any other intent becomes
// onMessageReceived with its string extras as the data.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class FirebaseMessagingService extends Service {

    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra("token"));
            } else {
                onMessageReceived(new RemoteMessage(intent.getExtras() != null ? intent.getExtras() : new Bundle()));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * The real base methods are empty; these only log that the subclass left them unoverridden.
     */
    public void onNewToken(String token) {
        Log.i("FirebaseMessaging", "new token, not handled by " + getClass().getName());
    }

    public void onMessageReceived(RemoteMessage message) {
        Log.i("FirebaseMessaging", "message " + message.getData() + " not handled by " + getClass().getName());
    }
}
