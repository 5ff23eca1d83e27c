/*
 * Holds a string key and value pair, both set by the constructor.
 */
package com.tormeren.dratatro.event;

/**
 * Key-Value事件data
 */
public class KeyValue {
    public String key;
    public String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
