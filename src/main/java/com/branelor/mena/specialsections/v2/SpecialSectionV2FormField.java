package com.branelor.mena.specialsections.v2;

import com.branelor.mena.specialsections.general.SpecialSectionAbstractFormField;
import com.branelor.mena.specialsections.general.SpecialSectionFormFieldItem;

import java.util.ArrayList;

public class SpecialSectionV2FormField extends SpecialSectionAbstractFormField {
    // The default params are already in the parent: SpecialSectionAbstractFormField
    private String description;
    /**
     * The entries of dropdown and checkbox fields, in the order they are shown.
     */
    private ArrayList<SpecialSectionFormFieldItem> items;

    /**
     * Builds the intro and conclusion screens, which are not fields of the form. The field type
     * stays null, so no formFields entry is added for them.
     */
    public SpecialSectionV2FormField(String label, String description) {
        this.label = label;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<SpecialSectionFormFieldItem> getItems() {
        return items;
    }
}
