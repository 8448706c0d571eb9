package com.vt.lib.reporter.enumeration;

/**
 * Names the event channels a report can go through. There are two values.
 */
public enum PlatformType {

    /**
     * firebase event channel
     */
    PLATFORM_FIREBASE,

    /**
     * data ranger event channel
     */
    PLATFORM_DATARANGERS
}
