/*
 * Wraps the platform user handle so that two wrappers are equal, and hash alike, exactly when
 * their users are; myUserHandle gives the user this process runs as.
 */
package com.cydarel.launcher.compat;

import android.os.Process;
import android.os.UserHandle;

/**
 * The user whose apps a package change concerns.
 */
public final class UserHandleCompat {
    private final UserHandle user;

    private UserHandleCompat(UserHandle user) {
        this.user = user;
    }

    public static UserHandleCompat myUserHandle() {
        return new UserHandleCompat(Process.myUserHandle());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UserHandleCompat && user.equals(((UserHandleCompat) other).user);
    }

    @Override
    public int hashCode() {
        return user.hashCode();
    }
}
