/*
 * Runs one timed quiz round of numeric questions. onCreateView reads the mode, question count and
 * game symbol from the arguments and builds the question list, and onResume starts the first
 * question when no timer exists yet. setQuestion shows a question with its four answers in
 * shuffled order and starts a countdown; when that countdown ends, the question counts as
 * unanswered and the next one starts. A click starts a 1.5 second feedback timer that colors the
 * buttons, then either scores the answer or just advances through setCancel, and isPress keeps the
 * question timer from advancing while that feedback runs. After the last question, finishGame
 * writes a HARD mode score to Firebase when it beats the stored one and hands the totals to
 * FinishQuizFragment.
 */
package com.renvifen.feelingsfriends.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.renvifen.feelingsfriends.CreateQuestion;
import com.renvifen.feelingsfriends.IFirebase;
import com.renvifen.feelingsfriends.IMainView;
import com.renvifen.feelingsfriends.R;
import com.renvifen.feelingsfriends.model.EnumMode;
import com.renvifen.feelingsfriends.model.Question;

import java.util.ArrayList;
import java.util.Random;

public class GameFragment extends Fragment implements View.OnClickListener, IFirebase {
    public static final String TAG = "gameFragment";
    /**
     * Question countdown length in ms; setQuestion derives the starting seconds from it and
     * INTERVAL: 32000 / 1000 - 2 = 30.
     */
    private final static long TIMEOUT = 32000;
    /**
     * Tick spacing of the question countdown in ms.
     */
    private static final long INTERVAL = 1000;


    private ProgressBar progressBar;
    private TextView questionTextView;
    private Button btnTime, scoreBtn, correctAnswerBtn, numnberQuestions;
    private String mode;
    private Button answerA, answerB, answerC, answerD;
    private ArrayList<Question> questions;
    private CountDownTimer countDownTimer;
    /**
     * Seconds left on the current question; reset to 30 by setQuestion, decremented on every tick,
     * and added to the score on a correct answer.
     */
    private int seconds = 30;
    private int score = 0;
    /**
     * Position of the current question in questions; advanced by the timeout path and by
     * setCancel, and compared with numberOfQuestions to detect the end of the round.
     */
    private int index = 0;
    private String whichGame;
    private int correctAnswer = 0;
    private MediaPlayer mediaPlayer;
    /**
     * Maximum of progressBar, matching the 30 seconds each question starts with.
     */
    private int progressDownTime = 30;
    /**
     * True while a clicked answer's feedback timer runs; it blocks further clicks and makes the
     * question timer's onFinish return without advancing, so only the feedback path moves to the
     * next question.
     */
    private boolean isPress = false;
    private int numberOfQuestions;
    /**
     * Counted in checkPressed for each wrong pick and passed to FinishQuizFragment.
     */
    private int wrongAnswer;
    /**
     * Counted when a question timer ends with no click in progress.
     */
    private int unanswered;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_game, container, false);
        try {
            // The keys read here are the same ones setFieldToBundle writes for FinishQuizFragment.
            Bundle bundle = getArguments();
            if (bundle != null) {
                mode = bundle.getString("Mode");
                numberOfQuestions = bundle.getInt("numberOfQuestion");
                whichGame = bundle.getString("GAME");
            }
            init(v);
            progressBar.setMax(progressDownTime);
            correctAnswerBtn.setText(String.valueOf(correctAnswer));
            // Any mode string other than EASY or NORAML falls through to HARD; a null mode throws
            // here and the catch only logs it, leaving questions null.
            if (mode.equals(EnumMode.Mode.EASY.toString())) {
                questions = createQuestion(EnumMode.Mode.EASY, numberOfQuestions, whichGame).getQuestions();
            } else if (mode.equals(EnumMode.Mode.NORAML.toString())) {
                questions = createQuestion(EnumMode.Mode.NORAML, numberOfQuestions, whichGame).getQuestions();
            } else {
                questions = createQuestion(EnumMode.Mode.HARD, numberOfQuestions, whichGame).getQuestions();
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        return v;
    }

    private CreateQuestion createQuestion(EnumMode.Mode mode, int numberOfQuestions, String whichGame) {
        return new CreateQuestion(mode, numberOfQuestions, whichGame);
    }

    private void init(View v) {
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        questionTextView = (TextView) v.findViewById(R.id.questionTextView);
        btnTime = (Button) v.findViewById(R.id.btnTime);
        scoreBtn = (Button) v.findViewById(R.id.scoreBtn);
        correctAnswerBtn = (Button) v.findViewById(R.id.correctAnswerBtn);
        numnberQuestions = (Button) v.findViewById(R.id.numnberQuestions);
        answerA = (Button) v.findViewById(R.id.answerA);
        answerB = (Button) v.findViewById(R.id.answerB);
        answerC = (Button) v.findViewById(R.id.answerC);
        answerD = (Button) v.findViewById(R.id.answerD);
        answerA.setOnClickListener(this);
        answerB.setOnClickListener(this);
        answerC.setOnClickListener(this);
        answerD.setOnClickListener(this);
        mediaPlayer = MediaPlayer.create(getContext(), R.raw.match_card);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (countDownTimer != null) {
                // On return from the background, onStart has already restarted the existing timer,
                // so only a log is written; the first question starts only when no timer exists
                // yet.
                Log.d(TAG, getString(R.string.onResume));
            } else {
                setQuestion(index);
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }

    }

    private void setQuestion(final int i) {
        try {
            // Checks the field index, not the parameter; every caller passes index, so the two
            // agree.
            if (index < numberOfQuestions) {
                int[] newAnswers = randomQuestion(i);
                progressBar.setProgress(0);
                displayAnswers(newAnswers, i);
                // Evaluates to 30 (32000 / 1000.0 = 32, minus 2), so the timer below runs 32000 -
                // 30 = 31970 ms.
                seconds = (int) ((TIMEOUT / Double.valueOf(INTERVAL)) - 2);
                countDownTimer = new CountDownTimer(TIMEOUT - seconds, INTERVAL) {
                    @Override
                    public void onTick(long l) {
                        // The bar and label show seconds before it is decremented, so after the
                        // tick that shows 30 the field holds 29.
                        progressBar.setProgress(seconds);
                        numnberQuestions.setText(index + 1 + "/" + numberOfQuestions);
                        btnTime.setText(String.valueOf(seconds));
                        seconds--;
                        // Ends the question early once seconds passes -1, which can happen after
                        // onStart restarts the timer without resetting seconds.
                        if (l < 0 || seconds < -1) {
                            onFinish();
                        }
                    }

                    @Override
                    public void onFinish() {
                        countDownTimer.cancel();
                        // A click in progress owns the move to the next question through its
                        // feedback timer.
                        if (isPress) {
                            return;
                        }
                        index++;
                        unanswered++;
                        setQuestion(index);
                    }
                }.start();
            } else {
                finishGame();
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }

    }

    private void displayAnswers(int[] newAnswers, int i) {
        questionTextView.setText(questions.get(i).getQuestion());
        answerA.setText(String.valueOf(newAnswers[0]));
        answerB.setText(String.valueOf(newAnswers[1]));
        answerC.setText(String.valueOf(newAnswers[2]));
        answerD.setText(String.valueOf(newAnswers[3]));
    }


    /**
     * Shuffles the three wrong answers and the correct one: each slot j draws a source position
     * 0-3, and a position already taken (count nonzero) makes j-- retry the same slot. Draws 2, 2,
     * 0, 3, 1 give [C, A, correct, B], the second 2 being rejected.
     */
    private int[] randomQuestion(int i) {
        Random random = new Random();
        int[] answers = {questions.get(i).getAnswerA(), questions.get(i).getAnswerB(), questions.get(i).getAnswerC(), questions.get(i).getCorrectAnswer()};
        int[] count = {0, 0, 0, 0};
        int[] newAnswers = {0, 0, 0, 0};
        for (int j = 0; j < answers.length; j++) {
            int position = random.nextInt(4);
            if (count[position] != 0) {
                j--;
            } else {
                newAnswers[j] = answers[position];
                count[position]++;
            }
        }
        return newAnswers;
    }

    private void finishGame() {
        try {
            // Only HARD games send a score to Firebase; the listener registered there completes
            // later, independently of the fragment change below.
            if (mode.equals(EnumMode.Mode.HARD.toString())) {
                addScoreHard();
            }
            FinishQuizFragment finishQuizFragment = new FinishQuizFragment();
            Bundle bundle = setFieldToBundle();
            finishQuizFragment.setArguments(bundle);
            ((IMainView) getActivity()).changeFragment(finishQuizFragment, "finishQuizFragment", false);

        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }

    }

    /**
     * Packs the round's totals plus the mode, count and game symbol under the same keys
     * onCreateView reads.
     */
    private Bundle setFieldToBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("SCORE", score);
        bundle.putInt("CORRECT", correctAnswer);
        bundle.putInt("WRONG", wrongAnswer);
        bundle.putInt("UNANSWERED", unanswered);
        bundle.putString("Mode", mode);
        bundle.putInt("numberOfQuestion", numberOfQuestions);
        bundle.putString("GAME", whichGame);
        return bundle;
    }

    @Override
    public void onClick(final View view) {
        try {
            // Ignores clicks while an earlier answer's feedback is still running.
            if (!isPress) {
                mediaPlayer.start();
                isPress = true;
                // This local timer shadows the field, so setCancel later cancels the question
                // timer, not this one; its 1500 ms is how long the colored feedback stays visible.
                CountDownTimer countDownTimer = new CountDownTimer(1500, 1500) {
                    public boolean isCorrect = false;

                    @Override
                    public void onTick(long l) {
                        int id = view.getId();
                        // The result is kept in isCorrect for onFinish; checkPressed also colors
                        // the buttons and counts a wrong pick.
                        isCorrect = checkPressed(id);
                        Log.d(TAG, String.valueOf(isCorrect));
                    }

                    @Override
                    public void onFinish() {
                        // Both branches end in setCancel, which cancels the question timer and
                        // shows the next question; updateScore first adds the points.
                        if (isCorrect) {
                            updateScore();
                        } else {
                            setCancel();
                        }
                        backRegularColor();
                        // Cleared after the next question is set up, so clicks are accepted again
                        // on it.
                        isPress = false;
                    }

                    private void backRegularColor() {
                        answerA.setBackgroundResource(R.drawable.def_paper);
                        answerB.setBackgroundResource(R.drawable.def_paper);
                        answerC.setBackgroundResource(R.drawable.def_paper);
                        answerD.setBackgroundResource(R.drawable.def_paper);
                    }

                    // Compares the question's correct answer with the number parsed from the
                    // clicked button's text, because the buttons hold shuffled values; a match
                    // turns the button green and returns true, otherwise it turns red, the correct
                    // button is marked green and wrongAnswer grows by one.
                    private boolean checkPressed(int id) {
                        switch (id) {
                            case R.id.answerA:
                                if (questions.get(index).getCorrectAnswer() == Integer.valueOf(answerA.getText().toString())) {
                                    setBackgroundAnswer(answerA, R.drawable.paper_green);
                                    return true;
                                } else {
                                    setBackgroundAnswer(answerA, R.drawable.paper_red);
                                    backgroundTheCorrect();
                                    wrongAnswer++;
                                }
                                break;
                            case R.id.answerB:
                                if (questions.get(index).getCorrectAnswer() == Integer.valueOf(answerB.getText().toString())) {
                                    setBackgroundAnswer(answerB, R.drawable.paper_green);
                                    return true;
                                } else {
                                    setBackgroundAnswer(answerB, R.drawable.paper_red);
                                    backgroundTheCorrect();
                                    wrongAnswer++;
                                }
                                break;
                            case R.id.answerC:
                                if (questions.get(index).getCorrectAnswer() == Integer.valueOf(answerC.getText().toString())) {
                                    setBackgroundAnswer(answerC, R.drawable.paper_green);
                                    return true;
                                } else {
                                    setBackgroundAnswer(answerC, R.drawable.paper_red);
                                    backgroundTheCorrect();
                                    wrongAnswer++;
                                }
                                break;
                            case R.id.answerD:
                                if (questions.get(index).getCorrectAnswer() == Integer.valueOf(answerD.getText().toString())) {
                                    setBackgroundAnswer(answerD, R.drawable.paper_green);
                                    return true;
                                } else {
                                    setBackgroundAnswer(answerD, R.drawable.paper_red);
                                    backgroundTheCorrect();
                                    wrongAnswer++;
                                }
                                break;
                        }
                        return false;
                    }

                    private void setBackgroundAnswer(Button answer, int drawable) {
                        answer.setBackgroundResource(drawable);
                    }

                    // Marks green every button whose text equals the correct answer, so a wrong
                    // answer with the same value as the correct one is marked too.
                    private void backgroundTheCorrect() {
                        if (questions.get(index).getCorrectAnswer() == Integer.valueOf(answerA.getText().toString())) {
                            setBackgroundAnswer(answerA, R.drawable.paper_green);
                        }
                        if (questions.get(index).getCorrectAnswer() == Integer.valueOf(answerB.getText().toString())) {
                            setBackgroundAnswer(answerB, R.drawable.paper_green);
                        }
                        if (questions.get(index).getCorrectAnswer() == Integer.valueOf(answerC.getText().toString())) {
                            setBackgroundAnswer(answerC, R.drawable.paper_green);
                        }
                        if (questions.get(index).getCorrectAnswer() == Integer.valueOf(answerD.getText().toString())) {
                            setBackgroundAnswer(answerD, R.drawable.paper_green);
                        }
                    }
                };
                countDownTimer.start();
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }


    }

    /**
     * Advances only when a question timer exists; the pre-increment moves index before setQuestion
     * reads it, which ends the game once index reaches numberOfQuestions.
     */
    private void setCancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            setQuestion(++index);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the question countdown while the fragment is not visible.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // CountDownTimer.start restarts the full duration while seconds keeps its value, so the
        // count shown resumes where it stopped.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    private void updateScore() {
        // Each correct answer earns the remaining seconds plus 12; if seconds is 19 when the
        // feedback ends, score grows by 31.
        score = score + seconds + 10 + 2;
        correctAnswer++;
        correctAnswerBtn.setText(String.valueOf(correctAnswer));
        scoreBtn.setText(String.valueOf(score));
        setCancel();
    }

    @Override
    public void addScoreHard() {
        try {
            String operatorString = getStringOperator();

            final FirebaseAuth auth = FirebaseAuth.getInstance();
            final FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
            DatabaseReference scoreRef = firebaseDatabase.getReference();
            // The path is scores/HARD/<operator word>/<user id>, so each user has one entry per
            // operator; without a signed-in user getCurrentUser is null, the empty catch absorbs
            // the exception and nothing is written.
            scoreRef = scoreRef.child("scores")
                    .child(EnumMode.Mode.HARD.toString())
                    .child(operatorString)
                    .child(auth.getCurrentUser().getUid());
            final DatabaseReference finalScoreRef = scoreRef;
            scoreRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // An entry with no children means no stored score yet; otherwise the new score
                    // is written only when it beats the stored one.
                    if (!dataSnapshot.hasChildren()) {
                        updateValue(finalScoreRef);
                    } else {
                        int existingScore = dataSnapshot.child(getString(R.string.score)).getValue(Integer.class);
                        if (existingScore < score) {
                            updateValue(finalScoreRef);
                        }
                    }
                }

                private void updateValue(DatabaseReference updateRef) {
                    // The child keys come from string resources; score is read when the callback
                    // runs, after the round has ended.
                    updateRef.child(getString(R.string.score)).setValue(score);
                    updateRef.child(getString(R.string.name))
                            .setValue(auth.getCurrentUser().getDisplayName());
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Maps the game symbol to the word used in the Firebase path; any other symbol yields an empty
     * string, and a null whichGame throws in the switch, which addScoreHard's catch absorbs.
     */
    private String getStringOperator() {
        String s = "";
        switch (whichGame) {
            case "+":
                s = "plus";
                break;
            case "-":
                s = "minus";
                break;
            case "*":
                s = "mul";
                break;
            case "/":
                s = "div";
                break;
        }
        return s;
    }
}
