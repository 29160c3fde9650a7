/*
 * Data holder for one staff member, carried from the staff list to the detail screen. It is
 * Serializable so StaffFragment can put it in a fragment's arguments Bundle, and it has only
 * getters, so nothing here sets its fields.
 */
package com.branelor.mena.staff;

import java.io.Serializable;

public class StaffPerson implements Serializable {

    private int id;
    private String full_name;
    private String title;
    private String department;
    private String email;
    private String phone_number;
    private String avatar;

    public int getId() {
        return id;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getTitle() {
        return title;
    }

    public String getDepartment() {
        return department;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getAvatar() {
        return avatar;
    }
}
