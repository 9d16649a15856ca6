/*
 * Feeds a ViewPager with one inflated page per drawable resource id in a list. Each page view is
 * both the view added to the container and the key returned to the pager, so isViewFromObject
 * matches them by equals and destroyItem removes that same view. No pager state is saved or
 * restored.
 */
package com.draronor.livewallpaper.khodiyarmaalivewallpaper.godwallpaper;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

class ImagePagerAdapter extends PagerAdapter {

    private final LayoutInflater inflater;
    /**
     * Static, so every instance shares one list and each new adapter replaces it for all older
     * adapters too.
     */
    private static ArrayList<Integer> images;

    public ImagePagerAdapter(Context context, ArrayList<Integer> images) {
        ImagePagerAdapter.images = images;
        inflater = LayoutInflater.from( context );
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        return images.size();

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The layout must contain an ImageView with id image, or the cast and setImageResource
        // fail.
        final View imageLayout = inflater.inflate(R.layout.slidingimages_layout, container, false);
        assert imageLayout != null;
        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);

        imageView.setImageResource(images.get(position));

        container.addView(imageLayout, 0);
        return imageLayout;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);

    }

    /**
     * Both state methods are empty, so the pager keeps no adapter state across recreation.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
