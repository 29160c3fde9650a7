/*
 * Shows a list of parents in which at most one parent is open at a time, with its children listed
 * right below it. The flat items list holds every parent plus the open parent's children. A click
 * on a parent row removes or inserts children in items and notifies the matching ranges, and
 * getViewType and onViewHolderBind use parentOpened to tell child rows from parent rows. Each
 * parent's children are fetched once, in the constructor.
 */
package com.branelor.mena.z_base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;


public abstract class BaseExpandableRecyclerViewAdapter<P, C> extends BaseRecyclerViewHeaderAndFooterAdapter {
    /**
     * View types that onViewHolderCreate uses to choose between the parent layout and the child
     * layout.
     */
    private static final int PARENT = 1, CHILD = 2;

    protected ArrayList<P> parents;
    protected ArrayList<ArrayList<C>> children;
    /**
     * Adapter position of the open parent, or -1 when none is open. Example: with parents A, B and
     * C where B has two children, opening B sets this to 1 and items becomes A, B, b1, b2, C.
     */
    private int parentOpened = -1;
    private ArrayList<Object> items;

    public BaseExpandableRecyclerViewAdapter(Context context, ArrayList<P> parents) {
        super(context);
        this.parents = parents;
        children = new ArrayList<>();
        items = new ArrayList<>();
        // Each parent's children are kept at the same index in children; items starts with the
        // parents only, so everything begins collapsed.
        for (P parent : parents) {
            children.add(getChildrenFromParent(parent));
            items.add(parent);
        }
    }

    abstract protected ArrayList<C> getChildrenFromParent(P parent);

    /**
     * A return of 0 makes the whole parent row toggle; a subclass can return a view id to limit
     * the toggle to that view.
     */
    protected int getOpenChildrenOnClickViewId() {
        return 0;
    }


    @Override
    protected ViewsHolder onViewHolderCreate(ViewGroup parent, int viewType) {
        View view;
        if (viewType == PARENT) {
            view = inflater.inflate(getParentLayoutId(), parent, false);
        } else {
            view = inflater.inflate(getChildLayoutId(), parent, false);

        }
        return new ViewsHolder(view);
    }

    abstract protected int getParentLayoutId();

    abstract protected int getChildLayoutId();

    abstract protected void setChildData(ViewsHolder views, C child, int pos);

    abstract protected void setParentData(ViewsHolder views, P parent, boolean isOpened, int pos);

    abstract protected void setParentActions(ViewsHolder views, P parent, boolean isOpened, int pos);

    abstract protected void setChildActions(ViewsHolder views, C child, int pos);

    @Override
    protected void onViewHolderBind(final ViewsHolder views, final int position) {
        if (views.getItemViewType() == PARENT) {
            // The listener is set on every bind and reads the current adapter position at click
            // time, because inserting or removing children shifts the parents below them.
            View onClickOpenView = views.root;
            if (getOpenChildrenOnClickViewId() != 0)
                onClickOpenView = views.get(getOpenChildrenOnClickViewId());

            onClickOpenView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When onParentClicked returns true, the click is taken and nothing expands or
                    // collapses. It gets the parent's index in parents: its current position, less
                    // the open parent's children when that parent stands above it.
                    if (!onParentClicked(parentOpened == -1 || parentOpened >= getAdapterPosition(views) ? getAdapterPosition(views) : getAdapterPosition(views) - children.get(parentOpened).size())) {
                        // When nothing is open, the clicked parent's children go into items right
                        // after it, and the parent is then redrawn so that setParentData sees it
                        // as open.
                        if (parentOpened == -1) {
                            parentOpened = getAdapterPosition(views);
                            items.addAll(parentOpened + 1, children.get(parentOpened));
                            notifyItemRangeWasInserted(parentOpened + 1, children.get(parentOpened).size());
                            notifyItemWasChanged(parentOpened);
                        } else if (parentOpened == getAdapterPosition(views)) {
                            // Removing at parentOpened + 1 each time works because every removal
                            // shifts the next child into that slot.
                            for (int i = 0; i < children.get(parentOpened).size(); i++)
                                items.remove(parentOpened + 1);
                            notifyItemRangeWasRemoved(parentOpened + 1, children.get(parentOpened).size());
                            notifyItemWasChanged(parentOpened);
                            parentOpened = -1;
                        } else {
                            // Another parent is open: its children are removed and that parent is
                            // redrawn as closed, and then the clicked parent is opened the same
                            // way as above.
                            for (int i = 0; i < children.get(parentOpened).size(); i++)
                                items.remove(parentOpened + 1);
                            notifyItemRangeWasRemoved(parentOpened + 1, children.get(parentOpened).size());
                            notifyItemWasChanged(parentOpened);
                            parentOpened = getAdapterPosition(views);
                            items.addAll(parentOpened + 1, children.get(parentOpened));
                            notifyItemRangeWasInserted(parentOpened + 1, children.get(parentOpened).size());
                            notifyItemWasChanged(parentOpened);
                        }
                    }
                }
            });
            // isOpened tells the subclass to draw the row as expanded.
            boolean isParentOpen = false;
            if (parentOpened == getAdapterPosition(views))
                isParentOpen = true;
            setParentData(views, (P) items.get(position), isParentOpen, position);
            setParentActions(views, (P) items.get(position), isParentOpen, position);
        } else {
            setChildData(views, (C) items.get(position), position);
            setChildActions(views, (C) items.get(position), position);
        }
    }

    /**
     * Subclasses return true to handle a parent click themselves and skip the expand or collapse;
     * which is the parent's index in parents. Example with B open as above: a click on C at
     * position 4 passes 4 - 2 = 2.
     */
    protected boolean onParentClicked(int which) {
        return false;
    }

    @Override
    public int getViewType(int position) {
        // With parentOpened at 1 and two children, positions 2 and 3 are child rows, and positions
        // 0, 1 and 4 are parent rows.
        if (parentOpened == -1) return PARENT;
        else if (position > parentOpened && position <= parentOpened + children.get(parentOpened).size())
            return CHILD;
        else return PARENT;
    }

    @Override
    public int getTotalItemCount() {
        // The count includes the open parent's children, so it grows and shrinks as parents open
        // and close.
        return items.size();
    }
}
