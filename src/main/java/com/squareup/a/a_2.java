/*
 * Bundles an owner, a u value, two flags, an int, a drawable, a string and a tag with a weakly
 * held target, so the target can be garbage collected while this object lives. The reference is an
 * a_3, registered with the owner's queue j and pointing back at this object, so whoever drains
 * that queue can tell which instance lost its target.
 */
package com.squareup.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

abstract class a_2<T> {
    final r a;
    final u b;
    final WeakReference<T> c;
    final boolean d;
    final boolean e;
    final int f;
    final Drawable g;
    final String h;
    final Object i;

    boolean j;
    boolean k;

    a_2(r owner, T target, u b, boolean d, boolean e, int f, Drawable g, String h, Object tag) {
        this.a = owner;
        this.b = b;
        // A null target gives a null reference, and c() then returns null.
        this.c = target == null ? null : new a_3<>(this, target, owner.j);
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        // With no tag given, the object itself serves as the tag, so i is never null.
        this.i = (tag != null ? tag : this);
    }

    abstract void a(Bitmap result, r.d_2 from);

    abstract void a();

    void b() {
        k = true;
    }

    final T c() {
        return c == null ? null : c.get();
    }

    /* package */
    static final class a_3<M> extends WeakReference<M> {
        final a_2 a;

        public a_3(a_2 owner, M referent, ReferenceQueue<? super M> q) {
            super(referent, q);
            this.a = owner;
        }
    }
}
