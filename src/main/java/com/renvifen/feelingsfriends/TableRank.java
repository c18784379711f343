/*
 * Loads hard-mode leaderboards from Firebase Realtime Database, one operation per method, and
 * passes them to an ISetAdapter. Each getter sends a one-shot query to scores/HARD/<operation>,
 * sorted by the score child and limited to the last 20 entries. The results arrive asynchronously,
 * so every getter returns null at once and the list reaches the caller only through
 * iSetAdapter.setAdapter. All four queries share the ranks field, which is replaced both when a
 * getter is called and in its callback, so overlapping requests overwrite each other's list.
 */
package com.renvifen.feelingsfriends;

import android.content.Context;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.renvifen.feelingsfriends.model.Rank;

import java.util.ArrayList;

public class TableRank implements IRank{
    /**
     * Used only to show error toasts when a query is cancelled.
     */
    private Context context;
    /**
     * Receives each finished list; it is never called when a query returns no children.
     */
    private ISetAdapter iSetAdapter;
    /**
     * Node names that make up the database path and the field used for sorting.
     */
    private final String SCORES = "scores";
    private final String HARD = "HARD";
    private final String SCORE = "score";
    /**
     * Holds the list from the most recent callback of whichever query finished last.
     */
    private ArrayList<Rank> ranks;

    public TableRank(Context context, ISetAdapter iSetAdapter) {
        this.context = context;
        this.iSetAdapter = iSetAdapter;
    }


    /**
     * Queries the plus node and returns null; the actual list arrives later through iSetAdapter.
     */
    @Override
    public ArrayList<Rank> getHardAddRank() {
        ranks = new ArrayList<>();
        FirebaseDatabase mRoot = FirebaseDatabase.getInstance();
        String plus = "plus";
        // orderByChild sorts ascending and limitToLast keeps the end of that order, so the list
        // holds the 20 highest scores, lowest first. With scores 1 to 30 stored, the list holds 11
        // to 30 in that order.
        mRoot.getReference().child(SCORES).child(HARD).child(plus).orderByChild(SCORE).limitToLast(20).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Starts a fresh list so that rows from an earlier query are not mixed in.
                ranks = new ArrayList<Rank>();
                // When the node is empty, setAdapter is skipped and the adapter keeps whatever it
                // showed before.
                if (dataSnapshot.hasChildren()) {
                    for (DataSnapshot d : dataSnapshot.getChildren()) {
                        // Maps each child's fields onto a Rank through Firebase's bean mapping,
                        // which needs Rank to have a no-argument constructor.
                        Rank rank = d.getValue(Rank.class);
                        ranks.add(rank);
                    }
                    // Passes the list only after every child has been added.
                    iSetAdapter.setAdapter(ranks);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Shows the error text in a short toast; the empty-string prefix makes a null
                // message appear as "null".
                Toast.makeText(context, "" + databaseError.getMessage(), Toast.LENGTH_SHORT ).show();
            }
        });
        return null;
    }

    /**
     * The same flow as getHardAddRank, but against the minus node.
     */
    @Override
    public ArrayList<Rank> getHardSubRank() {
        ranks = new ArrayList<>();
        FirebaseDatabase mRoot = FirebaseDatabase.getInstance();
        String minus = "minus";
        mRoot.getReference().child(SCORES).child(HARD).child(minus).orderByChild(SCORE).limitToLast(20).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ranks = new ArrayList<Rank>();
                if (dataSnapshot.hasChildren()) {
                    for (DataSnapshot d : dataSnapshot.getChildren()) {
                        Rank rank = d.getValue(Rank.class);
                        ranks.add(rank);
                    }
                    iSetAdapter.setAdapter(ranks);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(context, "" + databaseError.getMessage(), Toast.LENGTH_SHORT ).show();
            }
        });
        return  null;
    }

    /**
     * The same flow against the mul node; a cancelled query shows no toast here.
     */
    @Override
    public ArrayList<Rank> getHardMulRank() {
        ranks = new ArrayList<>();
        FirebaseDatabase mRoot = FirebaseDatabase.getInstance();
        String mul = "mul";
        mRoot.getReference().child(SCORES).child(HARD).child(mul).orderByChild(SCORE).limitToLast(20).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ranks = new ArrayList<Rank>();
                if (dataSnapshot.hasChildren()) {
                    for (DataSnapshot d : dataSnapshot.getChildren()) {
                        Rank rank = d.getValue(Rank.class);
                        ranks.add(rank);
                    }
                    iSetAdapter.setAdapter(ranks);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        return null;
    }

    /**
     * The same flow against the div node; as with mul, a cancelled query shows nothing.
     */
    @Override
    public ArrayList<Rank> getHardDivRank() {
        ranks = new ArrayList<>();
        FirebaseDatabase mRoot = FirebaseDatabase.getInstance();
        String div = "div";
        mRoot.getReference().child(SCORES).child(HARD).child(div).orderByChild(SCORE).limitToLast(20).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ranks = new ArrayList<Rank>();
                if (dataSnapshot.hasChildren()) {
                    for (DataSnapshot d : dataSnapshot.getChildren()) {
                        Rank rank = d.getValue(Rank.class);
                        ranks.add(rank);
                    }
                    iSetAdapter.setAdapter(ranks);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        return null;
    }

}
