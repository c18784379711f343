/*
 * Loads a rank list with TableRank.getHardDivRank and shows it through RankAdapter in a
 * RecyclerView. With a network connection it shows a progress dialog, finds the list and passes
 * itself to TableRank as the ISetAdapter. setAdapter then builds the adapter and dismisses the
 * dialog. Without a connection only a toast appears. No exception is caught here, so a failure
 * reaches the caller.
 */
package com.renvifen.feelingsfriends.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class DivRankFragment extends Fragment implements ISetAdapter {
    private ProgressDialog progressDialog;
    RecyclerView recyclerViewDiv;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_div_rank, container, false);
          if(Global.isNetworkConnected(getActivity())){
              // displayAdapter depends on the dialog and RecyclerView assigned here, so init has
              // to run before the TableRank request.
              init(v);
              TableRank tableRank=new TableRank(getContext(),this);
              tableRank.getHardDivRank();
          }else{
              Toast.makeText(getContext(),R.string.noInternet,Toast.LENGTH_SHORT).show();
          }
        return v;
    }

    private void displayAdapter(ArrayList<Rank> ranks) {
        recyclerViewDiv.setLayoutManager(new LinearLayoutManager(getContext()));
        RankAdapter rankAdapter=new RankAdapter(getContext(),ranks);
        recyclerViewDiv.setAdapter(rankAdapter);
        progressDialog.dismiss();
    }

    private void init(View v) {
        progressDialog=Global.getProgress(getContext());
        progressDialog.show();
        recyclerViewDiv=(RecyclerView)v.findViewById(R.id.recyclerViewDiv);
    }

    @Override
    public void setAdapter(ArrayList<Rank> ranks) {
        displayAdapter(ranks);
    }
}
