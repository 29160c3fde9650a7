/*
 * Pairs each form field kind with a display label and maps a label string back to its constant.
 */
package com.branelor.mena.enums;

public enum SpecialSectionFieldType {
    TEXT_FIELD ("Text Field"),
    DROPDOWN_MENU ("Dropdown Menu"),
    TEXT_AREA ("Text Area");

    private String field_type;

    SpecialSectionFieldType(String field_type) {
        this.field_type = field_type;
    }

    /**
     * Checks the label against TEXT_FIELD, then DROPDOWN_MENU; any other string, including an
     * unknown label, yields TEXT_AREA, and a null label throws.
     */
    public static SpecialSectionFieldType getSpecialSectionFieldType(String field_type) {
        return TEXT_FIELD.getField_type().contentEquals(field_type) ? TEXT_FIELD
                : DROPDOWN_MENU.getField_type().contentEquals(field_type) ? DROPDOWN_MENU
                : TEXT_AREA;
    }

    public String getField_type() {
        return this.field_type;
    }

    @Override
    public String toString() {
        return field_type;
    }
}
