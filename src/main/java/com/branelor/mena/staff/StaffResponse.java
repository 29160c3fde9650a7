/*
 * Holds the staff list from a staff request; StaffFragment treats a null list as empty.
 */
package com.branelor.mena.staff;

import java.util.ArrayList;

public class StaffResponse {
    private ArrayList<StaffPerson> directories;

    public ArrayList<StaffPerson> getDirectories() {
        return directories;
    }
}
