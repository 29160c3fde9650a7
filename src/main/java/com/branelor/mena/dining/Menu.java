package com.branelor.mena.dining;

/**
 * One day's menu, filled from the response. Any meal may be null or empty, and the adapter then
 * leaves it out.
 */
public class Menu {
    private String date;
    private String breakfast;
    private String lunch;
    private String dinner;

    public String getDate() {
        return date;
    }

    public String getBreakfast() {
        return breakfast;
    }

    public String getLunch() {
        return lunch;
    }

    public String getDinner() {
        return dinner;
    }
}
