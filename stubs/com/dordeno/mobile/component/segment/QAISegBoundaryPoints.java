// Stand-in for the segmentation AI SDK's mask boundary result (com.dordeno.mobile.component.segment.QAISegBoundaryPoints,
// native library and model, not served by Maven Central): only the members the code calls.
package com.dordeno.mobile.component.segment;

public class QAISegBoundaryPoints {
}
