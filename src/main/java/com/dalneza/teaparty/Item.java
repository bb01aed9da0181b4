/*
 * Wraps one Drawable shown in the launcher's item grid.
 */
package com.dalneza.teaparty;

import android.graphics.drawable.Drawable;

public class Item {
	public Drawable drawable;
	
	public Item(Drawable drawable) {	
		this.drawable = drawable;
	}
	
}
