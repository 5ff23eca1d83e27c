package com.dratatro.common.model;

import java.io.Serializable;

/**
 * Base abstraction for serializable model objects
 */
public interface SerializableModel extends Serializable {}
