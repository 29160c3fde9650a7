/*
 * Carries the menus of a dining response; callers treat a null list as empty.
 */
package com.branelor.mena.dining;

import java.util.ArrayList;

public class DiningResponse {
    private ArrayList<Menu> menus;

    public ArrayList<Menu> getMenus() {
        return menus;
    }
}
