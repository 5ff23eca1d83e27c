package com.tormeren.dratatro.model;

import java.util.List;

/**
 * Shorthand for a Response whose payload is a list of T.
 */
public final class ListWrapper<T> extends Response<List<T>> {

}
