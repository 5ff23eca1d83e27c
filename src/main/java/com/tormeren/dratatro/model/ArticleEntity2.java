package com.tormeren.dratatro.model;

import com.c.a.a.c_2;
import java.io.Serializable;

/**
 * Every string field starts empty rather than null, and the item starts unchecked.
 */
public class ArticleEntity2 implements Serializable {

    /**
     * 标题
     */
    @c_2(a = "title")
    public String title = "";

    /**
     * 内容
     */
    @c_2(a = "content")
    public String content = "";

    /**
     * 图片
     */
    @c_2(a = "pic")
    public String pic = "";

    /**
     * 跳转地址
     */
    @c_2(a = "url")
    public String url = "";

    /**
     * 摘要
     */
    public String summary = "";

    /**
     * 选中状态
     */
    public boolean checked = false;
}
