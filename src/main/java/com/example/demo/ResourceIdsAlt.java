/*
 * Exposes a single constant integer resource identifier that the static initializer sets.
 */
package com.example.demo;

public final class ResourceIdsAlt {
	public static final int resId;

	static {
		resId = 2131689786;
	}
}
