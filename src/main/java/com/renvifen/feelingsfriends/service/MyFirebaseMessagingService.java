/*
 * Turns incoming Firebase messages that carry a notification payload into system notifications
 * that open MainActivity when tapped. onMessageReceived copies the payload's title and body into
 * instance fields, and sendNotification then reads those fields, so the copy must happen first.
 * Messages without a notification payload produce nothing. A static counter gives each
 * notification its own id, so a new one does not replace the ones already shown.
 */
package com.renvifen.feelingsfriends.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renvifen.feelingsfriends.R;
import com.renvifen.feelingsfriends.activities.MainActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseService";

    private String ticker,title,text;
    /**
     * Shared across service instances and pre-incremented before use, so the first notification
     * gets id 2, the next 3, and so on.
     */
    private static int notificationId=1;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if(remoteMessage.getNotification()!=null)
        {
            // The body serves as both the ticker and the content text.
            ticker = remoteMessage.getNotification().getBody();
            title = remoteMessage.getNotification().getTitle();
            text = remoteMessage.getNotification().getBody();
            sendNotification();
        }
    }

    private void sendNotification() {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_game);
        Intent intent = new Intent(this, MainActivity.class);
        // Request code 1 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for the same
        // intent and creates a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification.Builder builder = new android.app.Notification.Builder(this);
        // The sound is a raw resource addressed by an android.resource URI built from the package
        // name.
        builder
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_game)
                .setLargeIcon(icon)
                .setTicker(ticker)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(title)
                .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.match_card))
                .setContentText(text);
        android.app.Notification n = builder.getNotification();
        nm.notify(++notificationId,n);
    }
}
