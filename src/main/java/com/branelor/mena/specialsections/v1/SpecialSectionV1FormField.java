/*
 * Adds a list of SpecialSectionFormFieldItem entries to the common field data;
 * SpecialSectionsV1FieldCreator turns that list into a dropdown by taking each item's name in list
 * order.
 */
package com.branelor.mena.specialsections.v1;

import com.branelor.mena.specialsections.general.SpecialSectionAbstractFormField;
import com.branelor.mena.specialsections.general.SpecialSectionFormFieldItem;

import java.util.ArrayList;

public class SpecialSectionV1FormField extends SpecialSectionAbstractFormField {
    // The default params are already in the parent: SpecialSectionAbstractFormField
    private ArrayList<SpecialSectionFormFieldItem> section_items;

    public ArrayList<SpecialSectionFormFieldItem> getSection_items() {
        return section_items;
    }
}
