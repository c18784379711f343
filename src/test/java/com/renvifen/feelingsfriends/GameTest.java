/*
 * Plays quizzes through MainActivity and checks scores, counters, timers, stored hard-level
 * scores, generated questions and back presses. Each test starts signed in as Ann on the main
 * menu. startGame clicks an operation and then a level on whatever fragment the single frame
 * shows. answer reads the question text, works out its result with solve, and clicks a matching or
 * non-matching answer button. Time passes only when idle advances the main looper, so timeouts are
 * reached by idling for their length.
 */
package com.renvifen.feelingsfriends;

import static com.renvifen.feelingsfriends.Helpers.click;
import static com.renvifen.feelingsfriends.Helpers.hardScores;
import static com.renvifen.feelingsfriends.Helpers.idle;
import static com.renvifen.feelingsfriends.Helpers.read;
import static com.renvifen.feelingsfriends.Helpers.shown;
import static com.renvifen.feelingsfriends.Helpers.signIn;
import static com.renvifen.feelingsfriends.Helpers.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.renvifen.feelingsfriends.activities.MainActivity;
import com.renvifen.feelingsfriends.fragment.ChooseLevelFragment;
import com.renvifen.feelingsfriends.fragment.FinishQuizFragment;
import com.renvifen.feelingsfriends.fragment.GameFragment;
import com.renvifen.feelingsfriends.fragment.MainFragment;
import com.renvifen.feelingsfriends.model.EnumMode;
import com.renvifen.feelingsfriends.model.Question;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private static final int[] ANSWERS = {R.id.answerA, R.id.answerB, R.id.answerC, R.id.answerD};
    private static final int GAME = R.id.changeFragmentFrameLayout;

    private FirebaseUser player;
    private MainActivity activity;

    @Before
    public void startOnTheMainMenu() {
        // Gives every data source empty media info, so the sounds the game plays can be prepared
        // under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        player = signIn("Ann");
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Evaluates a question made of three tokens separated by single spaces. Any operator other
     * than +, - or * is integer division, so "7 / 2" gives 3 and "12 - 5" gives 7.
     */
    private static int solve(String question) {
        String[] parts = question.split(" ");
        int a = Integer.parseInt(parts[0]);
        int b = Integer.parseInt(parts[2]);
        switch (parts[1]) {
            case "+": return a + b;
            case "-": return a - b;
            case "*": return a * b;
            default: return a / b;
        }
    }

    /**
     * The fragment is looked up again before each click because the first click replaces the menu
     * with the level chooser.
     */
    private Fragment startGame(int operation, int level) {
        click(shown(activity, GAME), operation);
        click(shown(activity, GAME), level);
        return shown(activity, GAME);
    }

    // presses the right or a wrong answer of the question shown, and waits the 1.5 s
    private void answer(boolean right) {
        Fragment game = shown(activity, GAME);
        int correct = solve(text(game, R.id.questionTextView));
        for (int id : ANSWERS) {
            // The wanted outcome is compared with whether the button's number equals the result.
            // With right false, the first button whose number differs is clicked, and break stops
            // after one click.
            if ((Integer.parseInt(text(game, id)) == correct) == right) {
                click(game, id);
                break;
            }
        }
        // The next question is checked only after this wait, so callers can read the advanced
        // counter right away.
        idle(1500);
    }

    @Test
    public void gameIsPlayedThroughAtEachLevel() {
        // Each row holds an operation button, a level button and the number of questions expected
        // at that level.
        int[][] games = {{R.id.addBtn, R.id.easyButton, 20}, {R.id.mulBtn, R.id.mediumButton, 30}, {R.id.divBtn, R.id.hardGame, 40}};
        for (int[] game : games) {
            Fragment fragment = startGame(game[0], game[1]);
            assertTrue(fragment instanceof GameFragment);
            // A game opens on question 1 of its total, with 30 seconds on the timer.
            assertEquals("1/" + game[2], text(fragment, R.id.numnberQuestions));
            assertEquals("30", text(fragment, R.id.btnTime));
            answer(true);
            assertEquals("2/" + game[2], text(fragment, R.id.numnberQuestions));
            // One right answer with time left scores 40.
            assertEquals("40", text(fragment, R.id.scoreBtn));
            // A wrong answer, then 31 s with the third question unanswered, so its time runs out
            // and the fourth is shown.
            answer(false);
            idle(31000);
            // the fourth question is answered right as its time runs out: it counts once, and the fifth is shown
            idle(30000);
            answer(true);
            assertEquals("5/" + game[2], text(fragment, R.id.numnberQuestions));
            // Answers questions 5 to N right, giving N-2 right answers in all, one wrong and one
            // unanswered.
            for (int i = 4; i < game[2]; i++) {
                answer(true);
            }
            Fragment result = shown(activity, GAME);
            assertTrue(result instanceof FinishQuizFragment);
            // For 20 questions, 18 right answers are expected, yet the score is 17 × 40 + 10 =
            // 690, so one right answer is expected to count 10 rather than 40.
            assertEquals("score " + ((game[2] - 3) * 40 + 10), text(result, R.id.scoreTextView));
            assertEquals("Correct answers: " + (game[2] - 2), text(result, R.id.correctTextView));
            assertEquals("Wrong answers: 1", text(result, R.id.wrongTextView));
            assertEquals("Unanswered: 1", text(result, R.id.unanswered));
            click(result, R.id.goMenu);
            assertTrue(shown(activity, GAME) instanceof MainFragment);
        }
    }

    @Test
    public void hardGameKeepsOnlyTheBetterScore() {
        // An earlier hard score of 300 is stored for this player under minus, to be compared with
        // the new one.
        hardScores("minus").child(player.getUid()).child("score").setValue(300);
        startGame(R.id.subBtn, R.id.hardGame);
        // Ten right answers then 30 wrong ones make 400. That beats 300, so the stored entry is
        // expected to become 400 with the player's name.
        for (int i = 0; i < 40; i++) {
            answer(i < 10);
        }
        DataSnapshot stored = read(hardScores("minus").child(player.getUid()));
        assertEquals(Integer.valueOf(400), stored.child("score").getValue(Integer.class));
        assertEquals("Ann", stored.child("name").getValue(String.class));

        // A new game restarts the same operation and level from question 1.
        click(shown(activity, GAME), R.id.newGameButton);
        assertEquals("1/40", text(shown(activity, GAME), R.id.numnberQuestions));
        for (int i = 0; i < 40; i++) {
            // Five right answers make 200, less than 400, so the stored 400 must stay. No score
            // may appear under plus, since only minus was played.
            answer(i < 5);
        }
        assertEquals("score 200", text(shown(activity, GAME), R.id.scoreTextView));
        assertEquals(Integer.valueOf(400), read(hardScores("minus").child(player.getUid())).child("score").getValue(Integer.class));
        assertFalse(read(hardScores("plus")).hasChildren());
    }

    @Test
    public void questionsHaveOneRightAnswerAndThreeDistinctWrongOnes() {
        // For every mode and operation, 200 generated questions must each have the right result,
        // four distinct answers, and a non-negative result except for addition.
        for (EnumMode.Mode mode : EnumMode.Mode.values()) {
            for (String operation : new String[]{"+", "-", "*", "/"}) {
                for (Question question : new CreateQuestion(mode, 200, operation).getQuestions()) {
                    assertEquals(solve(question.getQuestion()), question.getCorrectAnswer());
                    Set<Integer> answers = new HashSet<>();
                    answers.add(question.getCorrectAnswer());
                    answers.add(question.getAnswerA());
                    answers.add(question.getAnswerB());
                    answers.add(question.getAnswerC());
                    // The question text is passed as the failure message.
                    assertEquals(question.getQuestion(), 4, answers.size());
                    if (!operation.equals("+")) {
                        assertTrue(question.getQuestion(), question.getCorrectAnswer() >= 0);
                    }
                }
            }
        }
    }

    /**
     * Back is expected to start MainActivity with CLEAR_TASK set, so the main menu replaces the
     * whole task.
     */
    private void assertBackGoesToTheMainMenu() {
        activity.onBackPressed();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertNotEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void backPresses() {
        // On the main menu, a first back only shows a toast. After 3 s that press has lapsed, so
        // the next press is again a first one and does not finish. A third press soon after
        // finishes the activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.againToExitApp), ShadowToast.getTextOfLatestToast());
        idle(3000);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // A fresh activity is needed because the previous one is finishing.
        activity = Robolectric.setupActivity(MainActivity.class);
        click(shown(activity, GAME), R.id.addBtn);
        assertTrue(shown(activity, GAME) instanceof ChooseLevelFragment);
        assertBackGoesToTheMainMenu();

        click(shown(activity, GAME), R.id.easyButton);
        assertTrue(shown(activity, GAME) instanceof GameFragment);
        // During a game, a first back only warns with a toast and starts nothing; the second press
        // leaves for the main menu.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.againToExitGame), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertBackGoesToTheMainMenu();

        // Each of the 20 easy questions times out after 31 s, so the game ends with all questions
        // unanswered.
        for (int i = 0; i < 20; i++) {
            idle(31000);
        }
        assertTrue(shown(activity, GAME) instanceof FinishQuizFragment);
        assertBackGoesToTheMainMenu();
    }
}
