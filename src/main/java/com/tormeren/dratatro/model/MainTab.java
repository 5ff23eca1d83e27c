/*
 * One entry of the main tab bar; selected is set from outside, since nothing here changes it.
 */
package com.tormeren.dratatro.model;

/**
 * Main tab: icon and text resources with a selection flag that starts false; all fields are public
 * and unchecked.
 */
public final class MainTab {
    public int icon;
    public int text;
    public boolean selected;

    public MainTab(int icon, int text) {
        this.icon = icon;
        this.text = text;
    }
}
