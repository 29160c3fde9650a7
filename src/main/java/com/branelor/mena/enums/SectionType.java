/*
 * Maps each app section to a lowercase key string, which toString returns so a constant can be
 * used wherever a section key string is expected.
 */
package com.branelor.mena.enums;

public enum SectionType {
    LIVE_FEED ("live_feed"),
    NEWS ("news"),
    EVENTS ("events"),
    ATHLETICS ("athletics"),
    FACULTY ("staff"),
    DINING ("dining"),
    NOTIFICATIONS ("notifications"),
    DOCUMENTS ("documents"),
    SETTINGS ("settings"),
    /**
     * The key here differs from the constant's name, as it does for FACULTY, so code matching on
     * keys must use these strings rather than name().
     */
    ABOUT_US ("social_media_v2"),
    REPORT_A_BULLY ("report_a_bully"),
    ASK_A_QUESTION ("ask_a_question"),
    GET_INVOLVED ("get_involved"),
    SOCIAL_MEDIA ("social_media"),
    CELEBRATE ("celebrate"),
    HANDBOOK ("handbook"),
    DISTRICT_POLICIES ("district_policies");

    private String key;

    SectionType(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return this.key;
    }

}
