/*
 * Holds a v2 form's settings: a font color string, intro and conclusion messages each split into a
 * title and a description, and a version string, beside what SpecialSectionAbstractForm provides
 * for SpecialSectionV2FormField entries. The class only exposes these values through getters and
 * never sets them.
 */
package com.branelor.mena.specialsections.v2;

import com.branelor.mena.specialsections.general.SpecialSectionAbstractForm;

public class SpecialSectionV2Form extends SpecialSectionAbstractForm<SpecialSectionV2FormField> {
    private String font_color;
    private String intro_message_title;
    private String intro_message_description;
    private String conclusion_message_title;
    private String conclusion_message_description;
    private String version;

    public String getFont_color() {
        return font_color;
    }

    public String getIntro_message_title() {
        return intro_message_title;
    }

    public String getIntro_message_description() {
        return intro_message_description;
    }

    public String getConclusion_message_title() {
        return conclusion_message_title;
    }

    public String getConclusion_message_description() {
        return conclusion_message_description;
    }

    public String getVersion() {
        return version;
    }
}
