/*
 * Contract with one method, addScoreHard, which takes no arguments and returns nothing.
 */
package com.renvifen.feelingsfriends;

public interface IFirebase {

    void addScoreHard();
}
