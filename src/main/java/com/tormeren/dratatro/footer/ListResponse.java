/*
 * Reply whose result is a list of T, which fixes ApiResponse's payload type.
 */
package com.tormeren.dratatro.footer;

import java.util.List;

public final class ListResponse<T> extends ApiResponse<List<T>> {
}
