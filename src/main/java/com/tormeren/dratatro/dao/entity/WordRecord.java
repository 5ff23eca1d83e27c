package com.tormeren.dratatro.dao.entity;

import com.c.a.a.c_2;
import com.dratatro.common.model.ListItem;

/**
 * 字词/拼音实体类
 *
 */
public final class WordRecord implements ListItem {

    /**
     * The annotation value gives the serialized field name, so renaming the Java field leaves the
     * mapped key unchanged.
     */
    @c_2(a = "id")
    public long id;
    @c_2(a = "word")
    public String word;
    @c_2(a = "letters")
    public String letters;
    @c_2(a = "pinyin")
    public String pinyin;
    /**
     * 更新时间
     */
    @c_2(a = "updateTime")
    public String updateTime;
}
