/*
 * Four hard-mode leaderboard queries, one per arithmetic operation; TableRank implements them and
 * delivers its results through ISetAdapter.
 */
package com.renvifen.feelingsfriends;

import com.renvifen.feelingsfriends.model.Rank;

import java.util.ArrayList;

public interface IRank {

    ArrayList<Rank> getHardAddRank();

    ArrayList<Rank>  getHardSubRank();

    ArrayList<Rank>  getHardMulRank();

    ArrayList<Rank>  getHardDivRank();
}
