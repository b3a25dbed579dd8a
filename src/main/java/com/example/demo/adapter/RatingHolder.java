/*
 * Looks up the image, title, rating bar and icon views of one mixed-list item row once by id.
 * MixedListAdapter sets the image, rating and title on each bind and leaves icon untouched.
 */
package com.example.demo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.example.demo.ViewIds;

final class RatingHolder extends RecyclerView.ViewHolder {

	NetworkImageView image;
	TextView title;
	RatingBar rating;
	ImageView icon;

	public RatingHolder(View itemView) {
		super(itemView);

		image = (NetworkImageView) itemView
				.findViewById(ViewIds.itemImage);
		title = (TextView) itemView.findViewById(ViewIds.itemTitle);
		rating = (RatingBar) itemView
				.findViewById(ViewIds.itemRating);
		icon = (ImageView) itemView.findViewById(ViewIds.itemIcon);
	}
}
