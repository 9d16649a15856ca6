/*
 * Backs a grid of theme thumbnails, one grid_theme cell per ThemeItem. Each item's themeId serves
 * as both the row id and the drawable resource Glide loads into the cell. Recycled cells keep
 * their ImageView in a view tag, so the lookup runs only when a cell is first inflated.
 */
package com.draronor.livewallpaper.khodiyarmaalivewallpaper.godwallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

class ThemeAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * The initial empty list is always replaced by the constructor's list.
     */
    private List<ThemeItem> items = new ArrayList<ThemeItem>();
    private final Context context;

    @Override
    public Object getItem(int index){
        return itemAt(index);
    }

    ThemeAdapter(Context context, List<ThemeItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public ThemeItem itemAt(int index) {
        return items.get( index );
    }

    @Override
    public long getItemId(int position) {
        // The theme's resource id doubles as the stable row id.
        return items.get( position ).getThemeId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater
                    .inflate(R.layout.grid_theme, viewGroup, false);
            // Caching the ImageView under the R.id.picture tag lets recycled views skip
            // findViewById.
            view.setTag(R.id.picture, view.findViewById(R.id.picture));
        }
        ImageView picture = (ImageView) view.getTag(R.id.picture);

        ThemeItem item = itemAt(position);

        Glide.with(context)
                .load(Integer.valueOf(item.getThemeId())).centerCrop().override(1080,600).into(picture);

        return view;
    }
}
