/*
 * Keeps app-wide state in a Realm object that is also a process-wide singleton. getInstance
 * creates an unmanaged instance lazily unless setAppInfo has installed one, such as a row read
 * from Realm. Fields marked @Ignore live only in memory: the selected school, current section and
 * section type, the single-organization flag and the singleton itself. Device id, default school,
 * token, notification groups and the enabled flag are persisted. SplashScreen fills this state
 * before any other screen opens.
 */
package com.branelor.mena;

import com.branelor.mena.database.School;
import com.branelor.mena.database.Section;
import com.branelor.mena.enums.SectionType;
import com.branelor.mena.settings.NotificationGroup;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class AppInfo extends RealmObject {
    /**
     * Set by SplashScreen: true when the server returns fewer than two secondary organizations,
     * false otherwise.
     */
    @Ignore
    public static boolean IS_SINGLE_ORGANIZATION_APP = false;
    /**
     * Instance returned by getInstance; setAppInfo replaces it.
     */
    @Ignore
    private static AppInfo appInfo;
    private int device_id;
    private School defaultSchool;
    /**
     * School selected in memory, kept apart from the persisted defaultSchool.
     */
    @Ignore
    private School school;
    @Ignore
    private SectionType currentSectionType;
    /**
     * Primary key of the stored row; copyToRealmOrUpdate uses this value to match an existing row.
     */
    @PrimaryKey
    private String gcmToken;
    @Ignore
    private Section currentSection;
    private RealmList<NotificationGroup> notificationGroups;
    private boolean isNotificationEnabled;

    /**
     * The first call with nothing installed creates a new unmanaged AppInfo. Later calls return
     * that same object until setAppInfo replaces it.
     */
    public static AppInfo getInstance() {
        if (appInfo == null)
            appInfo = new AppInfo();
        return appInfo;
    }

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public String getGcmToken() {
        return gcmToken;
    }

    public void setGcmToken(String gcmToken) {
        this.gcmToken = gcmToken;
    }

    public School getSchool() {
        return school;
    }

    public void setSchool(School school) {
        this.school = school;
    }

    public static void setAppInfo(AppInfo appInfo) {
        AppInfo.appInfo = appInfo;
    }

    public SectionType getCurrentSectionType() {
        return currentSectionType;
    }

    public void setCurrentSectionType(SectionType currentSectionType) {
        this.currentSectionType = currentSectionType;
    }

    public Section getCurrentSection() {
        return currentSection;
    }

    public void setCurrentSection(Section section) {
        this.currentSection = section;
    }

    public School getDefaultSchool() {
        return defaultSchool;
    }

    public void setDefaultSchool(School defaultSchool) {
        this.defaultSchool = defaultSchool;
    }

    public RealmList<NotificationGroup> getNotificationGroups() {
        return notificationGroups;
    }

    public void setNotificationGroups(RealmList<NotificationGroup> notificationGroups) {
        this.notificationGroups = notificationGroups;
    }

    public boolean isNotificationEnabled() {
        return isNotificationEnabled;
    }

    public void setIsNotificationEnabled(boolean isNotificationEnabled) {
        this.isNotificationEnabled = isNotificationEnabled;
    }
}
