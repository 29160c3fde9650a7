/*
 * Home screen content with two icons. The menu icon opens the activity's left drawer. The schools
 * icon opens the right drawer, but only when more than one School is stored in Realm.
 * Single-organization builds hide the schools icon.
 */
package com.branelor.mena.home;

import android.view.View;

import com.branelor.mena.AppInfo;
import com.branelor.mena.R;
import com.branelor.mena.database.School;
import com.branelor.mena.z_base.BaseFragment;

public class HomeFragment extends BaseFragment {
    
    @Override
    protected int getFragmentLayoutId() {
        return R.layout.home_fragment;
    }
    
    @Override
    protected void linkUI() {
    }
    
    @Override
    protected void init() {
        if (AppInfo.IS_SINGLE_ORGANIZATION_APP) {
            // GONE removes the icon from layout, so its click listener set later can never fire.
            views.get(R.id.iv_home_fragment_schools_icon).setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void setData() {
        
    }
    
    @Override
    protected void setActions() {
        views.get(R.id.iv_home_fragment_menu_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().openLeftDrawer();
            }
        });
        
        views.get(R.id.iv_home_fragment_schools_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With zero or one stored school a tap does nothing, since there is no other
                // school to switch to.
                if (getBaseActivity().getRealm().allObjects(School.class).size() > 1) {
                    getBaseActivity().openRightDrawer();
                }
            }
        });
    }
}
