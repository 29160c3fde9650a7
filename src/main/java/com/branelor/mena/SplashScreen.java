/*
 * Loading screen that refreshes the local Realm copy of organizations and notification groups,
 * then opens the home screen. init chains two requests: the secondary organizations for the parent
 * organization id resource, then the notification groups, authorized by the first organization's
 * token. The second success handler rebuilds the tables and keeps the user's checked groups and
 * default school. It then sets the single-organization flag, fills the AppInfo singleton, starts
 * HomeActivity and finishes. Both onError overrides have empty bodies.
 */
package com.branelor.mena;

import android.content.Intent;

import com.branelor.mena.database.Filter;
import com.branelor.mena.database.School;
import com.branelor.mena.database.Section;
import com.branelor.mena.home.HomeActivity;
import com.branelor.mena.retrofit.CustomCallback;
import com.branelor.mena.retrofit.RestClient;
import com.branelor.mena.settings.NotificationGroup;
import com.branelor.mena.z_base.BaseActivity;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class SplashScreen extends BaseActivity {
    /**
     * Intent extra read from this activity's intent and passed unchanged to HomeActivity,
     * defaulting to false.
     */
    public static final String OPEN_NOTIFICATIONS = "open_notifications";

    @Override
    protected int getActivityLayoutId() {
        return R.layout.splash_screen;
    }

    @Override
    protected boolean showActionBar() {
        return false;
    }

    @Override
    protected void linkUI() {

    }

    @Override
    protected void init() {
        final String parent_organization_id = getString(R.string.parent_organization_id);
        RestClient.getApi().getSecondOrganizations(parent_organization_id, new CustomCallback<SecondaryOrganizationsResponse>(this) {
            @Override
            public void onSuccess(final SecondaryOrganizationsResponse secondaryOrganizationsResponse) {
                // get(0) needs at least one secondary organization; the first one's token goes
                // with the groups request.
                RestClient.getApi().getNotificationGroups(parent_organization_id, secondaryOrganizationsResponse.getSecondary_organizations().get(0).getToken(), new CustomCallback<NotificationGroupsResponse>(SplashScreen.this) {
                    @Override
                    public void onSuccess(NotificationGroupsResponse notificationGroupsResponse) {
                        // The stored AppInfo row, or null when none has been saved yet.
                        AppInfo appInfo = realm.where(AppInfo.class).findFirst();
                        // -1 means there is no default school to restore.
                        int defaultSchoolId = -1;
                        if (appInfo != null && appInfo.getDefaultSchool() != null)
                            defaultSchoolId = appInfo.getDefaultSchool().getId();
                        // Remember which groups were checked so the choice survives the refresh
                        ArrayList<Integer> notificationGroupsChecked = new ArrayList<Integer>();
                        RealmResults<NotificationGroup> notificationGroups = realm.allObjects(NotificationGroup.class);
                        for (NotificationGroup notificationGroup : notificationGroups)
                            if (notificationGroup.isChecked())
                                notificationGroupsChecked.add(notificationGroup.getId());
                        realm.beginTransaction();
                        // Deletes the cached rows. The checked group ids and the default school id
                        // were read above because these rows are removed here.
                        realm.clear(School.class);
                        realm.clear(Section.class);
                        realm.clear(Filter.class);
                        realm.clear(NotificationGroup.class);
                        realm.copyToRealmOrUpdate(notificationGroupsResponse.getGroups());
                        realm.copyToRealmOrUpdate(secondaryOrganizationsResponse.getSecondary_organizations());
                        // Queries again after the copy and re-checks groups whose ids were checked
                        // before. Example: groups 3 and 7 were checked and the server returns 3, 5
                        // and 7; then 3 and 7 are checked again and 5 keeps the value the server
                        // sent.
                        notificationGroups = realm.allObjects(NotificationGroup.class);
                        for (int i = 0; i < notificationGroups.size(); i++) {
                            if (notificationGroupsChecked.contains(notificationGroups.get(i).getId()))
                                notificationGroups.get(i).setIsChecked(true);
                        }

                        // Links the default school again, by id, to the newly stored row. appInfo
                        // is non-null here, because the id is only set when it is. If that id is
                        // gone, findFirst gives null and the fallback below takes over.
                        if (defaultSchoolId != -1)
                            appInfo.setDefaultSchool(realm.where(School.class).equalTo("id", defaultSchoolId).findFirst());
                        realm.commitTransaction();
                        // Example: one organization returned gives true; two or more give false.
                        if (secondaryOrganizationsResponse.getSecondary_organizations().size() < 2)
                            AppInfo.IS_SINGLE_ORGANIZATION_APP = true;
                        else
                            AppInfo.IS_SINGLE_ORGANIZATION_APP = false;
                        // Installs the stored row as the singleton; without one, getInstance
                        // creates an unmanaged AppInfo.
                        if (appInfo != null)
                            AppInfo.setAppInfo(appInfo);
                        appInfo = AppInfo.getInstance();
                        // Collects every stored group into a standalone list for AppInfo.
                        RealmList<NotificationGroup> result = new RealmList<NotificationGroup>();
                        result.addAll(realm.allObjects(NotificationGroup.class));
                        // Writing a field of a managed row changes Realm, so the write has to run
                        // inside a transaction.
                        realm.beginTransaction();
                        appInfo.setNotificationGroups(result);
                        realm.commitTransaction();
                        // Falls back to the first school. At least one exists, because get(0)
                        // above succeeded and those organizations were stored as School rows. Only
                        // a new AppInfo gets the empty token; a stored one keeps its token.
                        if (appInfo.getDefaultSchool() == null) {
                            realm.beginTransaction();
                            if (appInfo.getGcmToken() == null)
                                appInfo.setGcmToken("");
                            appInfo.setDefaultSchool(realm.allObjects(School.class).first());
                            // Inserts or updates the row, keyed by token. The singleton is then
                            // swapped for the first stored AppInfo row, so later reads use the
                            // managed object.
                            realm.copyToRealmOrUpdate(appInfo);
                            realm.commitTransaction();
                            AppInfo.setAppInfo(realm.allObjects(AppInfo.class).first());
                            // The selected school is @Ignore, so it is set in memory after the row
                            // is stored.
                            AppInfo.getInstance().setSchool(appInfo.getDefaultSchool());
                        } else
                            appInfo.setSchool(appInfo.getDefaultSchool());

                        // Passes the notification flag on to the home screen.
                        startActivity(new Intent(SplashScreen.this, HomeActivity.class).putExtra(OPEN_NOTIFICATIONS, getIntent().getBooleanExtra(OPEN_NOTIFICATIONS, false)));
                        // Finishing removes the splash screen from the back stack.
                        finish();
                    }

                    @Override
                    public void onError(RetrofitError error) {

                    }
                });
            }

            @Override
            public void onError(RetrofitError error) {

            }
        });
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setActions() {

    }
}
