package com.cydarel.launcher.setting.sub;

/**
 * Hook that CustomPreference calls each time its row view is requested.
 */
public interface ViewCallback{

	/**
	 * If the widget is active return true,or return false.
	 */
	public	boolean isActive();
	
}
