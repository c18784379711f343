/*
 * Shows the ranking screens as fragments in a full-screen container, starting from
 * MainRankFragment. changeFragment, which the fragments can also call through IMainView, either
 * pushes a tagged back-stack entry or replaces the fragment without one. onBackPressed looks up
 * the fragment for the newest back-stack name. From MainRankFragment it restarts MainActivity in a
 * cleared task. From any of the four other rank fragments it pops one entry to return to the
 * previous screen, and for any other fragment it does nothing.
 */
package com.renvifen.feelingsfriends.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.renvifen.feelingsfriends.IMainView;
import com.renvifen.feelingsfriends.R;
import com.renvifen.feelingsfriends.fragment.AddRankFragment;
import com.renvifen.feelingsfriends.fragment.DivRankFragment;
import com.renvifen.feelingsfriends.fragment.MainRankFragment;
import com.renvifen.feelingsfriends.fragment.MulRankFragment;
import com.renvifen.feelingsfriends.fragment.SubRankFragment;

public class RankActivity extends AppCompatActivity implements IMainView {
    /**
     * Reassigned from getSupportFragmentManager on every changeFragment call.
     */
    private FragmentManager fragmentManager;
    /**
     * Back-stack name for the first screen; onBackPressed finds MainRankFragment through it.
     */
    private final String TAG = "mainFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_rank);

        MainRankFragment mainRankFragment = new MainRankFragment();
        // false pushes this first fragment onto the back stack, so onBackPressed has an entry to
        // read.
        changeFragment(mainRankFragment,TAG,false);
    }


   public void changeFragment(Fragment fragment, String tagFragment, boolean clearFlagTop) {
        fragmentManager=getSupportFragmentManager();
        FragmentTransaction transaction= fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_right,R.anim.pop_enter,R.anim.pop_exit);
        if(clearFlagTop){
            transaction.replace(R.id.fragmentContainer,fragment).commit();
        }else{
            // The tag doubles as the back-stack entry name, which onBackPressed uses to find the
            // fragment again.
            transaction.replace(R.id.fragmentContainer,fragment,tagFragment).addToBackStack(tagFragment).commit();
        }

    }

    @Override
    public void onBackPressed() {
       // The newest entry sits at count minus one, and its name is the tag given when it was
       // pushed.
       int rankIndex= getSupportFragmentManager().getBackStackEntryCount()-1;
        FragmentManager.BackStackEntry backStackEntry = getSupportFragmentManager().getBackStackEntryAt(rankIndex);
        String tag = backStackEntry.getName();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if(fragment!=null && fragment instanceof MainRankFragment){
            Intent intent = new Intent(this,MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }else if(fragment!=null && fragment instanceof AddRankFragment){
            getSupportFragmentManager().popBackStack();
        }else if(fragment!=null && fragment instanceof SubRankFragment){
            getSupportFragmentManager().popBackStack();
        }else if(fragment!=null && fragment instanceof MulRankFragment){
            getSupportFragmentManager().popBackStack();
        }else if(fragment!=null && fragment instanceof DivRankFragment){
            getSupportFragmentManager().popBackStack();
        }
    }
}
