/*
 * Response body listing notification groups; SplashScreen copies getGroups into Realm.
 */
package com.branelor.mena;

import com.branelor.mena.settings.NotificationGroup;

import io.realm.RealmList;

public class NotificationGroupsResponse {
    private RealmList<NotificationGroup> groups;

    public RealmList<NotificationGroup> getGroups() {
        return groups;
    }
}
