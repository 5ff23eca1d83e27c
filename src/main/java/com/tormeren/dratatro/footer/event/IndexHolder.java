/*
 * Mutable holder for one int index, zero after the no-arg constructor.
 */
package com.tormeren.dratatro.footer.event;

public class IndexHolder {

    public int index;

    public IndexHolder() {}

    public IndexHolder(int index) {
        this.index = index;
    }

}
