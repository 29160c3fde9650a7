/*
 * Hosts the app's section screens and switches between them from two side drawers. The current
 * section's icon string, uppercased, is matched to a SectionType, and setFragmentForSection shows
 * the fragment for that type and puts the section name in the title. The left drawer picks a
 * section of the current school, and the right drawer picks another stored school. Both handlers
 * write the shared school, section and section type into appInfo before calling
 * setFragmentForSection, which reads only the current section. setData shows the section already
 * held in appInfo when the screen is first filled.
 */
package com.branelor.mena.main;

import android.view.View;

import com.branelor.mena.AppInfo;
import com.branelor.mena.R;
import com.branelor.mena.about_us.AboutUsFragment;
import com.branelor.mena.athletics.AthleticsFragment;
import com.branelor.mena.database.School;
import com.branelor.mena.dining.DiningFragment;
import com.branelor.mena.documents.DocumentsFragment;
import com.branelor.mena.enums.SectionType;
import com.branelor.mena.events.EventsFragment;
import com.branelor.mena.live_feed.LiveFeedFragment;
import com.branelor.mena.news.NewsFragment;
import com.branelor.mena.notifications.NotificationsFragment;
import com.branelor.mena.settings.SettingsFragment;
import com.branelor.mena.socialmedia.SocialMediaFragment;
import com.branelor.mena.specialsections.SpecialSectionsFragment;
import com.branelor.mena.staff.StaffFragment;
import com.branelor.mena.z_base.BaseFragmentsActivity;

import java.util.Locale;

public class MainActivity extends BaseFragmentsActivity {

    /**
     * Static, so it holds the view of whichever MainActivity ran linkUI last.
     */
    public static View v_main_activity_progress;

    @Override
    protected int getFragmentContainerId() {
        return R.id.fl_main_activity_fragments_container;
    }

    @Override
    protected void onLeftMenuItemClickListener(int pos) {
        // Only acts when the picked section is not the current one, so picking the section on
        // screen again does nothing. The icon must uppercase to a SectionType name, or valueOf
        // throws IllegalArgumentException.
        if (appInfo.getCurrentSection().getId() != appInfo.getSchool().getCustom_sections().get(pos).getId()) {
            // The type is stored as well as the section even though setFragmentForSection derives
            // the type again from the icon; the right-drawer handler compares this stored type
            // against another school's sections.
            appInfo.setCurrentSectionType(SectionType.valueOf(appInfo.getSchool().getCustom_sections().get(pos).getIcon().toUpperCase(Locale.US)));
            appInfo.setCurrentSection(appInfo.getSchool().getCustom_sections().get(pos));
            setFragmentForSection();
        }
    }

    @Override
    protected void onRightMenuItemClickListener(int pos) {
        // pos is used as an index into all stored School objects, so the right drawer's rows are
        // expected to follow the order of this query.
        School school = realm.allObjects(School.class).get(pos);
        if (school.getId() != appInfo.getSchool().getId()) {
            boolean sectionFound = false;
            // Looks for a section in the new school with the same SectionType as the current one,
            // stopping at the first match; e.g. current NEWS and new sections LIVE_FEED, NEWS,
            // EVENTS picks index 1. The type itself needs no update because it already matches.
            for (int i = 0; i < school.getCustom_sections().size() && !sectionFound; i++) {
                if (appInfo.getCurrentSectionType() == SectionType.valueOf(school.getCustom_sections().get(i).getIcon().toUpperCase(Locale.US))) {
                    sectionFound = true;
                    appInfo.setSchool(school);
                    appInfo.setCurrentSection(school.getCustom_sections().get(i));
                    setFragmentForSection();
                }
            }
            // Falls back to the new school's first section; a school with no custom sections makes
            // get(0) throw IndexOutOfBoundsException.
            if (!sectionFound) {
                appInfo.setSchool(school);
                appInfo.setCurrentSectionType(SectionType.valueOf(school.getCustom_sections().get(0).getIcon().toUpperCase(Locale.US)));
                appInfo.setCurrentSection(school.getCustom_sections().get(0));
                setFragmentForSection();
            }
        } else {
            // Picking the school already shown only closes the drawer, without reloading the
            // section.
            closeRightDrawer();
        }
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    protected boolean showActionBar() {
        return false;
    }

    @Override
    protected void linkUI() {
        v_main_activity_progress = views.get(R.id.v_main_activity_progress);
    }

    @Override
    protected void init() {
        if (AppInfo.IS_SINGLE_ORGANIZATION_APP) {
            // INVISIBLE rather than GONE keeps the icon's space, so the rest of the bar keeps its
            // placement.
            views.get(R.id.iv_action_bar_right_menu).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void setData() {
        // Shows whatever section appInfo already holds, so appInfo must have a school and current
        // section before this runs.
        setFragmentForSection();
    }

    @Override
    protected void setActions() {
        views.get(R.id.iv_action_bar_left_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLeftDrawer();
            }
        });

        views.get(R.id.iv_action_bar_right_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRightDrawer();
            }
        });
    }

    //------------------------------- PRIVATE METHODS ------------------------------------

    private void setFragmentForSection() {
        // The title is set first, so it updates even when the switch below has no case for the
        // type.
        views.getTextView(R.id.tv_action_bar_title).setText(appInfo.getCurrentSection().getName());
        // valueOf throws IllegalArgumentException if the icon does not uppercase to a SectionType
        // name. A type with no case leaves the current fragment in place.
        switch (SectionType.valueOf(appInfo.getCurrentSection().getIcon().toUpperCase(Locale.US))) {
            case LIVE_FEED:
                setFragment(new LiveFeedFragment());
                break;
            case NEWS:
                setFragment(new NewsFragment());
                break;
            case ATHLETICS:
                setFragment(new AthleticsFragment());
                break;
            case EVENTS:
                setFragment(new EventsFragment());
                break;
            case HANDBOOK:
            // These three types share AboutUsFragment, just as the four types further down share
            // SpecialSectionsFragment.
            case DISTRICT_POLICIES:
            case ABOUT_US:
                setFragment(new AboutUsFragment());
                break;
            case DINING:
                setFragment(new DiningFragment());
                break;
            case FACULTY:
                setFragment(new StaffFragment());
                break;
            case GET_INVOLVED:
            case ASK_A_QUESTION:
            case REPORT_A_BULLY:
            case CELEBRATE:
                setFragment(new SpecialSectionsFragment());
                break;
            case SOCIAL_MEDIA:
                setFragment(new SocialMediaFragment());
                break;
            case NOTIFICATIONS:
                setFragment(new NotificationsFragment());
                break;
            case DOCUMENTS:
                setFragment(new DocumentsFragment());
                break;
            case SETTINGS:
                setFragment(new SettingsFragment());
                break;
        }
    }
}
