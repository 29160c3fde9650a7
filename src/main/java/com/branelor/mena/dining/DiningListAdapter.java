/*
 * Turns dining menus into an expandable list. Each Menu is a parent row showing its date. Its
 * non-empty breakfast, lunch and dinner texts become Meal child rows with a title and a
 * description. The base adapter owns the rows and their expanded state and calls these hooks to
 * fill them.
 */
package com.branelor.mena.dining;

import android.content.Context;

import com.branelor.mena.R;
import com.branelor.mena.z_base.BaseExpandableRecyclerViewAdapter;
import com.branelor.mena.z_base.ViewsHolder;

import java.util.ArrayList;

public class DiningListAdapter extends BaseExpandableRecyclerViewAdapter<Menu, Meal> {

    public DiningListAdapter(Context context, ArrayList<Menu> parents) {
        super(context, parents);
    }

    @Override
    protected int getParentLayoutId() {
        return R.layout.dining_parent_item;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.dining_child_item;
    }

    /**
     * Only meals whose text is non-empty are added, always in breakfast, lunch, dinner order. A
     * menu with only lunch and dinner yields two children, LUNCH then DINNER. A menu with none of
     * the three yields an empty list.
     */
    @Override
    protected ArrayList<Meal> getChildrenFromParent(Menu parent) {
        ArrayList<Meal> meals = new ArrayList<>();
        if (parent.getBreakfast() != null && parent.getBreakfast().length() > 0)
            meals.add(new Meal("BREAKFAST", parent.getBreakfast()));
        if (parent.getLunch() != null && parent.getLunch().length() > 0)
            meals.add(new Meal("LUNCH", parent.getLunch()));
        if (parent.getDinner() != null && parent.getDinner().length() > 0)
            meals.add(new Meal("DINNER", parent.getDinner()));

        return meals;
    }

    @Override
    protected void setParentData(ViewsHolder views, Menu item, boolean isExpanded, int position) {
        views.getTextView(R.id.tv_dining_parent_item).setText(item.getDate());
    }

    @Override
    protected void setParentActions(ViewsHolder views, Menu item, boolean isExpanded, int position) {

    }

    @Override
    protected void setChildData(ViewsHolder views, Meal item, int position) {
        views.getTextView(R.id.tv_dining_child_item_title).setText(item.getTitle());
        views.getTextView(R.id.tv_dining_child_item_description).setText(item.getDescription());
    }

    @Override
    protected void setChildActions(ViewsHolder views, Meal item, int position) {

    }

}
