/*
 * One selectable option: a selected flag, a name, an index and a string value, plus shared static
 * codes "0" to "7".
 */
package com.tormeren.dratatro.footer.event;

public class OptionState {
    public boolean selected;
    public String name;
    public int index;
    public String value;
    /**
     * These statics belong to the class, not to any one option, and are not final, so an
     * assignment is seen by every reader.
     */
    public static String codeZero = "0";
    public static String codeOne = "1";
    public static String codeTwo = "2";
    public static String codeThree = "3";
    public static String codeFour = "4";
    public static String codeFive = "5";
    public static String codeSix = "6";
    public static String codeSeven = "7";

    public OptionState(boolean selected, String name, int index, String value) {
        this.name = name;
        this.selected = selected;
        this.index = index;
        this.value = value;
    }
}
