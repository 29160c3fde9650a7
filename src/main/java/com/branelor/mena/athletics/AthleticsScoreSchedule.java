/*
 * Read-only holder for one athletics event: the away and home teams with their scores, a title,
 * venue and address parts, the date split into pieces, map coordinates, two flags and a list of
 * score lines. Nothing in the class assigns its fields, so each getter returns the Java default
 * (null, 0 or false) unless the private fields are filled from outside, for example by reflection.
 */
package com.branelor.mena.athletics;

import java.util.ArrayList;

public class AthleticsScoreSchedule {

    private int id;
    /**
     * Scores are kept as text, so a caller must parse them before comparing or adding.
     */
    private String away_score, away_team;
    private String home_score, home_team;
    private String title, place, address, city_state, state, zip;
    private String formatted_date, day, month, time, year;
    /**
     * With no value written, both coordinates stay 0.0f.
     */
    private float latitude, longitude;

    private boolean multi_line;
    private boolean versus;

    /**
     * Stays null unless filled from outside.
     */
    private ArrayList<AthleticsScoreLine> score_lines;

    // getters

    public int getId() {
        return id;
    }

    public String getAway_score() {
        return away_score;
    }

    public String getAway_team() {
        return away_team;
    }

    public String getHome_score() {
        return home_score;
    }

    public String getHome_team() {
        return home_team;
    }

    public String getTitle() {
        return title;
    }


    public String getPlace() {
        return place;
    }

    public String getAddress() {
        return address;
    }

    public String getCity_state() {
        return city_state;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public String getFormatted_date() {
        return formatted_date;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getTime() {
        return time;
    }

    public String getYear() {
        return year;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public boolean isVersus() {
        return versus;
    }

    public boolean isMulti_line() {
        return multi_line;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes lines changes this
     * schedule's data.
     */
    public ArrayList<AthleticsScoreLine> getScore_lines() {
        return score_lines;
    }
}
