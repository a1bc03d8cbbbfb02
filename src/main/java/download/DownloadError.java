/*
 * Plain holder for a failed download's code, body, detail and response.
 */
package download;

import okhttp3.Response;

public class DownloadError {
    public int errorCode = 0;
    public String errorBody;
    public String errorDetail;
    public Response response;
}
