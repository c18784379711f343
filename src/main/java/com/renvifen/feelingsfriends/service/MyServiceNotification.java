/*
 * Posts a notification that opens MainActivity when tapped, then records the day it was posted.
 * Each intent handled on the IntentService worker thread builds and posts the same notification.
 * It then saves the string from Global.getDate() into private shared preferences, giving a later
 * check a stored date to compare against.
 */
package com.renvifen.feelingsfriends.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;

import com.renvifen.feelingsfriends.Global;
import com.renvifen.feelingsfriends.R;
import com.renvifen.feelingsfriends.activities.MainActivity;

public class MyServiceNotification extends IntentService{

    public MyServiceNotification(){super("MyServiceNotification");}

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {


        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_game);
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 1 before
        // creating this one, so the notification always carries a fresh intent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 1, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification.Builder builder = new android.app.Notification.Builder(this);
        builder
                .setContentIntent(contentIntent)
                .setSmallIcon(R.drawable.ic_game)
                .setLargeIcon(icon)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(getString(R.string.playNow))
                .setContentText("Get in for learn");
        android.app.Notification n = builder.getNotification();
        // The fixed id 0 makes each run replace the previous notification instead of adding
        // another.
        nm.notify(0,n);

        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.getNotificationDate),MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String currentDate = Global.getDate();
        editor.putString(getString(R.string.date),currentDate);
        editor.apply();


    }
}
