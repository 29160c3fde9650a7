/*
 * Shows one image by loading, with Picasso, the URL passed in its arguments.
 * LiveFeedGalleryPagerAdapter creates one of these per gallery page.
 */
package com.branelor.mena.live_feed;

import com.branelor.mena.R;
import com.branelor.mena.z_base.BaseFragment;
import com.squareup.picasso.Picasso;

public class GalleryFragment extends BaseFragment {
    
    /**
     * Argument key. init reads getArguments() directly, so the fragment must be created with
     * arguments.
     */
    public static final String GALLERY_IMAGE = "gallery_image";
    
    @Override
    protected int getFragmentLayoutId() {
        return R.layout.gallery_fragment;
    }
    
    @Override
    protected void linkUI() {
    }
    
    @Override
    protected void init() {
        Picasso.with(getBaseActivity())
               .load(getArguments().getString(GALLERY_IMAGE))
               .into(views.getImageView(R.id.iv_gallery_image));
    }
    
    @Override
    protected void setData() {
    }
    
    @Override
    protected void setActions() {
    }
}
