/*
 * Shows the ranking menu, where each of four operation buttons opens the ranking fragment for that
 * operation. Each tap builds a fresh rank fragment and hands it to the host activity's
 * IMainView.changeFragment, with a per-operation tag and false. The host must implement IMainView;
 * there is no try/catch here, so a cast failure propagates out of onClick.
 */
package com.renvifen.feelingsfriends.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvifen.feelingsfriends.IMainView;
import com.renvifen.feelingsfriends.R;

public class MainRankFragment extends Fragment implements View.OnClickListener {

    /**
     * Tags passed to changeFragment, one for each operation's ranking fragment.
     */
    private final String ADD_FRAGMENT = "addFragment";
    private final String SUB_FRAGMENT = "subFragment";
    private final String MUL_FRAGMENT = "mulFragment";
    private final String DIV_FRAGMENT = "divFragment";


    public MainRankFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main_rank, container, false);
        init(v);
        return v;
    }

    /**
     * The inflated layout must contain all four ids; a missing one makes findViewById return null,
     * and setOnClickListener then throws a NullPointerException.
     */
    private void init(View v) {
        v.findViewById(R.id.addBtn).setOnClickListener(this);
        v.findViewById(R.id.subBtn).setOnClickListener(this);
        v.findViewById(R.id.mulBtn).setOnClickListener(this);
        v.findViewById(R.id.divBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case creates a new fragment instance on every tap instead of reusing one.
        switch (view.getId()) {
            case R.id.addBtn:
                AddRankFragment addRankFragment = new AddRankFragment();
                ((IMainView) getActivity()).changeFragment(addRankFragment, ADD_FRAGMENT, false);
                break;
            case R.id.subBtn:
                SubRankFragment subRankFragment = new SubRankFragment();
                ((IMainView) getActivity()).changeFragment(subRankFragment, SUB_FRAGMENT, false);
                break;
            case R.id.mulBtn:
                MulRankFragment mulRankFragment = new MulRankFragment();
                ((IMainView) getActivity()).changeFragment(mulRankFragment, MUL_FRAGMENT, false);
                break;
            case R.id.divBtn:
                DivRankFragment divRankFragment = new DivRankFragment();
                ((IMainView) getActivity()).changeFragment(divRankFragment, DIV_FRAGMENT, false);
                break;
        }
    }
}
