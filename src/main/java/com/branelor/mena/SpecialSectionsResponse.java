/*
 * Response body that carries a version-one section type and a version-two form, read through two
 * getters.
 */
package com.branelor.mena;

import com.branelor.mena.specialsections.v1.SpecialSectionV1Form;
import com.branelor.mena.specialsections.v2.SpecialSectionV2Form;

public class SpecialSectionsResponse {
    private SpecialSectionV1Form section_type;
    private SpecialSectionV2Form form;

    public SpecialSectionV1Form getSection_type() {
        return section_type;
    }

    public SpecialSectionV2Form getForm() {
        return form;
    }
}
