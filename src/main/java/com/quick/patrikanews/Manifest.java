/*
 * Holds one permission name string, C2D_MESSAGE, scoped to this package.
 */
package com.quick.patrikanews;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE="com.quick.patrikanews.permission.C2D_MESSAGE";
    }
}
