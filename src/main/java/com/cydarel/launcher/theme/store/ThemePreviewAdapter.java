/*
 * List adapter that shows theme cards, each with a name, a preview image, hot-tag markers and a
 * check on the current theme. Remote items load their preview by URL through Picasso. Local items
 * decode a drawable from the theme package, cached per package name in a one-slot array. On
 * tablets, card sizes come from dimension resources, large or normal. useLargeLayout affects only
 * cards inflated after it is called. release drops the context, blanks every item and leaves the
 * adapter reporting no items.
 */
package com.cydarel.launcher.theme.store;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydarel.launcher.R;
import com.cydarel.launcher.theme.store.model.ThemeItem;
import com.cydarel.launcher.util.BitmapUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public final class ThemePreviewAdapter
extends BaseAdapter {
    /**
     * Entries are never removed and are stored before decoding, so each package is decoded at most
     * once per adapter, even when the decode yields null.
     */
    private HashMap bitmapCache;
    private Context context;
    protected LayoutInflater inflater;
    private boolean largeLayout = false;
    /**
     * Fallback drawable names, tried in this order when a theme package has no string resource
     * naming its preview.
     */
    public static final String[] previewNames = new String[]{"theme_preview1", "theme_preview", "preview", "preview1", "themepreview"};
    /**
     * This field is set only on tablets, and getView reads it only under the same tablet check.
     */
    private Resources resources;
    private List themes;

    public ThemePreviewAdapter(Context context, List themes) {
        this.context = context;
        if (ThemeTabActivity.isTablet) {
            this.resources = this.context.getResources();
        }
        this.bitmapCache = new HashMap();
        this.themes = themes;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the cached bitmap or decodes it once; it returns null after release, or when no
     * bitmap could be decoded.
     */
    private Bitmap loadPreview(String packageName) {
        Bitmap bitmap = null;
        Bitmap[] bitmaps = (Bitmap[])this.bitmapCache.get(packageName);
        Context packageContext;
        if (bitmaps == null) {
            if (this.themes == null) {
                return bitmap;
            }
            try {
                // A package that is not found falls back to this app's own context.
                packageContext = this.context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            }
            catch (PackageManager.NameNotFoundException e) {
                packageContext = this.context;
            }
            if (packageContext == null) {
                return bitmap;
            }
            bitmaps = new Bitmap[1];
            this.bitmapCache.put(packageName, bitmaps);
        } else {
            packageContext = null;
        }
        // A cached entry without a bitmap has no package context to decode from
        if (bitmaps[0] == null && packageContext != null) {
            int identifier;
            Resources packageResources = packageContext.getResources();
            if (packageName.equals("native")) {
                // The two built-in entries look up their preview by this app's package name, not
                // by the theme's own.
                identifier = packageResources.getIdentifier("theme_preview_native", "drawable", this.context.getPackageName());
            } else if (packageName.equals("com.cydarel.androidL")) {
                identifier = packageResources.getIdentifier("theme_preview_android_l", "drawable", this.context.getPackageName());
            } else {
                Resources themeResources = packageContext.getResources();
                // A theme can name its preview drawable through a string resource called
                // theme_preview1; for example, a string value "shot" leads to the drawable "shot".
                int nameIdentifier = themeResources.getIdentifier("theme_preview1", "string", packageContext.getPackageName());
                if (nameIdentifier > 0) {
                    identifier = themeResources.getIdentifier(themeResources.getString(nameIdentifier), "drawable", packageContext.getPackageName());
                } else {
                    identifier = 0;
                }
                if (identifier == 0) {
                    // The first fallback name that resolves wins; if none does, identifier stays
                    // 0.
                    for (int i = 0; i < previewNames.length; i++) {
                        identifier = themeResources.getIdentifier(previewNames[i], "drawable", packageContext.getPackageName());
                        if (identifier > 0) {
                            break;
                        }
                    }
                }
            }
            // Two passes: the first reads only the image bounds so BitmapUtils can choose a sample
            // size, and the second decodes at that reduced size.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(packageResources, identifier, options);
            options.inSampleSize = BitmapUtils.calculateSampleSize(options);
            options.inJustDecodeBounds = false;
            bitmaps[0] = BitmapFactory.decodeResource(packageResources, identifier, options);
        }
        bitmap = bitmaps[0];
        return bitmap;
    }

    @Override
    public final int getCount() {
        if (this.themes != null) {
            return this.themes.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        return this.themes.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // Only new views get the tablet size and the chosen layout; a recycled view keeps what it
        // was inflated with.
        if (view == null) {
            if (this.largeLayout) {
                view = this.inflater.inflate(R.layout.view_theme_preview_item_large, viewGroup, false);
                if (ThemeTabActivity.isTablet) {
                    FrameLayout frameLayout = (FrameLayout)view.findViewById(R.id.root_container);
                    ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                    layoutParams.width = this.resources.getDimensionPixelSize(R.dimen.theme_preview_large_card_width);
                    layoutParams.height = this.resources.getDimensionPixelSize(R.dimen.theme_preview_large_card_height);
                    frameLayout.setLayoutParams(layoutParams);
                }
            } else {
                view = this.inflater.inflate(R.layout.view_theme_preview_item, viewGroup, false);
                if (ThemeTabActivity.isTablet) {
                    FrameLayout frameLayout = (FrameLayout)view.findViewById(R.id.root_container);
                    ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                    layoutParams.width = this.resources.getDimensionPixelSize(R.dimen.theme_preview_normal_card_width);
                    layoutParams.height = this.resources.getDimensionPixelSize(R.dimen.theme_preview_normal_card_height);
                    frameLayout.setLayoutParams(layoutParams);
                }
            }
        }
        ThemeItem themeItem = (ThemeItem)this.themes.get(position);
        TextView textView = (TextView)view.findViewById(R.id.name);
        ImageView previewView = (ImageView)view.findViewById(R.id.preview);
        ImageView checkView = (ImageView)view.findViewById(R.id.check);
        try {
            // Remote previews load by URL through Picasso. Local ones come from the package
            // resources, with a fixed background when nothing decodes.
            if (themeItem.preview != null) {
                // A fixed placeholder resource shows until the download completes.
                Picasso.with(this.context).load(themeItem.preview).placeholder(2130838247).into(previewView);
            } else {
                // A recycled card drops the remote image it showed or still awaits.
                Picasso.with(this.context).cancelRequest(previewView);
                previewView.setImageDrawable(null);
                Bitmap bitmap = this.loadPreview(themeItem.packageName);
                if (bitmap != null) {
                    // The local preview is set as the background, so the image cleared above stays
                    // empty and does not cover it.
                    previewView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                } else {
                    previewView.setBackgroundResource(2131361934);
                }
            }
        }
        catch (Exception e) {
            // Any failure while setting the preview is only logged, and the card still gets its
            // name, markers and check.
            e.printStackTrace();
        }
        textView.setText(themeItem.name);
        int state = themeItem.hotTag;
        View ribbonView = view.findViewById(R.id.ribbon);
        View netView = view.findViewById(R.id.net);
        // State 1 shows the ribbon, state 2 the net marker, and any other state hides both.
        switch (state) {
            default: {
                ribbonView.setVisibility(View.GONE);
                netView.setVisibility(View.GONE);
                break;
            }
            case 1: {
                ribbonView.setVisibility(View.VISIBLE);
                netView.setVisibility(View.GONE);
                break;
            }
            case 2: {
                ribbonView.setVisibility(View.GONE);
                netView.setVisibility(View.VISIBLE);
            }
        }
        view.setTag(themeItem.packageName);
        // The check is set both ways because one card view is reused for different items.
        if (themeItem.current) {
            checkView.setVisibility(View.VISIBLE);
            checkView.setImageResource(R.drawable.selected);
        } else {
            checkView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * The items and the list are the same objects the constructor received, so any other holder
     * sees them blanked and emptied; afterwards getCount returns 0.
     */
    public final void release() {
        this.context = null;
        this.inflater = null;
        for (ThemeItem themeItem : (List<ThemeItem>)this.themes) {
            themeItem.name = null;
            themeItem.packageName = null;
            themeItem.dir = null;
            themeItem.current = false;
            themeItem.hotTag = 0;
        }
        this.themes.clear();
        this.themes = null;
    }

    /**
     * Call this before cards are inflated; cards that already exist keep the normal layout.
     */
    public final void useLargeLayout() {
        this.largeLayout = true;
    }

}
