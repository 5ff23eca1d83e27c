package com.tormeren.dratatro.model;

import com.dratatro.common.model.SerializableModel;

import java.util.List;

/**
 * list stays null when the "list" key is absent.
 */
public final class ArticleListEntity implements SerializableModel {

    @com.google.gson.annotations.SerializedName("list")
    public List<ArticleEntity> list;
}
