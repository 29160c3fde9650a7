package com.branelor.mena.notifications;

/**
 * One notification, filled from the response. The day and month are kept as the texts shown.
 */
public class Notification {

    private String day;
    private String month;
    private String message;

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getMessage() {
        return message;
    }
}
