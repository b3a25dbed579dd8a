/*
 * Shows AdOffer entries as RecyclerView rows inflated from one layout, filling each row's network
 * image, title and subtitle from the entry at its position. Images load through one Volley
 * ImageLoader backed by the shared image cache. Click and long-click handlers are attached during
 * binding, and only once a listener has been set.
 */
package com.example.demo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.example.demo.LayoutIds;
import com.example.demo.Utils.ImageCacheProvider;
import com.example.demo.Utils.Tracker;
import com.example.demo.model.AdOffer;

import java.util.List;

/**
 * 列表展示的适配器
 */
public final class AppListAdapter extends RecyclerView.Adapter {

	private Context context;
	/**
	 * Each element is cast to AdOffer when it is bound.
	 */
	private List items;
	private ImageLoader imageLoader;
	ItemSelectListener listener;

	public AppListAdapter(Context context, List list) {
		Tracker.trace();
		this.items = list;
		this.context = context;

		// Each adapter builds its own Volley request queue.
		imageLoader = new ImageLoader(Volley.newRequestQueue(this.context), ImageCacheProvider.getImageCache(this.context));

		notifyDataSetChanged();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Tracker.trace();
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(LayoutIds.appListItem, parent, false);

		return new AppItemHolder(this, view);
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
		final AppItemHolder holder = (AppItemHolder) viewHolder;
		Tracker.trace();
		holder.image.setImageUrl(((AdOffer) items.get(position)).imageUrl, imageLoader);
		holder.title.setText(((AdOffer) items.get(position)).title);
		holder.subtitle.setText(((AdOffer) items.get(position)).subtitle);

		// Rows bound before setItemListener get no handlers until they are bound again.
		if (listener != null) {
			Tracker.trace();
			// 点击事件
			holder.itemView.setOnClickListener(new AppItemClickListener(this, holder));

			// 长按事件
			holder.itemView.setOnLongClickListener(new AppItemLongClickListener(this, holder));
		}

	}

	@Override
	public final int getItemViewType(int position) {
		Tracker.trace();

		// The last position reports type 1 and all others 0; for example, with 5 items position 4
		// is type 1. onCreateViewHolder ignores the type, so every row uses the same layout.
		if (position + 1 == getItemCount())
			return 1;
		else
			return 0;
	}

	@Override
	public final int getItemCount() {
		Tracker.trace();
		return items.size();
	}

	public final void setItemListener(ItemSelectListener listener) {
		this.listener = listener;
	}
}
