/*
 * When the device is plugged in, starts MyServiceNotification if the value under "date" in the
 * "getNotification" preferences passes Global.checkIfPastXDays against today's date, with 2 as the
 * day count.
 */
package com.renvifen.feelingsfriends.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.renvifen.feelingsfriends.Global;

public class PowerConnectionReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)){
            SharedPreferences sharedPreferences = context.getSharedPreferences("getNotification", Context.MODE_PRIVATE);
            // With no stored date the check is skipped, so nothing is started.
            if(sharedPreferences.contains("date")) {
                String date = sharedPreferences.getString("date", "");
                boolean isPast = Global.checkIfPastXDays(Global.getDate(), date, 2);
                if (isPast) {
                    Intent startServiceIntent = new Intent(context, MyServiceNotification.class);
                    context.startService(startServiceIntent);
                }
            }
        }
    }
}
