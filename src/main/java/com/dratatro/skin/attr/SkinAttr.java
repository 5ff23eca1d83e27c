package com.dratatro.skin.attr;

import com.dratatro.skin.SkinApplier;

/**
 * 一个可换肤的属性：记录属性名和原资源（id、条目名、类型名），由子类按类型名把当前皮肤的值设到 view 上。
 */
public abstract class SkinAttr implements SkinApplier {

    // 属性名，如 "background"、"textColor"
    public String attrName;

    // 应用自己的资源 id
    public int resId;

    // 资源条目名，皮肤包里按这个名字查找同名资源
    public String entryName;

    // 资源类型名，"color" 或 "drawable"
    public String typeName;
}
