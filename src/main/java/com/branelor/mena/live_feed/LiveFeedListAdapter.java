/*
 * Binds each LiveFeed to a list row: author, relative time, HTML status with tappable links,
 * avatar, and up to four image slots in two rows. setData first resets a reused row. It then sizes
 * and fills the slots for the post's image count, loading each picture with Picasso once the view
 * has been laid out. Tapping an image opens LiveFeedGalleryFragment at that index. Tapping a link
 * opens LiveFeedPostLinkFragment. Both go through addFragment, so the adapter's context must be a
 * BaseFragmentsActivity.
 */
package com.branelor.mena.live_feed;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelor.mena.R;
import com.branelor.mena.z_base.BaseFragmentsActivity;
import com.branelor.mena.z_base.BaseRecyclerViewAdapter;
import com.branelor.mena.z_base.ViewsHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LiveFeedListAdapter extends BaseRecyclerViewAdapter<LiveFeed> {
    
    public LiveFeedListAdapter(Context context, ArrayList<LiveFeed> items) {
        super(context, items);
    }
    
    @Override
    protected int getItemLayoutId() {
        return R.layout.live_feed_item;
    }
    
    @Override
    protected void setData(ViewsHolder views, LiveFeed item, int position) {
        views.getTextView(R.id.tv_live_feed_item_author).setText(item.getAuthor());
        views.getTextView(R.id.tv_live_feed_item_time_ago).setText(item.getTime_ago());
        // Html.fromHtml turns anchor tags into URLSpans, which CustomLinkMovementMethod looks up
        // on tap.
        views.getTextView(R.id.tv_live_feed_item_status)
             .setText(Html.fromHtml(item.getStatus()));
        // A new movement method is set on every bind. It replaces the default link handling for
        // this text view.
        views.getTextView(R.id.tv_live_feed_item_status)
             .setMovementMethod(new CustomLinkMovementMethod());
        // Picasso replaces any pending load on the same view, so a reused row never shows an
        // earlier post's avatar.
        Picasso.with(context).load(item.getAvatar())
               .into(views.getImageView(R.id.iv_live_feed_item_photo));
        
        final ArrayList<LiveFeedImage> live_feed_images = item.getLive_feed_images();
        
        // A reused row is first set back to a newly inflated one: image rows hidden, and each image
        // hidden, without picture or click listener, with the layout's height and margins.
        views.get(R.id.ll_live_feed_item_images).setVisibility(View.GONE);
        views.get(R.id.ll_live_feed_item_images_2).setVisibility(View.GONE);
        // The margin the reset restores where the size cases below set margins to 0.
        int margin_4 = context.getResources().getDimensionPixelOffset(R.dimen.margin_4);
        for (int i = 1; i <= 4; i++) {
            // Slot ids iv_live_feed_item_image1 to 4 are looked up by name at runtime, so these
            // names must exist in the item layout.
            ImageView image = views.getImageView(context.getResources().getIdentifier("iv_live_feed_item_image" + i, "id", context.getPackageName()));
            // Cancelling stops a delayed load meant for an earlier post from filling this slot
            // after rebinding.
            Picasso.with(context).cancelRequest(image);
            image.setImageDrawable(null);
            image.setVisibility(View.GONE);
            image.setOnClickListener(null);
            image.setClickable(false);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image.getLayoutParams();
            lp.height = 0;
            // Slots 1 and 2 get a bottom gap and slots 3 and 4 get none. These are the values that
            // the single-image and two-image cases set to 0.
            lp.bottomMargin = i <= 2 ? margin_4 : 0;
            image.setLayoutParams(lp);
            // Case 1 clears the right margin of slot 1's parent, so it is put back here for the
            // next post.
            if (i == 1)
                ((LinearLayout.LayoutParams) ((View) image.getParent()).getLayoutParams()).rightMargin = margin_4;
        }
        
        // A null image list leaves every slot hidden by the reset.
        if (live_feed_images != null) {
            // The first row shows with at least one image and the second with at least two. For
            // example, one image shows only the first row.
            if (live_feed_images.size() > 0) {
                views.get(R.id.ll_live_feed_item_images).setVisibility(View.VISIBLE);
            } else {
                views.get(R.id.ll_live_feed_item_images).setVisibility(View.GONE);
            }
            
            if (live_feed_images.size() > 1) {
                views.get(R.id.ll_live_feed_item_images_2).setVisibility(View.VISIBLE);
            } else {
                views.get(R.id.ll_live_feed_item_images_2).setVisibility(View.GONE);
            }
            
            // Nr of images that we limit to be shown in the post.
            // Note: This can vary depending on the layout of the field
            int image_limit = 4;
            
            // For example, 7 images fill only 4 slots, but the gallery still receives all 7.
            for (int i = 0; i < live_feed_images.size() && (i < image_limit); i++) {
                final int pos = i;
                // Index i normally uses slot i+1. For example, 3 images use slots 1, 2 and 3.
                int imageId = context.getResources().getIdentifier("iv_live_feed_item_image" + (i + 1), "id", context.getPackageName());
                
                // With 4 or more images, the third image goes to the bottom left
                // and the fourth to the bottom right of the layout.
                if (live_feed_images.size() >= 4) {
                    if (i == 2)
                        imageId = context.getResources().getIdentifier("iv_live_feed_item_image4", "id", context.getPackageName());
                    else if (i == 3)
                        imageId = context.getResources().getIdentifier("iv_live_feed_item_image3", "id", context.getPackageName());
                }
                
                final ImageView live_feed_post_image = views.getImageView(imageId);
                
                // Sizing depends on the total count, not the index. With 1 or 2 images each shown
                // slot fills its parent's height. With 3, only the first does. With 4 or more, the
                // reset sizes stay.
                switch (live_feed_images.size()) {
                    case 1:
                        // If there is only one image, we want it to display across the entire width
                        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) live_feed_post_image.getLayoutParams();
                        lp1.bottomMargin = 0;
                        lp1.height = LinearLayout.LayoutParams.MATCH_PARENT;
                        live_feed_post_image.setLayoutParams(lp1);
                        
                        LinearLayout llParent = (LinearLayout) live_feed_post_image.getParent();
                        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) llParent.getLayoutParams();
                        // Clearing the parent's right margin is what lets the single image reach
                        // the full width.
                        llp.rightMargin = 0;
                        llParent.setLayoutParams(llp);
                        break;
                    case 2:
                        // If there are 2 images, we want the same height for them
                        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) live_feed_post_image.getLayoutParams();
                        lp2.bottomMargin = 0;
                        lp2.height = LinearLayout.LayoutParams.MATCH_PARENT;
                        live_feed_post_image.setLayoutParams(lp2);
                        break;
                    case 3:
                        if (i == 0) {
                            // If there are 3 images, we want the top image to be a bit larger
                            LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) live_feed_post_image.getLayoutParams();
                            lp3.bottomMargin = 0;
                            lp3.height = LinearLayout.LayoutParams.MATCH_PARENT;
                            live_feed_post_image.setLayoutParams(lp3);
                        }
                        break;
                }
                
                // The slot stays hidden until the posted runnable sets the picture.
                live_feed_post_image.setVisibility(View.GONE);
                
                // post runs the load after the current layout pass. pos and live_feed_images are
                // final, so the runnable and listener keep this post's values.
                live_feed_post_image.post(new Runnable() {
                    @Override
                    public void run() {
                        Picasso.with(context)
                               .load(live_feed_images.get(pos).getUrl())
                               .into(live_feed_post_image);
                        
                        live_feed_post_image.setVisibility(View.VISIBLE);
                    }
                });
                
                live_feed_post_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LiveFeedGalleryFragment fragment = new LiveFeedGalleryFragment();
                        Bundle b = new Bundle();
                        // The gallery receives the whole list and the tapped index, so it can also
                        // page through images beyond the four shown.
                        b.putInt(LiveFeedGalleryFragment.POSITION, pos);
                        b.putSerializable(LiveFeedGalleryFragment.LIVE_FEED_IMAGES, live_feed_images);
                        fragment.setArguments(b);
                        ((BaseFragmentsActivity) context).addFragment(fragment);
                    }
                });
            }
        }
    }
    
    
    /**
     * Never calls the parent's link handling. A tapped URLSpan opens in an in-app fragment instead
     * of through the span's own click.
     */
    private class CustomLinkMovementMethod extends LinkMovementMethod {
        
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            int action = event.getAction();
            
            // Links react on ACTION_UP, when a tap ends; a scroll ends in ACTION_CANCEL instead.
            // Other actions do nothing here.
            if (action == MotionEvent.ACTION_UP) {
                // Turns the touch point into text coordinates: remove padding, add scroll, then
                // find the line and character offset. For example, a touch at y=40 with 10 px top
                // padding and no scroll looks up the line at y=30.
                int x = (int) event.getX();
                int y = (int) event.getY();
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                
                x += widget.getScrollX();
                y += widget.getScrollY();
                
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                
                // Only spans that cover the exact tapped character count, and only the first one
                // is used.
                URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
                
                if (link.length != 0) {
                    LiveFeedPostLinkFragment fragment = new LiveFeedPostLinkFragment();
                    Bundle b = new Bundle();
                    b.putString(LiveFeedPostLinkFragment.LIVE_FEED_POST_LINK, link[0].getURL());
                    fragment.setArguments(b);
                    ((BaseFragmentsActivity) context).addFragment(fragment);
                }
            }
            // Returns true for every event, link or not, so the text view treats each touch as
            // handled.
            return true;
        }
    }
}
