package com.cydarel.slidingmenu;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * The sliding menu's content: its panels, one under the other, in a scrolling column.
 */
public class HomeFragment extends Fragment {
    MenuContainer container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = new MenuContainer(getActivity());
        Handler handler = new MenuHandler(this);
        // each panel spans the menu's width, its grids need it to lay out their columns
        container.addView(new LOtoolsContainerView(getActivity(), handler, false),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(new FavoriteAppContainerView(getActivity(), handler, false),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(new CleanupToolView(getActivity()),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ScrollView scroller = new ScrollView(getActivity());
        scroller.addView(container);
        return scroller;
    }

    @Override
    public void onDestroyView() {
        container.onDestroy();
        super.onDestroyView();
    }
}
