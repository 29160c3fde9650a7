package com.branelor.mena.z_base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * One layout for every item of a flat list. Subclasses fill a row in setData and may add their
 * own listeners in setActions. A header or footer from the parent class can still be added, and
 * positions given to subclasses and to the item click listener are item positions.
 */
public abstract class BaseRecyclerViewAdapter<T> extends BaseRecyclerViewHeaderAndFooterAdapter
{
    /**
     * The caller's list itself, not a copy.
     */
    protected ArrayList<T> items;
    private OnItemClickListener onItemClickListener;


    public BaseRecyclerViewAdapter(Context context, ArrayList<T> items)
    {
        super(context);
        this.items = items;
    }


    @Override
    protected int getTotalItemCount()
    {
        return items.size();
    }


    @Override
    protected ViewsHolder onViewHolderCreate(ViewGroup parent, int viewType)
    {
        return new ViewsHolder(inflater.inflate(getItemLayoutId(), parent, false));
    }


    @Override
    protected void onViewHolderBind(final ViewsHolder views, int position)
    {
        // The whole row is clickable only when a listener was set before binding. The item
        // position is read at click time, so a header row is already taken out of it.
        if (onItemClickListener != null)
        {
            views.root.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onItemClickListener.onItemClick(getAdapterPosition(views));
                }
            });
        }
        setData(views, items.get(position), position);
        setActions(views, items.get(position), position);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }


    protected abstract int getItemLayoutId();


    protected abstract void setData(ViewsHolder views, T item, int pos);


    protected void setActions(ViewsHolder views, T item, int pos)
    {
    }


    public interface OnItemClickListener
    {
        void onItemClick(int pos);
    }
}
