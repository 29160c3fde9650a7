/*
 * Carries a notifications reply's list; NotificationsFragment treats null as empty.
 */
package com.branelor.mena.notifications;

import java.util.ArrayList;

public class NotificationsResponse {

    private ArrayList<Notification> notifications;

    public ArrayList<Notification> getNotifications() {
        return notifications;
    }
}
