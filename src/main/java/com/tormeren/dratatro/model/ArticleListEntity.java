package com.tormeren.dratatro.model;

import com.dratatro.common.model.SerializableModel;

import java.util.List;

/**
 * list stays null when the "list" key is absent.
 */
public final class ArticleListEntity implements SerializableModel {

    @com.c.a.a.c_2(a = "list")
    public List<ArticleEntity> list;
}
