/*
 * Tests how the app starts under Robolectric: a signed-in player lands on the main menu, and a
 * signed-out player is sent to the login screen. There, a typed name signs the player in and opens
 * the main menu, while a blank name is refused with an error on the field. The login helper chains
 * the screens the way the app does. It signs out, starts MainActivity, takes the intent that
 * activity starts, builds LoginActivity from that intent, fills in the name and presses the
 * button. Tests then check the signed-in user and the next started activity.
 */
package com.renvifen.feelingsfriends;

import static com.renvifen.feelingsfriends.Helpers.idle;
import static com.renvifen.feelingsfriends.Helpers.shown;
import static com.renvifen.feelingsfriends.Helpers.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.renvifen.feelingsfriends.activities.LoginActivity;
import com.renvifen.feelingsfriends.activities.MainActivity;
import com.renvifen.feelingsfriends.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void signedInPlayerStartsOnTheMainMenu() {
        signIn("Ann");
        // A current user already exists, so MainActivity stays open and shows MainFragment in its
        // frame instead of redirecting.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Fragment fragment = shown(activity, R.id.changeFragmentFrameLayout);
        assertTrue(fragment instanceof MainFragment);
        // The four operation buttons and the rank button must all be present in the menu's view.
        for (int id : new int[]{R.id.addBtn, R.id.subBtn, R.id.mulBtn, R.id.divBtn, R.id.rankBtn}) {
            assertNotNull(fragment.getView().findViewById(id));
        }
    }

    /**
     * With no current user, MainActivity is expected to start LoginActivity; building
     * LoginActivity from that same intent keeps the test on the app's own route to the login
     * screen.
     */
    private LoginActivity login(String name) {
        FirebaseAuth.getInstance().signOut();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) activity.findViewById(R.id.nameEditText)).setText(name);
        activity.findViewById(R.id.loginButton).performClick();
        // Runs the work the click posted to the main looper, such as listeners of the sign-in
        // task, so the results can be checked.
        idle(0);
        return activity;
    }

    @Test
    public void playerSignsInWithAName() {
        LoginActivity activity = login("Ann");
        assertEquals("Ann", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        Intent toMain = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        assertTrue(shown(main, R.id.changeFragmentFrameLayout) instanceof MainFragment);
    }

    @Test
    public void emptyNameIsRefused() {
        // A name of only spaces should count as empty. No user is signed in, no activity is
        // started, and the field shows the emptyName error.
        LoginActivity activity = login("  ");
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.emptyName), ((EditText) activity.findViewById(R.id.nameEditText)).getError().toString());
    }
}
