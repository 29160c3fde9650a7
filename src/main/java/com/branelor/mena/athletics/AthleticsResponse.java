/*
 * Wraps the parsed scores_schedules list; AthleticsFragment treats a null list as empty.
 */
package com.branelor.mena.athletics;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class AthleticsResponse {
    private ArrayList<AthleticsScoreSchedule> scores_schedules;

    public ArrayList<AthleticsScoreSchedule> getScores_schedules() {
        return scores_schedules;
    }
}
