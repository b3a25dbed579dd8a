package com.cydarel.launcher;

/**
 * Marks a callback that the launcher keeps while a widget's adding waits; it declares nothing.
 */
interface DeferredWidgetInfo {
}
