/*
 * Tests the leaderboard screen. Before each test, 25 hard plus scores and one minus score are
 * stored, and RankActivity is built from the intent the main menu's rank button starts. openBoard
 * clicks an operation on the fragment in the activity's container and takes that board's list. row
 * binds one adapter position into a new view holder and joins its position, name and score text.
 */
package com.renvifen.feelingsfriends;

import static com.renvifen.feelingsfriends.Helpers.click;
import static com.renvifen.feelingsfriends.Helpers.hardScores;
import static com.renvifen.feelingsfriends.Helpers.shown;
import static com.renvifen.feelingsfriends.Helpers.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.renvifen.feelingsfriends.activities.MainActivity;
import com.renvifen.feelingsfriends.activities.RankActivity;
import com.renvifen.feelingsfriends.fragment.MainRankFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RankTest {

    private static final int BOARD = R.id.fragmentContainer;

    private RankActivity activity;

    @Before
    public void openTheBoardsFromTheMainMenu() {
        signIn("Ann");
        // Players uid1 to uid25 get scores 10 to 250, so five more than a board shows.
        for (int i = 1; i <= 25; i++) {
            store(hardScores("plus").child("uid" + i), "player" + i, i * 10);
        }
        store(hardScores("minus").child("uid1"), "minusPlayer", 5);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(shown(main, R.id.changeFragmentFrameLayout), R.id.rankBtn);
        Intent intent = shadowOf(main).getNextStartedActivity();
        activity = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
    }

    // as GameFragment.addScoreHard writes a score
    private static void store(DatabaseReference reference, String name, int score) {
        reference.child("score").setValue(score);
        reference.child("name").setValue(name);
    }

    @SuppressWarnings("unchecked")
    private static String row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A holder of view type 0 is created and bound for each call, so rows can be read without
        // laying the list out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return text(holder, R.id.textPosition) + " " + text(holder, R.id.nameTextView) + " " + text(holder, R.id.scoreTextView);
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private RecyclerView openBoard(int button, int list) {
        click(shown(activity, BOARD), button);
        // The fragment is looked up again after the click, because the click replaces the rank
        // menu with the board.
        return (RecyclerView) shown(activity, BOARD).getView().findViewById(list);
    }

    @Test
    public void boardsListTheBestTwentyOfTheirOperation() {
        RecyclerView plus = openBoard(R.id.addBtn, R.id.recyclerViewAdd);
        assertEquals(20, plus.getAdapter().getItemCount());
        for (int position = 0; position < 20; position++) {
            // Highest scores come first: position 0 is "1 player25 250" and position 19 is "20
            // player6 60", so the five lowest are left out.
            assertEquals((position + 1) + " player" + (25 - position) + " " + (250 - position * 10), row(plus, position));
        }

        // Back returns to the rank menu before the next board is opened.
        activity.onBackPressed();
        RecyclerView minus = openBoard(R.id.subBtn, R.id.recyclerViewSub);
        assertEquals(1, minus.getAdapter().getItemCount());
        assertEquals("1 minusPlayer 5", row(minus, 0));

        activity.onBackPressed();
        assertTrue(shown(activity, BOARD) instanceof MainRankFragment);
        // Back from the rank menu is expected to start MainActivity.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkABoardShowsTheMessage() {
        // With no active network, opening a board shows the noInternet toast and leaves its list
        // without an adapter.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RecyclerView mul = openBoard(R.id.mulBtn, R.id.recyclerViewMul);
        assertEquals(activity.getString(R.string.noInternet), ShadowToast.getTextOfLatestToast());
        assertNull(mul.getAdapter());
    }
}
