/*
 * Handles Firebase messaging callbacks. A new token is stored in the app session. Each data
 * message becomes a notification whose tap target depends on the session's login state. For
 * signed-in users it also raises the unread count and sets the new-notification flag before
 * posting.
 */
package hussein.apps.talabaty.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.Session;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.SplashActivity;

import java.util.Map;

/**
 * Keeps the device token that login, register and logout send, and shows each push (data keys
 * title and body) as a notification. Its data keys notification_id, type and type_id become the
 * extras HomeActivity reads to open the pushed screen; signed-out users get the splash screen
 * instead.
 */
public class PushMessagingService extends FirebaseMessagingService {

    /**
     * The channel is created on Android O and later before every notify; creating one that already
     * exists with this id leaves it as it is.
     */
    private static final String CHANNEL_ID = "general_notifications";

    @Override
    public void onNewToken(String token) {
        GaldaLorApp.getInstance().getSession().setDeviceToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Session session = GaldaLorApp.getInstance().getSession();
        Intent intent;
        if (session.getIsLoggedIn()) {
            intent = new Intent(this, HomeActivity.class);
            // Only keys present in the data are copied, so an absent key becomes a missing extra
            // rather than a null string.
            for (String key : new String[]{"notification_id", "type", "type_id"}) {
                if (data.get(key) != null) {
                    intent.putExtra(key, data.get(key));
                }
            }
            // The count and flag change only for signed-in users and before the notification is
            // shown.
            session.setNotificationsCount(session.getNotificationsCount() + 1);
            session.setNewNotification(true);
        } else {
            intent = new Intent(this, SplashActivity.class);
        }
        // NEW_TASK is required to start an activity from a service context. CLEAR_TASK makes the
        // opened screen the only one in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        String notificationId = data.get("notification_id");
        // The same notification id gives the same code, so a repeated push replaces the earlier
        // notification and, with FLAG_UPDATE_CURRENT, its extras. Without an id, the clock's low
        // 32 bits make a fresh code each time.
        int requestCode = notificationId != null ? notificationId.hashCode() : (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notifications_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("body"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The request code doubles as the notification id, so each shown notification is paired
        // with its own pending intent.
        notificationManager.notify(requestCode, builder.build());
    }
}
