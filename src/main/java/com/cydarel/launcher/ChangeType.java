/*
 * Three kinds of change an entry can undergo: added, updated or removed.
 */
package com.cydarel.launcher;

public enum ChangeType {
    Add,
    Update,
    Remove;
}
