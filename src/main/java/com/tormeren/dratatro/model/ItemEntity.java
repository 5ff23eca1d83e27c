package com.tormeren.dratatro.model;

/**
 * Gson target for an item with icon urls, a link, a package name and a label.
 */
public class ItemEntity extends BaseEntity {
    @com.google.gson.annotations.SerializedName("icon")
    private String iconPath;

    @com.google.gson.annotations.SerializedName("spec_icon")
    public String specIcon;

    @com.google.gson.annotations.SerializedName("url")
    public String url;

    @com.google.gson.annotations.SerializedName("package")
    public String packageName;

    /**
     * With no annotation, Gson matches this to a JSON key named "label".
     */
    public String label;

    public ItemEntity() {
        // Defaults the private icon path to an empty string instead of null.
        this.iconPath = "";
    }
}
