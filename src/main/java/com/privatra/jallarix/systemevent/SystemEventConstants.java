package com.privatra.jallarix.systemevent;

/**
 * The system events the monitors of this package report.
 */
public class SystemEventConstants {

    /**
     * A storage card's state, from the media broadcasts StorageStateMonitor listens to.
     */
    public enum SDCardEvent {
        MOUNTED,
        UNMOUNTED,
        REMOVED,
        BAD_REMOVAL,
        SHARED,
        EJECT
    }
}
