package com.example.demo.picks;

import android.app.Fragment;

/**
 * A fragment that loads its content once it is shown: lazyLoad runs when the fragment becomes
 * visible, and the subclass runs it again once its view exists.
 */
public abstract class LazyLoadFragment extends Fragment {
    protected boolean visible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        if (visible) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
