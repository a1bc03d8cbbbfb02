// Stand-in for QRecorderStatus of the pririvex camera engine (native, not on Maven Central): a plain value
// class with the members the camera code uses.
package com.pririvex.engine;

public class QRecorderStatus {
}
