package com.cydarel.launcher.progress;

/**
 * One progress message of the debug-log cleaning: its title, the files removed so far, and at the
 * end whether it ran to the end.
 */
public final class MessageData {
    public CharSequence title;
    public int count;
    public boolean success;
}
