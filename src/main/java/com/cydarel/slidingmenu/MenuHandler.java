package com.cydarel.slidingmenu;

import android.os.Handler;
import android.os.Message;

import com.cydarel.slidingmenu.lib.app.SlidingFragmentActivity;

/**
 * Message 4097 from a panel (a tool or app was started): the menu closes.
 */
final class MenuHandler extends Handler {
    final HomeFragment fragment;

    MenuHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 4097 && fragment.getActivity() instanceof SlidingFragmentActivity) {
            ((SlidingFragmentActivity) fragment.getActivity()).getSlidingMenu().showContent();
        }
    }
}
