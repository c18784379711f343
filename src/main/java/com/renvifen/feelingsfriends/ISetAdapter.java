/*
 * Receives a loaded rank list; TableRank calls it once Firebase data arrives.
 */
package com.renvifen.feelingsfriends;

import com.renvifen.feelingsfriends.model.Rank;

import java.util.ArrayList;

public interface ISetAdapter {

    void setAdapter(ArrayList<Rank> ranks);
}
