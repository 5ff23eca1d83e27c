/*
 * Inflates layouts while recording views that opt into skinning and their resource-backed
 * attributes, so those can be re-applied later. Platform widgets pass through onCreateView and
 * dotted class names through SkinViewFactory; both end in applySkinAttrs, which stores a
 * SkinnableView per skinned view and applies it immediately. applySkin re-applies all holders and
 * reset drops them.
 */
package com.dratatro.skin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dratatro.skin.attr.SkinAttr;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class SkinLayoutInflater extends LayoutInflater {

    /**
     * Holders for every view skinned by this inflater; a clone made by cloneInContext starts with
     * its own empty list.
     */
    private List<SkinnableView> skinHolders = new ArrayList<SkinnableView>();

    /**
     * Lets a view built outside inflation register skin attributes; this happens only when the
     * context is an Activity whose inflater is a SkinLayoutInflater, otherwise a plain inflater is
     * returned.
     */
    public static LayoutInflater getSkinInflater(Context context, View view, AttributeSet attributeSet) {
        if (context instanceof Activity) {
            LayoutInflater _res = ((Activity) context).getLayoutInflater();
            if (_res instanceof SkinLayoutInflater) {
                ((SkinLayoutInflater) _res).applySkinAttrs(view, attributeSet);
            }

            return _res;
        }

        return LayoutInflater.from(context);
    }

    private static final String[] CLASS_PREFIXES = {"android.widget.", "android.webkit.", "android.app."};

    public SkinLayoutInflater(Context context) {
        super(context);

        this.setFactory2(new SkinViewFactory());
    }

    /**
     * The LayoutInflater copy constructor carries over the original's factories, so clones keep
     * the SkinViewFactory without calling setFactory2 again.
     */
    public SkinLayoutInflater(LayoutInflater original, Context newContext) {
        super(original, newContext);
    }

    @Override
    public final LayoutInflater cloneInContext(Context newContext) {
        return new SkinLayoutInflater(this, newContext);
    }

    @Override
    protected final View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {

        View view = null;

        // "WebView" fails under android.widget, throwing ClassNotFoundException, and resolves
        // under android.webkit; names matching no prefix fall back to the superclass lookup.
        for (String prefix : CLASS_PREFIXES) {
            try {
                view = this.createView(name, prefix, attrs);
                if (view != null) {
                    break;
                }
            } catch (ClassNotFoundException e) {
                // try the next prefix
            }
        }

        if (null == view) {
            view = super.onCreateView(name, attrs);
        }

        applySkinAttrs(view, attrs);

        return view;
    }

    /**
     * Reuses the holder whose view is the same instance or creates one, then applies the new
     * attribute immediately; returns this for chaining.
     */
    public final SkinLayoutInflater addSkinAttr(View view, String name, int resId) {
        SkinnableView skinnableView = null;
        for (SkinnableView t : skinHolders) {
            if (t.view == view) {
                skinnableView = t;
                break;
            }
        }
        if (skinnableView == null) {
            skinnableView = new SkinnableView(view);
            skinHolders.add(skinnableView);
        }
        if (skinnableView.attrs == null) {
            Set<SkinAttr> attrSet = new HashSet<SkinAttr>();
            skinnableView.attrs = new HashSet<SkinAttr>(attrSet);
        }
        SkinAttr skinAttr = SkinAttrRegistry.createFromResource(view.getResources(), name, resId);
        skinnableView.attrs.add(skinAttr);
        skinAttr.applyTo(view);
        return this;
    }

    public final void applySkin() {
        Iterator<SkinnableView> iterator = skinHolders.iterator();
        while (iterator.hasNext()) {
            SkinnableView holder = iterator.next();
            if (null == holder) {
                iterator.remove();
                continue;
            }
            holder.apply();
        }
    }

    public final void reset() {
        Iterator<SkinnableView> iterator = skinHolders.iterator();
        while (iterator.hasNext()) {
            SkinnableView holder = iterator.next();
            if (null == holder) {
                iterator.remove();
                continue;
            }
            holder.attrs.clear();
        }
        skinHolders.clear();
    }

    public final void applySkinAttrs(View view, AttributeSet attrs) {

        if (view == null) {
            return;
        }

        // Views are skinned only when they carry enable="true" in the skin namespace; an absent or
        // false value leaves the view untouched.
        boolean enable = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/skin",
                "enable", false);
        // not enable
        if (!enable) {
            return;
        }

        int n = attrs.getAttributeCount();
        Set<SkinAttr> skinAttrs = new HashSet<SkinAttr>();
        for (int i = 0; i < n; i++) {
            // Names match in any namespace, but values come only from the skin namespace, so an
            // attribute set solely as android:textColor reads null and is skipped.
            String attrName = attrs.getAttributeName(i);

            // not support
            if (!SkinAttrRegistry.isSupported(attrName)) {
                continue;
            }

            String attrVal = attrs.getAttributeValue("http://schemas.android.com/apk/skin",
                    attrName);
            if (TextUtils.isEmpty(attrVal) || !attrVal.startsWith("@")) {
                continue;
            }

            int resId = -1;

            try {
                // The value must be "@" plus the decimal resource id; a non-numeric value or
                // unknown id throws and is logged, skipping only that attribute.
                resId = Integer.parseInt(attrVal.substring(1));
                Resources resources = view.getResources();
                SkinAttr skinAttr = SkinAttrRegistry.create(attrName, resId, resources.getResourceEntryName(resId),
                        resources.getResourceTypeName(resId));
                if (null != skinAttr) {
                    skinAttrs.add(skinAttr);
                }
            } catch (Exception e) {
                // ignore
                e.printStackTrace();
            }
        }

        if (skinAttrs.isEmpty()) {
            return;
        }

        SkinnableView skinnableView = new SkinnableView(view, skinAttrs);
        skinHolders.add(skinnableView);
        skinnableView.apply();
    }

    final class SkinViewFactory implements LayoutInflater.Factory2 {

        @Override
        public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            // Returning null hands undotted names back to the inflater, which reaches the
            // overridden onCreateView and its prefix search; dotted names are custom class names
            // loaded as given.
            if (name.indexOf('.') == -1) {
                // android官方提供的View，略过
                return null;
            }

            View view = null;

            // Any creation failure leaves view null, so the inflater falls back to its own
            // creation path for this tag.
            try {
                view = createView(name, null, attrs);
                applySkinAttrs(view, attrs);
            } catch (Exception e) {
                // ignore
            }

            return view;
        }

        @Override
        public final View onCreateView(String name, Context context, AttributeSet attrs) {
            return null;
        }
    }
}
