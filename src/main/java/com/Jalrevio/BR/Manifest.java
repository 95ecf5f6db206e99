/*
 * Holds one permission name for messaging as a string constant.
 */
package com.Jalrevio.BR;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE="com.Jalrevio.BR.permission.C2D_MESSAGE";
    }

}
