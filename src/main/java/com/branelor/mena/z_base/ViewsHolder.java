/*
 * Collects every view that has an id in a layout tree once, at construction, then serves them by
 * id through typed casting getters. otherViews holds all ids found during the walk, and views
 * caches those that have been requested. Because it extends RecyclerView.ViewHolder, it serves
 * both as an adapter row holder and as a plain lookup for inflated headers.
 */
package com.branelor.mena.z_base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ViewsHolder extends RecyclerView.ViewHolder
{
    private SparseArray<View> views = new SparseArray<>();
    /**
     * Filled depth-first with each parent before its children; if two views share an id, the one
     * visited last replaces the earlier one.
     */
    private SparseArray<View> otherViews = new SparseArray<>();

    public View root;


    public ViewsHolder(View root)
    {
        super(root);
        this.root = root;

        linkViews(root);
    }


    private void linkViews(View view)
    {
        if (view.getId() != View.NO_ID) otherViews.put(view.getId(), view);

        try
        {
            // A leaf view fails this cast, which ends the recursion on that branch.
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) linkViews(group.getChildAt(i));
        }
        catch (ClassCastException e)
        {
            e.printStackTrace();
        }
    }


    public View get(int resId)
    {
        // Returns null when the tree has no view with that id.
        View view = views.get(resId);
        if (view == null)
        {
            view = otherViews.get(resId);
            if (view != null) views.put(resId, view);
        }
        return view;
    }


    public TextView getTextView(int resId)
    {
        // The typed getters only cast; a view of another type throws ClassCastException, while a
        // missing id returns null.
        return (TextView) get(resId);
    }


    public EditText getEditText(int resId)
    {
        return (EditText) get(resId);
    }


    public ImageView getImageView(int resId)
    {
        return (ImageView) get(resId);
    }


    public RecyclerView getRecyclerView(int resId)
    {
        return (RecyclerView) get(resId);
    }


    public WebView getWebView(int resId)
    {
        return (WebView) get(resId);
    }


    public ScrollView getScrollView(int resId)
    {
        return (ScrollView) get(resId);
    }


    public LinearLayout getLinearLayout(int resId)
    {
        return (LinearLayout) get(resId);
    }


    public RelativeLayout getRelativeLayout(int resId)
    {
        return (RelativeLayout) get(resId);
    }


    public FrameLayout getFrameLayout(int resId)
    {
        return (FrameLayout) get(resId);
    }


    public Button getButton(int resId)
    {
        return (Button) get(resId);
    }
}
