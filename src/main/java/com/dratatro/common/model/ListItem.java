package com.dratatro.common.model;

import java.io.Serializable;

/**
 * Marker for anything shown as one row of a list: entities, headers and placeholders alike.
 * Serializable so an item can be passed whole in a Bundle.
 */
public interface ListItem extends Serializable {}
