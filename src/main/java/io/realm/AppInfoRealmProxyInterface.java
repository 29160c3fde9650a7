/*
 * Getter and setter pairs through which Realm reads and writes each stored field of AppInfo: the
 * push token, device id, default school, notification groups and the notification switch.
 */
package io.realm;

public interface AppInfoRealmProxyInterface {
    /**
     * RegistrationIntentService sets this token after a successful device registration.
     */
    public String realmGet$gcmToken();
    public void realmSet$gcmToken(String value);
    public int realmGet$device_id();
    public void realmSet$device_id(int value);
    public com.branelor.mena.database.School realmGet$defaultSchool();
    public void realmSet$defaultSchool(com.branelor.mena.database.School value);
    public RealmList<com.branelor.mena.settings.NotificationGroup> realmGet$notificationGroups();
    public void realmSet$notificationGroups(RealmList<com.branelor.mena.settings.NotificationGroup> value);
    public boolean realmGet$isNotificationEnabled();
    public void realmSet$isNotificationEnabled(boolean value);
}
