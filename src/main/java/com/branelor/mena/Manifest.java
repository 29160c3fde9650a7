/*
 * Declares the app's C2D_MESSAGE permission string as a constant for code to reference.
 */
package com.branelor.mena;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.branelor.mena.permission.C2D_MESSAGE";
    }
}
