/*
 * Wraps a subclass's item list with an optional header row at position 0 and an optional footer
 * row at the end; each is enabled by returning a non-zero layout id. RecyclerView positions become
 * data positions by subtracting one whenever a header exists, so subclasses deal only with data
 * indices in onViewHolderCreate, onViewHolderBind, getViewType and getAdapterPosition. The
 * notifyItem...Was methods add that offset back before telling RecyclerView.
 */
package com.branelor.mena.z_base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseRecyclerViewHeaderAndFooterAdapter extends RecyclerView.Adapter<ViewsHolder>
{
    /**
     * Extreme int values serve as view type codes; a subclass getViewType must not return either,
     * or its rows would be built as header or footer.
     */
    private static final int HEADER = Integer.MIN_VALUE;
    private static final int FOOTER = Integer.MAX_VALUE;
    protected Context context;
    protected LayoutInflater inflater;


    public BaseRecyclerViewHeaderAndFooterAdapter(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public ViewsHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        ViewsHolder holder;

        if (viewType == HEADER)
        {
            View v = inflater.inflate(getHeaderLayoutId(), parent, false);
            holder = new ViewsHolder(v);
        }
        else if (viewType == FOOTER)
        {
            View v = inflater.inflate(getFooterLayoutId(), parent, false);
            holder = new ViewsHolder(v);
        }
        else
        {
            holder = onViewHolderCreate(parent, viewType);
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(ViewsHolder views, int position)
    {
        if (views.getItemViewType() == HEADER)
        {
            setHeaderData(views);
            setHeaderActions(views);
        }
        else if (views.getItemViewType() == FOOTER)
        {
            setFooterData(views);
            setFooterActions(views);
        }
        else if (getHeaderLayoutId() != 0) onViewHolderBind(views, position - 1);
        else onViewHolderBind(views, position);
    }


    @Override
    public int getItemViewType(int position)
    {
        // The header is checked first, then the footer. With both enabled and two data items the
        // count is 4: position 0 is the header, 1 and 2 map to getViewType(0) and getViewType(1),
        // and 3 is the footer.
        return getHeaderLayoutId() != 0 && position == 0
                ? HEADER : getFooterLayoutId() != 0 && position == getItemCount() - 1
                ? FOOTER : getHeaderLayoutId() != 0 ? getViewType(position - 1) : getViewType(position);
    }


    protected int getViewType(int position)
    {
        // The RecyclerView default returns 0, so subclasses with one row kind need not override
        // this.
        return super.getItemViewType(position);
    }


    @Override
    public int getItemCount()
    {
        // Counts data items only; header and footer rows are added on top.
        int count = getTotalItemCount();
        if (getHeaderLayoutId() != 0) count++;
        if (getFooterLayoutId() != 0) count++;
        return count;
    }


    protected abstract int getTotalItemCount();
    
    
    protected int getHeaderLayoutId()
    {
        return 0;
    }


    protected void setHeaderData(ViewsHolder views)
    {
    }


    protected void setHeaderActions(ViewsHolder views)
    {
    }


    protected int getFooterLayoutId()
    {
        return 0;
    }


    protected void setFooterData(ViewsHolder views)
    {
    }


    protected void setFooterActions(ViewsHolder views)
    {
    }


    /**
     * For click handlers that need a data index; RecyclerView's NO_POSITION (-1) becomes -2 when a
     * header exists, so any negative result means no valid item.
     */
    protected int getAdapterPosition(ViewsHolder views)
    {
        return getHeaderLayoutId() != 0 ? views.getAdapterPosition() - 1 : views.getAdapterPosition();
    }


    /**
     * Takes data positions and shifts them past the header before notifying.
     */
    public void notifyItemRangeWasInserted(int positionStart, int itemCount)
    {
        if (getHeaderLayoutId() != 0) notifyItemRangeInserted(positionStart + 1, itemCount);
        else notifyItemRangeInserted(positionStart, itemCount);
    }


    public void notifyItemRangeWasRemoved(int positionStart, int itemCount)
    {
        if (getHeaderLayoutId() != 0) notifyItemRangeRemoved(positionStart + 1, itemCount);
        else notifyItemRangeRemoved(positionStart, itemCount);
    }


    public void notifyItemWasChanged(int position)
    {
        if (getHeaderLayoutId() != 0) notifyItemChanged(position + 1);
        else notifyItemChanged(position);
    }


    public void notifyItemWasInserted(int position)
    {
        if (getHeaderLayoutId() != 0) notifyItemInserted(position + 1);
        else notifyItemInserted(position);
    }


    public void notifyItemWasMoved(int fromPosition, int toPosition)
    {
        if (getHeaderLayoutId() != 0) notifyItemMoved(fromPosition + 1, toPosition + 1);
        else notifyItemMoved(fromPosition, toPosition);
    }


    public void notifyItemRangeWasChanged(int positionStart, int itemCount)
    {
        if (getHeaderLayoutId() != 0) notifyItemRangeChanged(positionStart + 1, itemCount);
        else notifyItemRangeChanged(positionStart, itemCount);
    }


    public void notifyItemWasRemoved(int position)
    {
        if (getHeaderLayoutId() != 0) notifyItemRemoved(position + 1);
        else notifyItemRemoved(position);
    }


    public void notifyHeaderChanged()
    {
        if (getHeaderLayoutId() != 0) notifyItemChanged(0);
    }


    public void notifyFooterChanged()
    {
        // The footer is always the last adapter position.
        if (getFooterLayoutId() != 0) notifyItemChanged(getItemCount() - 1);
    }


    protected abstract ViewsHolder onViewHolderCreate(ViewGroup parent, int viewType);


    protected abstract void onViewHolderBind(ViewsHolder views, int position);
}
