package com.tormeren.dratatro.footer;

import com.dratatro.common.model.ListItem;

/**
 * 空数据
 */
public final class EmptyEntity implements ListItem {

}
