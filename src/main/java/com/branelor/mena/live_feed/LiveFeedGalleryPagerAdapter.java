/*
 * Feeds the gallery ViewPager with one GalleryFragment per image, each built on demand with that
 * image's URL as its argument. FragmentStatePagerAdapter saves and drops pages that leave the
 * pager, so getItem may be called again for the same position.
 */
package com.branelor.mena.live_feed;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class LiveFeedGalleryPagerAdapter extends FragmentStatePagerAdapter {
    
    private ArrayList<LiveFeedImage> live_feed_images;
    
    public LiveFeedGalleryPagerAdapter(FragmentManager fm,
                                       ArrayList<LiveFeedImage> live_feed_images) {
        super(fm);
        this.live_feed_images = live_feed_images;
    }
    
    @Override
    public Fragment getItem(int position) {
        GalleryFragment gf = new GalleryFragment();
        Bundle b = new Bundle();
        // Only the URL is passed, so each page knows nothing of the other images.
        b.putString(GalleryFragment.GALLERY_IMAGE, live_feed_images.get(position).getUrl());
        gf.setArguments(b);
        return gf;
    }
    
    @Override
    public int getCount() {
        // The list must not be null; the gallery builds this adapter only when it has one.
        return live_feed_images.size();
    }
}
