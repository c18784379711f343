/*
 * Static helpers shared across the app: a wait dialog, a network check, and dd-MM-yyyy date
 * formatting and comparison. getDate and checkIfPastXDays use the same pattern, so a string stored
 * from getDate can later be compared by checkIfPastXDays.
 */
package com.renvifen.feelingsfriends;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Global {

    public static final String MODE = "Mode";
    public static final String NUMBER_QUESTION = "numberOfQuestion";
    public static final String GAME = "GAME";

    public static final String CORRECT = "CORRECT";
    public static final String WRONG = "WRONG";
    public static final String UNANSWERED = "UNANSWERED";
    public static final String SCORE = "SCORE";

    /**
     * Builds the dialog without showing it; because it cannot be cancelled, the back button does
     * not close it and the caller must dismiss it.
     */
    public static ProgressDialog getProgress(Context context){
        ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage(context.getString(R.string.wait));
        progress.setCancelable(false);
        return  progress;
    }

    /**
     * Returns true whenever an active network object exists, without checking whether it is
     * actually connected.
     */
    public static boolean isNetworkConnected(Activity activity) {
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null;
    }

    /**
     * Makes a new formatter on each call because SimpleDateFormat keeps mutable state and is not
     * thread-safe.
     */
    public static SimpleDateFormat getSimpleDateFormat() {
        return new SimpleDateFormat("dd-MM-yyyy");
    }

    public static String getDate(){
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = getSimpleDateFormat();
        return df.format(c.getTime());
    }
    /**
     * True only when the dates are more than daysDifference whole days apart, in either order:
     * with 7, a gap of 8 days gives true and exactly 7 gives false. A parse error is logged and
     * gives false.
     */
    public static boolean checkIfPastXDays(String today, String originalDate, int daysDifference){
        try{
            SimpleDateFormat dates = new SimpleDateFormat("dd-MM-yyyy");

            Date date1 = dates.parse(today);
            Date date2 = dates.parse(originalDate);

            // Integer division drops partial days, so a daylight-saving hour can make the gap one
            // day shorter.
            int differenceDates = (int) (Math.abs(date1.getTime() - date2.getTime()) / (24 * 60 * 60 * 1000));
            if(differenceDates < 0){
                differenceDates *= -1;
            }
            if (daysDifference < differenceDates) {
                return true;
            }
        } catch (Exception exception) {
            Log.d("Global" , exception.getMessage());
        }
        return false;
    }
}
