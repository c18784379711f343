/*
 * Static helpers the tests share. signIn and hardScores work on the single FirebaseAuth and
 * FirebaseDatabase instances, and read fetches one node's snapshot. idle, shown, click and text
 * drive the UI through Robolectric's main looper. shown calls idle first, so any fragment it
 * returns reflects the clicks made before it.
 */
package com.renvifen.feelingsfriends;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.time.Duration;

// What the tests share: a player, an empty database, the clock, the screen shown
class Helpers {

    /**
     * Signs in anonymously, sets the display name, and removes the whole scores node, so each test
     * starts with no stored scores.
     */
    static FirebaseUser signIn(String name) {
        FirebaseAuth.getInstance().signInAnonymously();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        user.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(name).build());
        FirebaseDatabase.getInstance().getReference().child("scores").setValue(null);
        return user;
    }

    static DatabaseReference hardScores(String operation) {
        return FirebaseDatabase.getInstance().getReference().child("scores").child("HARD").child(operation);
    }

    static DataSnapshot read(DatabaseReference reference) {
        // The one-element array lets the anonymous listener hand the snapshot back. The result
        // stays null unless the listener has been called by the time
        // addListenerForSingleValueEvent returns.
        final DataSnapshot[] read = new DataSnapshot[1];
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                read[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        return read[0];
    }

    /**
     * Advances the main looper's clock by millis and runs what falls due; 0 runs only what is
     * already pending.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Fragment shown(FragmentActivity activity, int container) {
        // Pending fragment transactions run first, so the fragment found is the one the last click
        // asked for.
        idle(0);
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }
}
