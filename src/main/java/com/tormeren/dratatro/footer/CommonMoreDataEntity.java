/*
 * List row with a title and a type. Lombok adds accessors, equality and constructors taking either
 * nothing or (title, type).
 */
package com.tormeren.dratatro.footer;

import com.dratatro.common.model.ListItem;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public final class CommonMoreDataEntity implements ListItem {
    String title;
    public int type;
}
