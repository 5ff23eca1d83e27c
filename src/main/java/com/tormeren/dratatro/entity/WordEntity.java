package com.tormeren.dratatro.entity;

import com.dratatro.common.model.SerializableModel;

public final class WordEntity implements SerializableModel {

    /**
     * The Java name wordId is paired with the annotation string "id".
     */
    @com.c.a.a.c_2(a = "id")
    public long wordId;

    @com.c.a.a.c_2(a = "word")
    public String word;

    @com.c.a.a.c_2(a = "pinyin")
    public String pinyin;

    @com.c.a.a.c_2(a = "letters")
    public String letters;

    @com.c.a.a.c_2(a = "updateTime")
    public String updateTime;
}
