/*
 * Maps layout attribute names to the attribute classes that can reskin them and builds configured
 * instances of those classes. create returns null for an unmapped name, and isSkinAttr answers the
 * same question without building anything.
 */
package com.dratatro.skin;

import com.dratatro.skin.handler.BackgroundAttr;
import com.dratatro.skin.handler.SkinAttr;
import com.dratatro.skin.handler.TextColorAttr;

import java.util.HashMap;
import java.util.Map;

public final class SkinAttrFactory{

    /**
     * Keys must match attribute names exactly as looked up; a name missing here is never skinned.
     */
    public static final Map<String, Class<? extends SkinAttr>> handlerClasses = new HashMap<>();
    
    static{
        handlerClasses.put("textColor", TextColorAttr.class);
        handlerClasses.put("background", BackgroundAttr.class);
    }
    
    public static SkinAttr create(String attrName, int id,String entryName,String typeName) {
        final Class<? extends SkinAttr> attrClass = handlerClasses.get(attrName);
        if (attrClass == null) {
            return null;
        }
        final SkinAttr attr;
        try {
            // Needs a public no-argument constructor; any reflection failure is rethrown unchecked
            // instead of returning null.
            attr = attrClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        
        
        attr.attrName = attrName;
        
        
        
        attr.resId = id;
        attr.entryName = entryName;
        attr.typeName = typeName;
        return attr;
    }
    
    public static boolean isSkinAttr(String attrName) {
        return handlerClasses.containsKey(attrName);
    }
}
