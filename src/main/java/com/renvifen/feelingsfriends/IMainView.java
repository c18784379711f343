/*
 * Lets callers ask the host view to switch to another fragment, identified by a tag.
 */
package com.renvifen.feelingsfriends;

import android.support.v4.app.Fragment;

public interface IMainView {

    void changeFragment(Fragment fragment, String tag, boolean next) ;

}
