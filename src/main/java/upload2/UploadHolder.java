/*
 * Deprecated holder pairing a parameter map with an UploadTask request.
 */
package upload2;

import java.util.HashMap;

import upload.UploadTask;

@Deprecated
public class UploadHolder {

    public static class UploadPayload {
        public HashMap<String, Object> params;
        public UploadTask request;
    }
}
