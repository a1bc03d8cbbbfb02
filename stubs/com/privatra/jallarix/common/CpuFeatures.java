// Stand-in for CpuFeatures of the jallarix engine's common library (native, not on Maven Central):
// the device performance level the camera code picks its preview size by.
package com.privatra.jallarix.common;

public class CpuFeatures {

    /** Performance level: 2 (HD capable) on a device with four cores or more, else 1. */
    public static int getCpuFeatures() {
        return Runtime.getRuntime().availableProcessors() >= 4 ? 2 : 1;
    }
}
