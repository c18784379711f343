/*
 * Shows a level picker whose three buttons each launch a game. A tap builds a GameFragment with
 * arguments holding the chosen mode name, that mode's question count from MainFragment, and the
 * game action this fragment received in its own arguments. The host activity, cast to IMainView,
 * then swaps the new fragment in.
 */
package com.renvifen.feelingsfriends.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvifen.feelingsfriends.IMainView;
import com.renvifen.feelingsfriends.R;
import com.renvifen.feelingsfriends.model.EnumMode;

public class ChooseLevelFragment extends Fragment implements View.OnClickListener {
    private String actionGame;
    public static final String TAG="chooseLevelFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_choose_level, container, false);
        Bundle bundle =getArguments();
        if(bundle!=null){
            // Read under the key from R.string.game; without arguments actionGame stays null and
            // null is passed on.
            actionGame=bundle.getString(getString(R.string.game));
        }
        v.findViewById(R.id.easyButton).setOnClickListener(this);
        v.findViewById(R.id.mediumButton).setOnClickListener(this);
        v.findViewById(R.id.hardGame).setOnClickListener(this);
        return v;
    }


    @Override
    public void onClick(View view) {
        GameFragment gameFragment = new GameFragment();
        Bundle bundle;
        switch (view.getId()) {

            case R.id.easyButton:

                bundle = setBundle(EnumMode.Mode.EASY.toString(), MainFragment.NUMBER_OF_QUESTION_EASY,actionGame);
                gameFragment.setArguments(bundle);

                break;
            case R.id.mediumButton:

                bundle = setBundle(EnumMode.Mode.NORAML.toString(), MainFragment.NUMBER_OF_QUESTION_MEDIUM,actionGame);
                gameFragment.setArguments(bundle);

                break;
            case R.id.hardGame:

                bundle = setBundle(EnumMode.Mode.HARD.toString(), MainFragment.NUMBER_OF_QUESTION_HARD,actionGame);
                gameFragment.setArguments(bundle);
                break;
        }
        ((IMainView) getActivity()).changeFragment(gameFragment, "gameFragment", false);
    }

    /**
     * The receiving fragment must read these exact keys: "Mode" holds the enum name, such as EASY,
     * and "numberOfQuestion" holds the count.
     */
    private Bundle setBundle(String level, int numberOfQuestion,String actionGame) {
        Bundle bundle=new Bundle();
        bundle.putString("Mode", level);
        bundle.putInt("numberOfQuestion", numberOfQuestion);
        bundle.putString("GAME",actionGame);
        return bundle;
    }

}
