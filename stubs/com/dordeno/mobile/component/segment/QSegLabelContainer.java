// Stand-in for the segmentation AI SDK's connected-label result (com.dordeno.mobile.component.segment.QSegLabelContainer,
// native library and model, not served by Maven Central): only the members the code calls.
package com.dordeno.mobile.component.segment;

public class QSegLabelContainer {
}
