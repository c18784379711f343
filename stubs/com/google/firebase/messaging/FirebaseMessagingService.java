/*
 * Stand-in for Firebase Cloud Messaging's service, whose SDK no registry here serves.
 * The intent it is started with is the message: its extras TITLE and BODY make the notification.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public static final String TITLE = "notification.title";
    public static final String BODY = "notification.body";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /**
     * Delivers the message on the calling thread at once. The SDK uses a background thread.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RemoteMessage.Notification notification = intent.hasExtra(TITLE) || intent.hasExtra(BODY)
                ? new RemoteMessage.Notification(intent.getStringExtra(TITLE), intent.getStringExtra(BODY)) : null;
        onMessageReceived(new RemoteMessage(notification));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
