/*
 * Shows the end-of-quiz results passed in its arguments and offers a new game or the main menu.
 * onCreateView reads the score, counts, mode, number of questions and game name from the Bundle,
 * then writes the four counts into TextViews. The new-game button copies mode, number of questions
 * and game into a fresh Bundle for a GameFragment under the same keys, so the next game starts
 * with the same settings. Both buttons swap fragments through the hosting activity's IMainView.
 */
package com.renvifen.feelingsfriends.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvifen.feelingsfriends.IMainView;
import com.renvifen.feelingsfriends.R;

public class FinishQuizFragment extends Fragment implements View.OnClickListener {

    TextView scoreTextView;
    TextView correctTextView;
    TextView wrongTextView;
    TextView unansweredTextView;

    public static final String TAG = "finishQuizFragment";

    private Bundle bundle;
    private int score;
    private int correct;
    private int wrong;
    private int unanswered;
    private int numberOfQuestions;
    private String mode;
    private String whichGame;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_finish_quiz, container, false);

        bundle = getArguments();
        // With no arguments, neither the views nor the button listeners are set up, so the layout
        // keeps its default text and the buttons do nothing.
        if (bundle != null) {
            init(v);
            getFieldFromBundle();
            Log.d(TAG, "SCORE" + score + " CORRECT" + correct + " WRONG" + wrong + " UNANSWERED" + unanswered);
            displayText();
        }

        return v;
    }

    /**
     * Bundle.getInt gives 0 and getString gives null for a missing key, so absent values show as 0
     * or are passed on as null.
     */
    private void getFieldFromBundle() {
        score = bundle.getInt("SCORE");
        correct = bundle.getInt("CORRECT");
        wrong = bundle.getInt("WRONG");
        unanswered = bundle.getInt("UNANSWERED");
        mode = bundle.getString("Mode");
        numberOfQuestions = bundle.getInt("numberOfQuestion");
        whichGame = bundle.getString("GAME");
    }

    private void displayText() {

        scoreTextView.setText(getString(R.string.score) + " " + String.valueOf(score));
        correctTextView.setText(getString(R.string.correct_answers) + " " + String.valueOf(correct));
        wrongTextView.setText(getString(R.string.wrong_answers) + " " + String.valueOf(wrong));
        unansweredTextView.setText(getString(R.string.unanswered) + " " + String.valueOf(unanswered));
    }

    private void init(View v) {

        v.findViewById(R.id.newGameButton).setOnClickListener(this);
        v.findViewById(R.id.goMenu).setOnClickListener(this);
        scoreTextView = (TextView) v.findViewById(R.id.scoreTextView);
        correctTextView = (TextView) v.findViewById(R.id.correctTextView);
        wrongTextView = (TextView) v.findViewById(R.id.wrongTextView);
        unansweredTextView = (TextView) v.findViewById(R.id.unanswered);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.newGameButton:

                GameFragment gameFragment = new GameFragment();

                // This local Bundle shadows the field, which still holds the arguments this
                // fragment received.
                Bundle bundle = setFieldsToBundle();

                // The hosting activity has to implement IMainView for the cast; true replaces the
                // container without a tag or back-stack entry.
                gameFragment.setArguments(bundle);

                ((IMainView) getActivity()).changeFragment(gameFragment, "", true);

                break;
            case R.id.goMenu:
                // Goes back to MainFragment the same way, replacing the container without a
                // back-stack entry.
                MainFragment mainFragment = new MainFragment();
                ((IMainView) getActivity()).changeFragment(mainFragment, "", true);
                break;
        }
    }

    private Bundle setFieldsToBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("Mode", mode);
        bundle.putInt("numberOfQuestion", numberOfQuestions);
        bundle.putString("GAME", whichGame);
        return bundle;
    }
}
