package com.branelor.mena.dining;

/**
 * A child row of a Menu, built by DiningListAdapter from one of the menu's meals: the title names
 * the meal and the description is its text.
 */
public class Meal {
    private String title;
    private String description;

    public Meal(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
