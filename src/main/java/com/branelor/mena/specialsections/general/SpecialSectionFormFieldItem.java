/*
 * Read-only id and name pair for one selectable option of a form field.
 */
package com.branelor.mena.specialsections.general;

public class SpecialSectionFormFieldItem {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
