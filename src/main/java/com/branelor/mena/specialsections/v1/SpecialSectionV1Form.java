/*
 * Holds a v1 form's disclaimer note, a list of field name strings and a success message, on top of
 * SpecialSectionAbstractForm typed with SpecialSectionV1FormField; the class only exposes them
 * through getters.
 */
package com.branelor.mena.specialsections.v1;

import com.branelor.mena.specialsections.general.SpecialSectionAbstractForm;

import java.util.ArrayList;

public class SpecialSectionV1Form extends SpecialSectionAbstractForm<SpecialSectionV1FormField> {
    private String disclaimer_note;
    private ArrayList<String> fields_list;
    private String success_message;

    public String getDisclaimer_note() {
        return disclaimer_note;
    }

    public ArrayList<String> getFields_list() {
        return fields_list;
    }

    public String getSuccess_message() {
        return success_message;
    }
}
