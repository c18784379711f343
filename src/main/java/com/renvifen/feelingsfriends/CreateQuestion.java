/*
 * Builds a list of arithmetic quiz questions while the object is being constructed. The
 * constructor stores the count, the operator and the mode. switchMode then picks an operand range
 * for that mode and operator and passes it to addQuestions. For each question, addQuestions draws
 * two operands, puts the larger first and adjusts them for division. chooseWhichOperation fills in
 * the text and the correct answer, and addQuestions then draws three distinct wrong answers near
 * it. Every random value comes from getRandomNumber, whose upper bound is exclusive, and the
 * finished list is read back through getQuestions.
 */
package com.renvifen.feelingsfriends;

import android.util.Log;

import com.renvifen.feelingsfriends.model.EnumMode;
import com.renvifen.feelingsfriends.model.Question;

import java.util.ArrayList;
import java.util.Random;

public class CreateQuestion {

    /**
     * Operand bounds for each mode, with the lower bound inclusive and the upper bound exclusive.
     * switchMode overwrites the medium and hard pairs for '*' and '/' before using them, so EASY
     * always draws operands from 0 to 9.
     */
    private int EASY_RANDOM_A = 0;
    private int EASY_RANDOM_B = 10;

    private int MEDIUM_RANDOM_A = 50;
    private int MEDIUM_RANDOM_B = 100;

    private int HARD_RANDOM_A = 100;
    private int HARD_RANDOM_B = 900;

    /**
     * How many questions each call to addQuestions appends.
     */
    private int numbers;

    private ArrayList<Question> questions;

    private String whichGame;

    private EnumMode.Mode modeGame;

    /**
     * @param modeGame The mode EASY, NORAML or HARD
     * @param numbers The mode numbers is for how many questions in the questions
     * @param whichGame which title '+' = addition, '-' = subtraction, '*' = multiplication or '/' = division
     */
    public CreateQuestion(EnumMode.Mode modeGame, int numbers, String whichGame) {
        // Generation runs inside the constructor, so the list is already full when it returns.
        // whichGame must be assigned before switchMode runs, because switchMode reads it.
        this.numbers = numbers;
        this.questions = new ArrayList<>();
        this.whichGame = whichGame;
        this.modeGame = modeGame;
        switchMode(modeGame);
    }

    // check the game mode and check the type
    public void switchMode(EnumMode.Mode modeGame) {
        // This method is public and appends to the same list, so calling it again after
        // construction adds another batch of numbers questions.
        switch (modeGame) {
            case EASY:
                addQuestions(EASY_RANDOM_A, EASY_RANDOM_B,whichGame);
                break;
            case NORAML:
                if (whichGame.equals("*")) {
                    // set number for multiplication
                    MEDIUM_RANDOM_A = 10;
                    MEDIUM_RANDOM_B = 20;
                } else if (whichGame.equals("/")) {
                    // set number for division
                    MEDIUM_RANDOM_A = 6;
                    MEDIUM_RANDOM_B = 50;
                }
                addQuestions(MEDIUM_RANDOM_A, MEDIUM_RANDOM_B,whichGame);
                break;
            case HARD:
                if (whichGame.equals("*")) {
                    // set number for multiplication
                    HARD_RANDOM_A = 15;
                    HARD_RANDOM_B = 30;
                } else if (whichGame.equals("/")) {
                    // set number for division
                    HARD_RANDOM_A = 6;
                    HARD_RANDOM_B = 200;
                }
                addQuestions(HARD_RANDOM_A, HARD_RANDOM_B,whichGame);
        }
    }

    /**
     * Writes the question text as "a op b = ?" and stores the correct answer. The only caller
     * passes the larger operand first, so '-' never gives a negative result. For '/', a zero
     * operand makes both operands go up by one, so 7 and 0 become 8 / 1 = 8, and the answer uses
     * integer division.
     */
    private void chooseWhichOperation(Question question, String oper, int num1, int num2){
        int[] changeTheNumbers = {num1,num2};
        switch (oper) {

            case "+": {
                question.setCorrectAnswer(num1 + num2);
                String questionText = String.format("%s %s %s = ?",
                        num1,
                        oper,
                        num2);
                question.setQuestions(questionText);
                break;
            }
            case "-": {
                question.setCorrectAnswer(changeTheNumbers[0] - changeTheNumbers[1]);
                String questionText = String.format("%s %s %s = ?",
                        changeTheNumbers[0],
                        oper,
                        changeTheNumbers[1]);
                question.setQuestions(questionText);
                break;
            }
            case "*": {
                question.setCorrectAnswer(num1 * num2);
                String questionText = String.format("%s %s %s = ?",
                        num1,
                        oper,
                        num2);
                question.setQuestions(questionText);
                break;
            }
            case "/": {
                if (num1 < num2) {
                    changeNumbers(changeTheNumbers);
                }

                if (changeTheNumbers[0] == 0 || changeTheNumbers[1] == 0) {
                    changeTheNumbers[0]++;
                    changeTheNumbers[1]++;
                }
                question.setCorrectAnswer(changeTheNumbers[0] / changeTheNumbers[1]);
                String questionText = String.format("%s %s %s = ?",
                        changeTheNumbers[0],
                        oper,
                        changeTheNumbers[1]);
                question.setQuestions(questionText);
                break;
            }
        }

    }
    //  add Operation with 2 numbers
    private void addQuestions(int randomA, int randomB, String oper) {

        for (int z = 0; z < numbers; z++) {
            Question question = new Question();
            int num1 = getRandomNumber(randomA, randomB);
            int num2 = getRandomNumber(randomA, randomB);

            int[] changeTheNumbers = {num1,num2};
            // Puts the larger value first, so subtraction and division always have the bigger
            // number on the left.
            if (num1 < num2) {
                changeNumbers(changeTheNumbers);
            }

            if (oper.equals("/")) {
                // Raises the dividend until the divisor goes into it evenly, so the answer is a
                // whole number. For 17 and 5 it steps through 17, 18, 19 and 20, and the question
                // becomes 20 / 5 = 4. A zero operand skips the loop, and chooseWhichOperation then
                // handles it.
                while (changeTheNumbers[0] != 0 && changeTheNumbers[1] != 0 && changeTheNumbers[0] % changeTheNumbers[1] != 0) {
                    changeTheNumbers[0]++;
                }
            }

            chooseWhichOperation(question,oper,changeTheNumbers[0],changeTheNumbers[1]);

            int[] mixRandom = {0, 0, 0};
            boolean flag = false;

            for (int i = 0; i < mixRandom.length; i++) {
                int randomnumber;
                // When the answer is under 5, the wrong choices come from 0 to 9 in every mode.
                // Otherwise the spread around the answer depends on the mode, and division keeps
                // the ±5 spread in all modes.
                if (question.getCorrectAnswer() < 5) {
                    randomnumber = getRandomNumber(0, 10);
                } else {
                    if (modeGame.equals(EnumMode.Mode.EASY)) {
                        randomnumber = setRandomNumberEasy(question);
                    } else if (modeGame.equals(EnumMode.Mode.NORAML)) {
                        if (whichGame.equals("/")) {
                            randomnumber = setRandomNumberEasy(question);
                        } else {
                            randomnumber = setRandomNumberMedium(question);
                        }
                    } else if (modeGame.equals(EnumMode.Mode.HARD)) {
                        if (whichGame.equals("/")) {
                            randomnumber = setRandomNumberEasy(question);
                        } else {
                            randomnumber = setRandomNumberHard(question);
                        }
                    } else {
                        randomnumber = setRandomNumberHard(question);
                    }
                }

                // A candidate that equals the answer or an earlier choice is dropped, and stepping
                // i back redraws the same slot. Slots not yet filled still hold 0, so 0 is never
                // accepted as a wrong choice.
                if (randomnumber != question.getCorrectAnswer()) {
                    for (int j = 0; j <= i; j++) {
                        if (randomnumber == mixRandom[j]) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        mixRandom[i] = randomnumber;
                        setAnwers(question, i, randomnumber);
                    } else {
                        i--;
                        flag = false;
                    }
                } else {
                    i--;
                }
            }
            questions.add(question);
        }
    }

    // set random number by 5 plus or mines the correct answer
    private int setRandomNumberEasy(Question question) {
        // The range runs from answer−5 to answer+4 because the upper bound is exclusive, so an
        // answer of 12 gives 7 to 16. This path is only taken when the answer is at least 5, so
        // the lowest value is 0. The medium and hard variants below use the same pattern with ±15
        // and ±50.
        return getRandomNumber(question.getCorrectAnswer() - 5,question.getCorrectAnswer() + 5);
    }

    // set random number by 15 plus or mines the correct answer
    private int setRandomNumberMedium(Question question) {
        return getRandomNumber(question.getCorrectAnswer() -15 ,question.getCorrectAnswer() + 15);
    }

    // set random number by 50 plus or mines the correct answer
    private int setRandomNumberHard(Question question) {
        return getRandomNumber(question.getCorrectAnswer() -50 ,question.getCorrectAnswer() + 50);
    }
    // change the numbers
    private void changeNumbers(int[] changeTheNumbers) {
        // Swaps in place, so the caller's array ends up with the larger value first. Equal values
        // are left unchanged.
        if (changeTheNumbers[0] < changeTheNumbers[1]) {
            int temp = changeTheNumbers[0];
            changeTheNumbers[0] = changeTheNumbers[1];
            changeTheNumbers[1] = temp;
        }
    }

    // set the anwers in the question anwerA, answerB, answerC
    private void setAnwers(Question question, int i, int randomnumber) {
        // Maps slot indexes 0, 1 and 2 to the three answer setters; any other index sets nothing.
        switch (i) {
            case 0:
                question.setAnswerA(randomnumber);
                break;
            case 1:
                question.setAnswerB(randomnumber);
                break;
            case 2:
                question.setAnswerC(randomnumber);
        }
    }

    // Create Random number from min to max exclusive
    public int getRandomNumber(int minRange,int maxRange){
        // nextInt needs maxRange to be greater than minRange. If they are equal or reversed it
        // throws, the error is logged, and 20 is returned instead. A range of 0 and 10 gives a
        // value from 0 to 9.
        int x = 20;
        try {
            Random random = new Random();
            x = random.nextInt(maxRange-minRange)+minRange;
        } catch (Exception ex) {
            Log.d("createQuestion", ex.getMessage());
        }
        return x;
    }


    // Get list of questions
    public ArrayList<Question> getQuestions() {
        // Returns the internal list itself rather than a copy, so any change the caller makes also
        // appears here.
        return questions;
    }
}
