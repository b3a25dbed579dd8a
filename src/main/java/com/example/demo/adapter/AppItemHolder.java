/*
 * Caches the image, title and subtitle views of one app list row, looked up by id once at
 * creation, together with the adapter that created it.
 */
package com.example.demo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.example.demo.ViewIds;

final class AppItemHolder extends RecyclerView.ViewHolder {

	NetworkImageView image;
	TextView title, subtitle;

	final AppListAdapter adapter;

	public AppItemHolder(AppListAdapter adapter, View itemView) {
		super(itemView);

		this.adapter = adapter;
		image = (NetworkImageView) itemView
				.findViewById(ViewIds.appItemImage);
		title = (TextView) itemView
				.findViewById(ViewIds.appItemTitle);
		subtitle = (TextView) itemView
				.findViewById(ViewIds.appItemSubtitle);
	}
}
