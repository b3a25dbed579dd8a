/*
 * Fills a SectionedAdapter with AdOffer tiles, each a square network image with a rating bar and
 * title, plus header and footer rows inflated from their own layouts around a ViewStub. Tile size
 * comes from the display width of the hosting Activity. Type-4 entries hand the whole row to their
 * native ad for click handling. Other entries get ItemClickListener and ItemLongClickListener,
 * which read itemListener at tap time.
 */
package com.example.demo.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.example.demo.LayoutIds;
import com.example.demo.Utils.ImageCacheProvider;
import com.example.demo.model.AdOffer;

import java.util.ArrayList;
import java.util.List;

public final class MixedListAdapter extends SectionedAdapter {

	private Context context;

	private List offers;

	private ImageLoader imageLoader;

	/**
	 * Tile side in pixels. The division comes first, so a 1080-pixel-wide display gives 1080 / 9 *
	 * 2 = 240.
	 */
	private int itemSize;

	/**
	 * Must be set before rows are bound, or item clicks are not wired.
	 */
	ItemSelectListener itemListener;

	private View currentView;

	/**
	 * Starts false, so footer stubs stay hidden by default.
	 */
	private boolean stubVisible = false;

	/**
	 * context must be an Activity, because the constructor casts it to read the display width.
	 */
	public MixedListAdapter(Context context, ArrayList items) {
		super(items);

		this.context = context;
		// Shares the list passed to the base class, so base positions index straight into it.
		this.offers = items;

		// 根据屏幕宽度 设置item的大小(正方形)
		itemSize = ((Activity) this.context).getWindowManager()
				.getDefaultDisplay().getWidth()
				/ 9 * 2;

		imageLoader = new ImageLoader(Volley.newRequestQueue(this.context), ImageCacheProvider.getImageCache(this.context));
	}

	public final void setStubVisible(boolean visible) {
		this.stubVisible = visible;
	}

	public final void setItemListener(ItemSelectListener listener) {
		this.itemListener = listener;
	}

	@Override
	public final void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// SectionedAdapter has already subtracted the header count from position.
		final AdOffer ad = (AdOffer) offers.get(position);

		// Bind views
		((RatingHolder) viewHolder).image.setImageUrl(ad.imageUrl,
				imageLoader);
		((RatingHolder) viewHolder)
				.rating.setRating((float) ad.getRating());
		// Fresh square params on every bind override the image's size from the layout.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				itemSize, itemSize);
		param.addRule(RelativeLayout.CENTER_HORIZONTAL);

		((RatingHolder) viewHolder).image.setLayoutParams(param);
		((RatingHolder) viewHolder).title.setText(ad.title);

		// 类型为4的条目由stub对象注册整个条目视图，不设置点击监听
		if (ad.type == 4) {
			if (null != ad.nativeAd) {
				// Detaches the ad from the view it was last registered on, then binds it to this
				// recycled row.
				ad.nativeAd.unregisterView();
				final List clickableViews = new ArrayList();
				clickableViews.add(viewHolder.itemView);
				ad.nativeAd.registerViewForInteraction(viewHolder.itemView, clickableViews);
			}
		} else {
			if (itemListener != null) {
				// 点击事件
				viewHolder.itemView.setOnClickListener(new ItemClickListener(this, viewHolder));

				// 长按事件
				viewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, viewHolder));
			}
		}

	}

	@Override
	public final RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
		// Setup the header
		final LayoutInflater inflater = LayoutInflater.from(this.context);
		// currentView keeps whichever view was inflated last; each create call overwrites it.
		currentView = inflater.inflate(LayoutIds.mixedListHeader, parent,false);
		return new StubHolder(currentView);
	}

	@Override
	public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
		super.onBindFooterViewHolder(holder);
	}

	@Override
	public final RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater.from(this.context);
		currentView = inflater.inflate(LayoutIds.mixedListFooter, parent,false);
		return new StubHolder(currentView);
	}
	
	@Override
	public final void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
		// setStubVisible takes effect only when the footer is next bound. A footer without a stub
		// has nothing to show or hide.
		if (((StubHolder) holder).stub == null)
			return;
		// Making a ViewStub visible inflates its layout the first time; GONE leaves it uninflated
		// or hides it.
		if (stubVisible)
			((StubHolder) holder).stub.setVisibility(View.VISIBLE);
		else
			((StubHolder) holder).stub.setVisibility(View.GONE);
	}

	@Override
	public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
		// Item rows use the tile layout whose views RatingHolder looks up.
		currentView = LayoutInflater.from(this.context).inflate(LayoutIds.mixedListItem, parent,false);
		return new RatingHolder(currentView);
	}

}
