package com.xm4399.lib_choosepic.d;

/**
 * Stand-in for lib_choosepic's SelectionCallback: hears which item (such as a Bucket) was picked.
 */
public interface SelectionCallback<T> {

    void accept(T item);
}
