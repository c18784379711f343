/*
 * Holds one quiz question: its text, three int answers, and an int for the correct answer. All are
 * plain fields with getters and setters, and no value is checked.
 */
package com.renvifen.feelingsfriends.model;

public class Question {

    private String question;
    /**
     * This is an int like the three answers. Nothing in this class ties its value to any one of
     * them.
     */
    private int correctAnswer;
    private int answerA;
    private int answerB;
    private int answerC;

    public String getQuestion() {
        return question;
    }

    public void setQuestions(String question) {
        this.question = question;
    }

    public int getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(int correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public int getAnswerA() {
        return answerA;
    }

    public void setAnswerA(int answerA) {
        this.answerA = answerA;
    }

    public int getAnswerB() {
        return answerB;
    }

    public void setAnswerB(int answerB) {
        this.answerB = answerB;
    }

    public int getAnswerC() {
        return answerC;
    }

    public void setAnswerC(int answerC) {
        this.answerC = answerC;
    }
}
