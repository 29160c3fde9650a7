/*
 * Builds the shared two-drawer shell for screens that host fragments. During setup, the left
 * drawer lists the current school's custom sections and the right drawer lists every School record
 * in Realm, and each list gets a header row. A click in either list is shifted by one to skip that
 * header, closes its drawer and passes the data index to a subclass hook. Fragments are swapped or
 * stacked in the container the subclass names, and Back pops that stack, first letting the social
 * media web view step back through its history. onResume refreshes the left header logo for the
 * current organization alias and caches the resource ids it finds.
 */
package com.branelor.mena.z_base;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.branelor.mena.AppInfo;
import com.branelor.mena.LeftMenuListAdapter;
import com.branelor.mena.R;
import com.branelor.mena.RightMenuListAdapter;
import com.branelor.mena.database.School;
import com.branelor.mena.home.HomeActivity;
import com.branelor.mena.main.MainActivity;
import com.branelor.mena.socialmedia.SocialMediaFragment;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public abstract class BaseFragmentsActivity extends BaseActivity
{
    protected AppInfo appInfo;
    private DrawerLayout drawerLayout;
    /**
     * Set only when the activity running setup is a MainActivity, so other code can reach its
     * drawer; it holds whichever MainActivity last ran doStuffBeforeLinkUI.
     */
    public static DrawerLayout dl_main_activity;

    protected FragmentManager fragmentManager;
    /**
     * Weak references let detached fragments be collected; entries are added on every attach and
     * never removed here, so getFragments has to skip cleared ones.
     */
    protected ArrayList<WeakReference<Fragment>> fragments = new ArrayList<>();

    private ListView lv_left_menu;
    private ListView lv_right_menu;
    /**
     * Maps an organization alias to its logo drawable id; aliases with no matching drawable are
     * never stored, so the lookup is repeated on every resume.
     */
    private HashMap<String, Integer> leftMenuHeaderImageIds;
    private ViewsHolder leftMenuHeaderViews;
    private LeftMenuListAdapter leftMenuListAdapter;

    
    /**
     * Global switch: while false, onBackPressed ignores Back entirely.
     */
    public static boolean CAN_BACK_BE_PRESSED = true;

    
    @Override
    protected void doStuffBeforeLinkUI()
    {
        leftMenuHeaderImageIds = new HashMap<>();

        fragmentManager = getFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener()
        {
            @Override
            public void onBackStackChanged()
            {
            }
        });

        drawerLayout = (DrawerLayout) views.get(R.id.drawerLayout);

        if (this instanceof MainActivity)
        {
            dl_main_activity = drawerLayout;
        }

        lv_left_menu = (ListView) views.get(R.id.lv_left_menu);
        lv_right_menu = (ListView) views.get(R.id.lv_right_menu);

        appInfo = AppInfo.getInstance();

        // Inflated with the list as parent but not attached, so it gets list layout params; added
        // as a header, it occupies position 0 and shifts every item down by one.
        View left_menu_header = getLayoutInflater().inflate(R.layout.left_menu_header, lv_left_menu, false);
        leftMenuHeaderViews = new ViewsHolder(left_menu_header);
        lv_left_menu.addHeaderView(left_menu_header);
        lv_left_menu.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                // Position 0 is the header row and is ignored; a tap on row 3 passes index 2 into
                // the section list.
                if (position - 1 >= 0)
                {
                    closeLeftDrawer();
                    onLeftMenuItemClickListener(position - 1);
                }
            }
        });
        leftMenuListAdapter = new LeftMenuListAdapter(this, new ArrayList<>(appInfo.getSchool().getCustom_sections()));
        lv_left_menu.setAdapter(leftMenuListAdapter);

        View right_menu_header = getLayoutInflater().inflate(R.layout.right_menu_header, lv_right_menu, false);
        right_menu_header.findViewById(R.id.iv_right_menu_header_close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                drawerLayout.closeDrawer(lv_right_menu);
            }
        });
        lv_right_menu.addHeaderView(right_menu_header);
        lv_right_menu.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                if (position - 1 >= 0)
                {
                    closeRightDrawer();

                    onRightMenuItemClickListener(position - 1);

                    // The right-menu hook may change the current school, so MainActivity reloads
                    // the left sections afterwards, and onResume then swaps the header logo to
                    // match the new alias.
                    if (BaseFragmentsActivity.this instanceof MainActivity)
                    {
                        leftMenuListAdapter.changeArrayItems(appInfo.getSchool().getCustom_sections());
                    }

                    onResume();
                }
            }
        });
        lv_right_menu.setAdapter(new RightMenuListAdapter(this, new ArrayList<>(realm.allObjects(School.class))));

        drawerLayout.setDrawerListener(new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close));

        // Single-organization builds lock the school-picker drawer closed so it cannot be swiped
        // open.
        if (AppInfo.IS_SINGLE_ORGANIZATION_APP)
        {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, lv_right_menu);
        }
    }


    @Override
    public void onAttachFragment(Fragment fragment)
    {
        fragments.add(new WeakReference<>(fragment));
    }


    public List<Fragment> getFragments()
    {
        ArrayList<Fragment> ret = new ArrayList<>();
        for(WeakReference<Fragment> ref : fragments)
        {
            Fragment f = ref.get();
            if(f != null)
            {
                if(f.isVisible())
                    ret.add(f);
            }
        }

        return ret;
    }


    public void setFragment(Fragment fragment)
    {
        // Pops every entry, including the first, so the new fragment becomes the only back stack
        // entry; its name is the class name, which onBackPressed compares against.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        fragmentManager
            .beginTransaction()
            .replace(getFragmentContainerId(), fragment)
            .addToBackStack(fragment.getClass().getName())
            .commit();

        // Runs the commit at once, so the back stack and container are up to date when this method
        // returns.
        fragmentManager.executePendingTransactions();
    }


    public void addFragment(Fragment fragment)
    {
        fragmentManager
            .beginTransaction()
            .add(getFragmentContainerId(), fragment, "" + System.currentTimeMillis())
            .addToBackStack(fragment.getTag())
            .commit();

        fragmentManager.executePendingTransactions();
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBackPressed()
    {
        if (CAN_BACK_BE_PRESSED)
        {

            // If the top entry is the social media fragment and its web view has history, Back
            // navigates the page instead of the fragments.
            if (fragmentManager
                .getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1)
                .getName().contentEquals(SocialMediaFragment.class.getName())
                && SocialMediaFragment.wv_social_media_fragment.canGoBack()
                )
            {
                SocialMediaFragment.wv_social_media_fragment.goBack();
            }
            else if (fragmentManager.getBackStackEntryCount() > 1)
            {
                fragmentManager.popBackStack();
            }
            else
            {
                finish();
            }
        }
    }


    public void openLeftDrawer()
    {
        drawerLayout.openDrawer(lv_left_menu);
    }


    public void openRightDrawer()
    {
        drawerLayout.openDrawer(views.get(R.id.lv_right_menu));
    }


    public void closeLeftDrawer()
    {
        drawerLayout.closeDrawer(lv_left_menu);
    }


    public void closeRightDrawer()
    {
        drawerLayout.closeDrawer(lv_right_menu);
    }


    public Realm getRealm()
    {
        return realm;
    }

    
    @Override
    protected void onStart()
    {
        super.onStart();

        // HomeActivity reloads the left sections on every start, picking up any change to the
        // current school.
        if (this instanceof HomeActivity)
        {
            leftMenuListAdapter.changeArrayItems(appInfo.getSchool().getCustom_sections());
        }
    }


    @Override
    protected void onResume()
    {
        super.onResume();

        // The drawable name is the alias lowercased with the US locale, with spaces and slashes
        // turned into underscores: alias "St Mary/North" gives "left_slider_logo_st_mary_north".
        if (!leftMenuHeaderImageIds.containsKey(appInfo.getSchool().getOrganization_alias()))
        {
            /** looks up the drawable 'left_slider_logo_<alias>' and caches its id when found */
            int leftMenuHeaderImageId = getResources().getIdentifier("left_slider_logo_" + appInfo.getSchool().getOrganization_alias().toLowerCase(Locale.US).replaceAll("[ /]", "_"), "drawable", getPackageName());
            // getIdentifier returns 0 when no such drawable exists; then nothing is cached and the
            // header keeps its current image.
            if (leftMenuHeaderImageId != 0)
            {
                leftMenuHeaderImageIds.put(appInfo.getSchool().getOrganization_alias(), leftMenuHeaderImageId);
            }
        }
        if (leftMenuHeaderImageIds.get(appInfo.getSchool().getOrganization_alias()) != null)
        {
            leftMenuHeaderViews.getImageView(R.id.iv_left_menu_header_logo).setImageResource(leftMenuHeaderImageIds.get(appInfo.getSchool().getOrganization_alias()));
        }
    }

    
    /**
     * Receives an index into the left adapter's items, with the header excluded, after the left
     * drawer has closed.
     */
    protected abstract void onLeftMenuItemClickListener(int position);

    
    /**
     * Receives an index into the School list; it runs before the left menu refresh and onResume,
     * so a school change made here shows at once.
     */
    protected abstract void onRightMenuItemClickListener(int position);

    
    /**
     * The container id that setFragment and addFragment place fragments into.
     */
    protected abstract int getFragmentContainerId();
}
