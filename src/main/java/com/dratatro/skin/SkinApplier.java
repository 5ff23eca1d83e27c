/*
 * Single hook through which a skin attribute pushes its value onto a view.
 */
package com.dratatro.skin;

import android.view.View;

public interface SkinApplier{
	void applyTo(View view);
}
