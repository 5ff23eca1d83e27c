package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng's UMessage (push): a delivered push message. after_open says what a click on
 * it does ("go_custom", "go_activity", or anything else to launch the app), activity names the
 * class that "go_activity" opens, and extra holds the message's custom keys and values.
 */
public class UMessage {

    public String after_open;

    public String activity;

    public Map<String, String> extra = new HashMap<>();
}
