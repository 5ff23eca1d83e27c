/*
 * Maps supported view attribute names to SkinAttr subclasses and builds instances of them, each
 * carrying the resource id plus its entry and type names. isSupported lets callers filter names
 * before create, which returns null for any name not in the map.
 */
package com.dratatro.skin;

import android.content.res.Resources;

import com.dratatro.skin.attr.BackgroundAttr;
import com.dratatro.skin.attr.SkinAttr;
import com.dratatro.skin.attr.TextColorAttr;

import java.util.HashMap;
import java.util.Map;

public final class SkinAttrRegistry {

    public static final Map<String, Class<? extends SkinAttr>> attributeClasses;

    static {
        attributeClasses = new HashMap<String, Class<? extends SkinAttr>>();
        attributeClasses.put("textColor", TextColorAttr.class);
        attributeClasses.put("background", BackgroundAttr.class);
    }

    /**
     * Instantiates through the class's no-arg constructor, and reflection failures surface as
     * RuntimeException. An unknown attrName returns null before any instantiation.
     */
    public static SkinAttr create(String attrName, int resId, String resourceName, String resourceType) {
        Class<? extends SkinAttr> attrClass = SkinAttrRegistry.attributeClasses.get(attrName);
        if (null == attrClass) {
            return null;
        }

        SkinAttr skinAttr;
        try {
            skinAttr = attrClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        skinAttr.attrName = attrName;
        skinAttr.resId = resId;
        skinAttr.entryName = resourceName;
        skinAttr.typeName = resourceType;

        return skinAttr;
    }

    public static SkinAttr createFromResource(Resources res, String attrName, int resId) {
        // For a resId naming @color/primary, the entry name is "primary" and the type name
        // "color".
        return SkinAttrRegistry.create(attrName, resId, res.getResourceEntryName(resId), res.getResourceTypeName(resId));
    }

    public static boolean isSupported(String attrName) {
        return SkinAttrRegistry.attributeClasses.containsKey(attrName);
    }
}
