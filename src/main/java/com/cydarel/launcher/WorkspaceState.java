/*
 * The four workspace states; the tasks and animators here compare the workspace state with
 * OVERVIEW.
 */
package com.cydarel.launcher;

enum WorkspaceState {
	NORMAL, SPRING_LOADED, SMALL, OVERVIEW;
}
