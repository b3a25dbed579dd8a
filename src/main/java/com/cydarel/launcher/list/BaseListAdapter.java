package com.cydarel.launcher.list;

import android.widget.BaseAdapter;

/**
 * The base of the drawer's list adapters: their item views handle their own clicks, so the list
 * itself has nothing to do on a click.
 */
public abstract class BaseListAdapter extends BaseAdapter {
}
