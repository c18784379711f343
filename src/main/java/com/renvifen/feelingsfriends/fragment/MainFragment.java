/*
 * Shows the main menu, with four arithmetic-operation buttons and a rank button, and sends each
 * tap to the next screen. An operation tap builds a ChooseLevelFragment whose arguments carry the
 * operator symbol under the key "GAME". It then asks the hosting activity, which must implement
 * IMainView, to swap that fragment in. The rank button instead starts RankActivity. Exceptions
 * raised while handling a tap are caught and logged rather than propagated.
 */
package com.renvifen.feelingsfriends.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvifen.feelingsfriends.IMainView;
import com.renvifen.feelingsfriends.R;
import com.renvifen.feelingsfriends.activities.RankActivity;

public class MainFragment extends Fragment implements View.OnClickListener {

    public static final int NUMBER_OF_QUESTION_EASY = 20;
    public static final int NUMBER_OF_QUESTION_MEDIUM = 30;
    public static final int NUMBER_OF_QUESTION_HARD = 40;
    /**
     * Log tag used when onClick catches an exception.
     */
    public final String MAIN_FRAGMENT = "mainFragment";

    public MainFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main, container, false);
        // The fragment itself is the single listener for all five buttons; onClick tells them
        // apart by view id.
        v.findViewById(R.id.addBtn).setOnClickListener(this);
        v.findViewById(R.id.subBtn).setOnClickListener(this);
        v.findViewById(R.id.mulBtn).setOnClickListener(this);
        v.findViewById(R.id.divBtn).setOnClickListener(this);
        v.findViewById(R.id.rankBtn).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View view) {

        try {
            // A new ChooseLevelFragment is created on every tap, and the switch decides which
            // operator it receives.
            ChooseLevelFragment chooseLevelFragment = new ChooseLevelFragment();
            Bundle bundle;
            // An id matching none of the cases falls through the switch and does nothing.
            switch (view.getId()) {
                case R.id.addBtn:
                    // For example, tapping subBtn instead produces a Bundle mapping "GAME" to "-",
                    // set as the new fragment's arguments before it is shown.
                    bundle = setFieldBundle("+");
                    chooseLevelFragment.setArguments(bundle);
                    changeChooseLevelFragment(chooseLevelFragment);
                    break;
                case R.id.subBtn:
                    bundle = setFieldBundle("-");
                    chooseLevelFragment.setArguments(bundle);
                    changeChooseLevelFragment(chooseLevelFragment);
                    break;
                case R.id.mulBtn:
                    bundle = setFieldBundle("*");
                    chooseLevelFragment.setArguments(bundle);
                    changeChooseLevelFragment(chooseLevelFragment);
                    break;
                case R.id.divBtn:
                    bundle = setFieldBundle("/");
                    chooseLevelFragment.setArguments(bundle);
                    changeChooseLevelFragment(chooseLevelFragment);
                    break;
                case R.id.rankBtn:
                    // Rankings open in a separate activity rather than as a fragment in this host.
                    Intent intent = new Intent(getActivity(), RankActivity.class);
                    startActivity(intent);
                    break;

            }
        } catch (Exception e) {
            // A ClassCastException from a host that does not implement IMainView also ends up
            // here, so the tap is only logged and nothing changes on screen.
            Log.d(MAIN_FRAGMENT, e.getMessage());
        }

    }

    /**
     * Delegates the transaction to the host activity with the tag "chooseLevelFragment"; what the
     * false flag means is up to the IMainView implementation.
     */
    private void changeChooseLevelFragment(ChooseLevelFragment chooseLevelFragment) {
        ((IMainView) getActivity()).changeFragment(chooseLevelFragment, "chooseLevelFragment", false);
    }


    /**
     * Wraps the operator symbol in a fresh Bundle under the "GAME" key.
     */
    private Bundle setFieldBundle(String actionGame) {
        Bundle bundle = new Bundle();
        bundle.putString("GAME", actionGame);
        return bundle;
    }

}
