/*
 * Holds one integer resource identifier, assigned once in a static initializer.
 */
package com.example.demo;

public final class ResourceIds {
	public static final int resId;

	static {
		resId = 2131427447;
	}
}
