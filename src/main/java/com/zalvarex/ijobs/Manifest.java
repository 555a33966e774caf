/*
 * Declares the app's MAPS_RECEIVE permission name as a string constant.
 */
package com.zalvarex.ijobs;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.zalvarex.ijobs.permission.MAPS_RECEIVE";
    }
}
