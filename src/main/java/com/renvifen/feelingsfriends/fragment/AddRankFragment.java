/*
 * Loads a rank list through TableRank and shows it with RankAdapter in a RecyclerView. When a
 * network connection is present, init shows a progress dialog and finds the list view. A TableRank
 * is then built with this fragment as its ISetAdapter and asked for data by getHardAddRank, and
 * setAdapter fills the list and dismisses the dialog. Without a connection only a toast is shown.
 * Exceptions at each step are caught and logged under TAG.
 */
package com.renvifen.feelingsfriends.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.renvifen.feelingsfriends.Global;
import com.renvifen.feelingsfriends.ISetAdapter;
import com.renvifen.feelingsfriends.R;
import com.renvifen.feelingsfriends.TableRank;
import com.renvifen.feelingsfriends.adapters.RankAdapter;
import com.renvifen.feelingsfriends.model.Rank;

import java.util.ArrayList;

public class AddRankFragment extends Fragment implements ISetAdapter {

    private ProgressDialog progressDialog;
    RecyclerView recyclerViewAdd;

    public final String TAG="addRankFragment";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_add_rank, container, false);
        try {
            if(Global.isNetworkConnected(getActivity())){
            // Has to run before the request, since displayAdapter uses the dialog and RecyclerView
            // set here; without a connection both stay null.
            init(v);
            TableRank tableRank=new TableRank(getContext(),this);
            tableRank.getHardAddRank();
            }else{
                Toast.makeText(getContext(),R.string.noInternet,Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Log.d(TAG,e.getMessage());
        }

        return v;
    }

    private void displayAdapter(ArrayList<Rank> ranks) {
        try {
            recyclerViewAdd.setLayoutManager(new LinearLayoutManager(getContext()));
            RankAdapter rankAdapter = new RankAdapter(getContext(), ranks);
            recyclerViewAdd.setAdapter(rankAdapter);
            // Dismissed only after the adapter is set, so the dialog covers the loading time.
            progressDialog.dismiss();
        }catch (Exception e){
            Log.d(TAG,e.getMessage());
        }

    }
    private void init(View v) {
        progressDialog=Global.getProgress(getContext());
        progressDialog.show();
        recyclerViewAdd=(RecyclerView)v.findViewById(R.id.recyclerViewAdd);
    }

    @Override
    public void setAdapter(ArrayList<Rank> ranks) {
        try {
            displayAdapter(ranks);
        }catch (Exception e){
            Log.d(TAG,e.getMessage());
        }
    }

}
