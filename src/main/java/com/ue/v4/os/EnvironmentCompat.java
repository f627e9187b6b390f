/*
 * Holds a constant string for an unknown media state.
 */
package com.ue.v4.os;

public class EnvironmentCompat {
    private static final String TAG = "EnvironmentCompat";

    public static final String MEDIA_UNKNOWN = "unknown";

}
