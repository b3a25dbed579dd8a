package com.cydarel.launcher;

/**
 * Kept by the edit mode's pager, which makes one and uses nothing of it.
 */
final class PreviewBuffer {
}
