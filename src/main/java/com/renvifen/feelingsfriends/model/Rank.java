package com.renvifen.feelingsfriends.model;

// A row of scores/HARD/<operation>/<uid>, read by the database with getValue(Rank.class)
public class Rank {

    private String name;
    private int score;

    public Rank() {
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }
}
