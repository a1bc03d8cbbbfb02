// Stands in for the capture engine's export (recording) parameters, part of the native camera
// engine's Java API: QCaptureEngine only hands the object to its native StartRecord call as is.
package com.taltatix.engine;

public class QCaptureExportParam {
}
