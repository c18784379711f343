/*
 * Checks the play reminders. MainActivity stores the start date in the getNotification preferences
 * only when none is stored. Plugging in power after a few days starts MyServiceNotification, which
 * posts a playNow notification and stores today. A message started at MyFirebaseMessagingService
 * becomes a notification with its title and body. Dates are strings in Global's format, and
 * daysAgo builds past dates the same way, so they compare as equal strings.
 */
package com.renvifen.feelingsfriends;

import static com.renvifen.feelingsfriends.Helpers.idle;
import static com.renvifen.feelingsfriends.Helpers.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.renvifen.feelingsfriends.activities.MainActivity;
import com.renvifen.feelingsfriends.service.MyFirebaseMessagingService;
import com.renvifen.feelingsfriends.service.MyServiceNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences dates = app.getSharedPreferences("getNotification", Context.MODE_PRIVATE);

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * For 3, gives the date three days before today, formatted by Global.
     */
    private static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        return Global.getSimpleDateFormat().format(calendar.getTime());
    }

    @Test
    public void firstStartStoresTodayAndALaterStartKeepsIt() {
        signIn("Ann");
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(Global.getDate(), dates.getString("date", null));
        // Storing yesterday and starting again checks that an existing date is kept rather than
        // replaced by today.
        dates.edit().putString("date", daysAgo(1)).commit();
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(daysAgo(1), dates.getString("date", null));
    }

    // plugs the device in; returns the service that the receiver started, or null
    private Intent plugIn() {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // Lets the broadcast reach its receiver before asking which service, if any, was started.
        idle(0);
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void plugInAfterTwoDaysRemindsThePlayer() {
        // A date three days back is old enough to trigger a reminder.
        dates.edit().putString("date", daysAgo(3)).commit();
        Intent service = plugIn();
        assertEquals(MyServiceNotification.class.getName(), service.getComponent().getClassName());
        // Only the start intent is recorded, so the intent service's handler is run directly here
        // to post the notification.
        Robolectric.buildIntentService(MyServiceNotification.class, service).handleIntent();
        assertEquals(1, notifications().size());
        assertEquals(app.getString(R.string.playNow), notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Global.getDate(), dates.getString("date", null));

        // Today's date is now stored, so a second plug-in starts no service.
        assertNull(plugIn());
    }

    @Test
    public void pushMessageIsNotified() {
        // The TITLE and BODY extras carry the message, and startCommand delivers it through
        // onStartCommand to onMessageReceived.
        Intent message = new Intent(app, MyFirebaseMessagingService.class)
                .putExtra(FirebaseMessagingService.TITLE, "New scores")
                .putExtra(FirebaseMessagingService.BODY, "Come and beat them");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        assertEquals(1, notifications().size());
        assertEquals("New scores", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come and beat them", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
