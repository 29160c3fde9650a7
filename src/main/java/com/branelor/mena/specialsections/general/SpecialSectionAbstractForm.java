package com.branelor.mena.specialsections.general;

import java.util.ArrayList;

/**
 * All forms will be extended from this parent class. The field type is given by each child, so
 * Gson reads the fields list as that type.
 */
public abstract class SpecialSectionAbstractForm<T extends SpecialSectionAbstractFormField> {
    // Common params shared by every form; custom params can be added by every child
    protected ArrayList<T> fields;
    /**
     * The full address the filled form is posted to; it starts with the API base URL.
     */
    protected String url;

    public ArrayList<T> getFields() {
        return fields;
    }

    public String getUrl() {
        return url;
    }
}
