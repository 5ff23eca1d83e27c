package com.tormeren.dratatro.model;

/**
 * iconPath defaults to "" instead of null; label is not serialized.
 */
public class ItemEntity extends BaseEntity {
    @com.c.a.a.c_2(a = "icon")
    private String iconPath;

    @com.c.a.a.c_2(a = "spec_icon")
    public String specIcon;

    @com.c.a.a.c_2(a = "url")
    public String url;

    @com.c.a.a.c_2(a = "package")
    public String packageName;

    public String label;

    public ItemEntity() {
        this.iconPath = "";
    }
}
