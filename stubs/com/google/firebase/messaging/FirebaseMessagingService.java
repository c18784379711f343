/*
 * Stand-in for Firebase Cloud Messaging's service, whose SDK no registry here serves.
 * The intent it is started with is the message: its extras are the data, but for
 * TITLE and BODY, which make the notification.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class FirebaseMessagingService extends Service {

    public static final String TITLE = "notification.title";
    public static final String BODY = "notification.body";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            if (!key.equals(TITLE) && !key.equals(BODY)) {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
        RemoteMessage.Notification notification = extras.containsKey(TITLE) || extras.containsKey(BODY)
                ? new RemoteMessage.Notification(extras.getString(TITLE), extras.getString(BODY)) : null;
        onMessageReceived(new RemoteMessage(data, notification));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
