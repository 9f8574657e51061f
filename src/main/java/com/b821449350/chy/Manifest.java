/*
 * Holds the cross-user permission name as a compile-time constant for code references.
 */
package com.b821449350.chy;

public final class Manifest {
    public static final class permission {
        public static final String INTERACT_ACROSS_USERS_FULL=
                "android.permission.INTERACT_ACROSS_USERS_FULL";
    }
}
