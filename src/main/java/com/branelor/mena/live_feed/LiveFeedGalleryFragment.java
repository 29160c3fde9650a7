/*
 * Full-screen pager over one post's images. LiveFeedListAdapter opens it with the full image list
 * and the tapped index in its arguments. setData reads both and builds a
 * LiveFeedGalleryPagerAdapter on the child fragment manager. It then moves to the tapped page and
 * keeps an "n of total" counter matched to the selected page. The back icon hands off to the
 * activity's back handling.
 */
package com.branelor.mena.live_feed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.branelor.mena.R;
import com.branelor.mena.z_base.BaseFragment;

import java.util.ArrayList;

public class LiveFeedGalleryFragment extends BaseFragment {
    
    public static final String LIVE_FEED_IMAGES = "live_feed_images";
    public static final String POSITION = "position";
    
    private ViewPager vp_gallery_pager;
    private TextView tv_gallery_photo_number;
    
    /**
     * Kept as a field so the page listener can read the total count after setData returns.
     */
    private ArrayList<LiveFeedImage> live_feed_images;
    
    /************************************************************************** BASE METHODS ****/
    
    
    @Override
    protected int getFragmentLayoutId() {
        return R.layout.live_feed_gallery_fragment;
    }
    
    @Override
    protected void linkUI() {
        vp_gallery_pager = (ViewPager) views.get(R.id.vp_gallery_pager);
        tv_gallery_photo_number = views.getTextView(R.id.tv_gallery_photo_number);
    }
    
    @Override
    protected void init() {
        
    }
    
    @Override
    protected void setData() {
        // Unchecked cast of the Serializable that the list adapter stores as an ArrayList. A
        // missing position defaults to 0.
        live_feed_images = (ArrayList<LiveFeedImage>) getArguments().getSerializable(LIVE_FEED_IMAGES);
        int position = getArguments().getInt(POSITION);
        
        // Without an image list nothing is set up, and the pager and counter stay empty.
        if (live_feed_images != null) {
            // The counter is 1-based: position 2 of 5 images shows "3 of 5".
            tv_gallery_photo_number.setText((position + 1) + " of " + live_feed_images.size());
            // The pages are this fragment's children, so they go when the gallery closes.
            LiveFeedGalleryPagerAdapter adapter = new LiveFeedGalleryPagerAdapter(
                    getChildFragmentManager(), live_feed_images);
            vp_gallery_pager.setAdapter(adapter);
            // Jumps without animation. The listener is added after this call and may not hear
            // about the first page, so the counter is set by hand above.
            vp_gallery_pager.setCurrentItem(position, false);
            
            vp_gallery_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                    
                }
                
                @Override
                public void onPageSelected(int position) {
                    // This position is the newly selected page, not the one from the arguments.
                    tv_gallery_photo_number
                            .setText((position + 1) + " of " + live_feed_images.size());
                }
                
                @Override
                public void onPageScrollStateChanged(int state) {
                    
                }
            });
        }
    }
    
    @Override
    protected void setActions() {
        views.get(R.id.iv_gallery_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBaseActivity().onBackPressed();
            }
        });
    }
}
