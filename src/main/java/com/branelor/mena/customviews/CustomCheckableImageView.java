package com.branelor.mena.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Checkable {@link ImageView} that switches between the checked and unchecked
 * images of its source on click and reports the new state to the
 * 'OnCheckedChanged' listener, which must be set before the view is clicked.
 * The source of the ImageView has to be a "selector" drawable.
 */

public class CustomCheckableImageView extends ImageView {

    private Context context= null;
    private boolean isChecked = false;
    private OnCheckedChangedListener onCheckedChangedListener;
    private Drawable offDrawable, onDrawable;

    public interface OnCheckedChangedListener {
        void onCheckedChanged(boolean newChecked);
    }

    public CustomCheckableImageView(Context context) {
        super(context);
        this.context= context;
        init();
    }

    public CustomCheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context= context;
        init();
    }

    public CustomCheckableImageView(Context context, AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        this.context= context;
        init();
    }

    /**
     * Runs only when a source drawable is already set at construction. Without one, no click
     * listener is attached and both drawables stay null. The cast throws ClassCastException if the
     * source is not a StateListDrawable.
     */
    public void init(){
        if (getDrawable() != null) {
            StateListDrawable drawable = (StateListDrawable) getDrawable();
            // 'On' drawable specification
            drawable.setState(new int[]{android.R.attr.state_checked});
            onDrawable = drawable.getCurrent();
            // 'Off' drawable specification
            drawable.setState(new int[]{-android.R.attr.state_checked});
            offDrawable = drawable.getCurrent();
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    isChecked = !isChecked;
                    // From here on the view shows a single child drawable instead of the selector,
                    // so later state changes only go through onDrawable and offDrawable.
                    setImageDrawable(isChecked ? onDrawable : offDrawable);
                    onCheckedChangedListener.onCheckedChanged(isChecked);
                }
            });
        }
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener onCheckedChangedListener) {
        this.onCheckedChangedListener = onCheckedChangedListener;
    }

    /**
     * Only updates the image and the flag. The listener is not called, so setting the state in
     * code does not trigger onCheckedChanged.
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
        setImageDrawable(isChecked ? onDrawable : offDrawable);
    }

    public boolean isChecked() {
        return isChecked;
    }
}
