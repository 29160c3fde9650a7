/*
 * One score line of a schedule item; primary lines render whole and highlighted, others split at
 * the first colon.
 */
package com.branelor.mena.athletics;

@SuppressWarnings("unused")
public class AthleticsScoreLine {

    private int id;
    private boolean primary;
    private String text;

    public int getId() {
        return id;
    }

    public boolean isPrimary() {
        return primary;
    }

    public String getText() {
        return text;
    }
}
