package com.dratatro.common.adapter;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

import java.util.List;

/**
 *
 * A list item delegate, for cases where items inside of a list need to act as separate view types
 *
 * @param <T>
 * The type of items managed by the parent adapter
 */
public abstract class ListItemDelegate<T> extends AdapterDelegate<List<T>> {}
