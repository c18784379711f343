/*
 * Hosts the quiz screens as fragments in one full-screen container and decides what the back
 * button does on each of them. onCreate sends a user with no Firebase sign-in to LoginActivity.
 * Otherwise it shows MainFragment and stores a first-run date in SharedPreferences once.
 * changeFragment is also the IMainView call the fragments use, and onBackPressed reads the newest
 * back-stack name to pick its action. Two flags, cleared by a countdown timer, make leaving the
 * app or a game need a second press within three seconds.
 */
package com.renvifen.feelingsfriends.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.renvifen.feelingsfriends.Global;
import com.renvifen.feelingsfriends.IMainView;
import com.renvifen.feelingsfriends.R;
import com.renvifen.feelingsfriends.fragment.ChooseLevelFragment;
import com.renvifen.feelingsfriends.fragment.FinishQuizFragment;
import com.renvifen.feelingsfriends.fragment.GameFragment;
import com.renvifen.feelingsfriends.fragment.MainFragment;

public class MainActivity extends AppCompatActivity implements IMainView {

    /**
     * Tick interval in milliseconds for startCountTimer; onTick does nothing, so only the end of
     * the countdown matters.
     */
    public final int INTERVAL = 1000;
    /**
     * Set by a first back press on MainFragment; while it is true, the next press finishes the
     * activity.
     */
    private boolean isOutApp = false;
    /**
     * Same double-press guard for GameFragment, where the second press restarts MainActivity
     * instead of finishing.
     */
    private boolean isOutOfGame = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this call stays above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user, LoginActivity is started and no fragment is placed in the
        // container.
        if (firebaseUser == null) {
            Intent intentToLogin = new Intent(MainActivity.this, LoginActivity.class);
            startActivity(intentToLogin);
        } else {
            MainFragment mainFragment = new MainFragment();
            String TAG = getString(R.string.mainFragment);
            // Passing false tags MainFragment and pushes it onto the back stack, so
            // getLastTagFragment can find it on a back press.
            changeFragment(mainFragment, TAG, false);
            saveFirstTimeSharedPreferenceForNotification();
        }
    }

    /**
     * Writes the Global.getDate() value under the date key only when that key is absent, so the
     * date from the first signed-in launch is kept on later launches.
     */
    private void saveFirstTimeSharedPreferenceForNotification() {

        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.getNotificationDate), MODE_PRIVATE);
        boolean isContainDate = checkSharedPreferenceContainsDate(sharedPreferences, getString(R.string.date));
        if (!isContainDate) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            String date = Global.getDate();
            editor.putString(getString(R.string.date), date);
            editor.apply();
        }
    }

    /**
     * The second argument is the preference key that is checked, not a date value.
     */
    public boolean checkSharedPreferenceContainsDate(SharedPreferences sharedPreferences, String date) {
        return sharedPreferences.contains(date);
    }

    @Override
    public void changeFragment(Fragment fragment, String tagFragment, boolean clearFlagTop) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.pop_enter, R.anim.pop_exit);
        // true replaces the container without a tag or back-stack entry, so onBackPressed, which
        // reads only back-stack names, cannot find that fragment by tag; false tags it and pushes
        // an entry under the same name.
        if (clearFlagTop) {
            transaction.replace(R.id.changeFragmentFrameLayout, fragment).commit();
        } else {
            transaction.replace(R.id.changeFragmentFrameLayout, fragment, tagFragment).addToBackStack(tagFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        String tag = getLastTagFragment();
        // An empty tag means the back stack had no entry, and that case is handled as
        // MainFragment.
        Fragment fragment = tag.equals("") ? new MainFragment() : getLastFragment(tag);
        int MILI_SECOND = 3000;
        // Example: a press at 0 ms sets isOutApp and shows the toast, and a press at 2000 ms
        // finishes. If the second press comes after the 3000 ms timer has ended, the flag is false
        // again and the toast repeats.
        if (checkInstanceMainFragment(fragment)) {
            if (!isOutApp) {
                isOutApp = true;
                Toast.makeText(this, R.string.againToExitApp, Toast.LENGTH_SHORT).show();
            } else {
                finish();
            }
            startCountTimer(MILI_SECOND);

        } else if (checkInstanceChooseLevelFragment(fragment)) {
            // Restarting MainActivity runs onCreate again, which shows MainFragment for a
            // signed-in user.
            goToMainActivity();
        } else if (checkInstanceGameFragment(fragment)) {
            if (isOutOfGame == false) {
                isOutOfGame = true;
                Toast.makeText(this, R.string.againToExitGame, Toast.LENGTH_SHORT).show();
            } else {
                goToMainActivity();
            }
            startCountTimer(MILI_SECOND);
        } else if (checkInstanceFinishQuizFragment(fragment)) {
            goToMainActivity();
        }
    }

    private void startCountTimer(int miliSecond) {
        new CountDownTimer(miliSecond, INTERVAL) {
            public void onTick(long millisUntilFinished) {
            }

            // Clears both exit flags at once, whichever of them was set.
            public void onFinish() {
                isOutOfGame = false;
                isOutApp = false;
            }
        }.start();
    }

    private void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK discards the current task, so the old instance and its back
        // stack are not returned to.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private boolean checkInstanceMainFragment(Fragment fragment) {
        return fragment != null && fragment instanceof MainFragment;
    }

    private boolean checkInstanceChooseLevelFragment(Fragment fragment) {
        return fragment != null && fragment instanceof ChooseLevelFragment;
    }

    private boolean checkInstanceGameFragment(Fragment fragment) {
        return fragment != null && fragment instanceof GameFragment;
    }

    private boolean checkInstanceFinishQuizFragment(Fragment fragment) {
        return fragment != null && fragment instanceof FinishQuizFragment;
    }

    private Fragment getLastFragment(String tag) {

        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * With zero entries the index is -1 and getBackStackEntryAt throws; the catch turns that into
     * the empty result.
     */
    private String getLastTagFragment() {
        String s = "";
        FragmentManager.BackStackEntry backEntry;
        try {
            int index = getSupportFragmentManager().getBackStackEntryCount() - 1;
            backEntry = getSupportFragmentManager().getBackStackEntryAt(index);
        } catch (Exception e) {
            return s;
        }
        if (backEntry != null) {
            s = backEntry.getName();
        }
        return s;
    }

}
