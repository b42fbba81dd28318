package com.evdetor.tracker;

/**
 * Compile-time product switches.
 * <p>
 * Flipping a flag lets you disable a whole feature (code is kept but dormant).
 */
public final class Features {

    /** Enables the permission onboarding flow. */
    public static final boolean PERMISSION_ONBOARDING = false;

    /**
     * This class holds only constants and is not meant to be instantiated.
     */
    private Features() {
    }
}
