/*
 * Holds a named selection's enabled flag, optional message and position; the constructor starts
 * each instance enabled, with no message and position -1.
 */
package com.tormeren.dratatro.event;

public class SelectionState {
    public String name;
    public boolean enabled;
    /**
     * The TYPE_ strings are static but not final, so any code can reassign them, and the change is
     * seen everywhere.
     */
    public static String TYPE_0 = "0";
    public static String TYPE_1 = "1";
    public static String TYPE_2 = "2";
    public static String TYPE_3 = "3";
    public static String TYPE_4 = "4";
    public static String TYPE_5 = "5";
    public static String TYPE_6 = "6";
    public static String TYPE_7 = "7";
    public String message;
    public int position;

    public SelectionState(String name) {
        this.name = name;
        this.enabled = true;
        this.position = -1;
        this.message = null;
    }
}
