/*
 * Holds the package's C2D_MESSAGE permission name as a compile-time constant.
 */
package com.zalratro.calculator;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.zalratro.calculator.permission.C2D_MESSAGE";
    }
}
