package jallarix.utils;

public class QError {
    public static final int QERR_NONE = 0;
    public static final int QOK = 0;

    /*************************************************************************/
    // basic
    public static final int QERR_BASIC_BASE = 0x00000001;
    // general error
    public static final int QERR_UNKNOWN = (QERR_BASIC_BASE + 0);
    // invalid param
    public static final int QERR_INVALID_PARAM = (QERR_BASIC_BASE + 1);
    // outof memory
    public static final int QERR_NO_MEMORY = (QERR_BASIC_BASE + 3);
    // unsupported
    public static final int QERR_UNSUPPORTED = (QERR_BASIC_BASE + 2);
    // something is wrong
    public static final int QERR_BAD_STATE = (QERR_BASIC_BASE + 4);
    // user cancel
    public static final int QERR_USER_CANCEL = (QERR_BASIC_BASE + 5);
    // overdue
    public static final int QERR_EXPIRED = (QERR_BASIC_BASE + 6);
    // user pause
    public static final int QERR_USER_PAUSE = (QERR_BASIC_BASE + 7);
    // buffer overflow
    public static final int QERR_BUFFER_OVERFLOW = (QERR_BASIC_BASE + 8);
    // buffer underflow
    public static final int QERR_BUFFER_UNDERFLOW = (QERR_BASIC_BASE + 9);
    // no storage available or the available storage is not enough
    public static final int QERR_NO_DISKSPACE = (QERR_BASIC_BASE + 10);
    // component not exist
    public static final int QERR_COMPONENT_NOT_EXIST = (QERR_BASIC_BASE + 11);
    // global data not exist
    public static final int QERR_GLOBAL_DATA_NOT_EXIST = (QERR_BASIC_BASE + 12);

    /*************************************************************************/
    // file related error
    public static final int QERR_FILE_BASE = 0x00001000;
    public static final int QERR_FILE_GENERAL = (QERR_FILE_BASE + 0);
    // file not exist
    public static final int QERR_FILE_NOT_EXIST = (QERR_FILE_BASE + 1);
    // file exist
    public static final int QERR_FILE_EXIST = (QERR_FILE_BASE + 2);
    // file read/write end
    public static final int QERR_FILE_EOF = (QERR_FILE_BASE + 3);
    // file full
    public static final int QERR_FILE_FULL = (QERR_FILE_BASE + 4);
    // file seek fail
    public static final int QERR_FILE_SEEK = (QERR_FILE_BASE + 5);
    // file read fail
    public static final int QERR_FILE_READ = (QERR_FILE_BASE + 6);
    // file write fail
    public static final int QERR_FILE_WRITE = (QERR_FILE_BASE + 7);
    // file open fail
    public static final int QERR_FILE_OPEN = (QERR_FILE_BASE + 8);
    // file delete fail
    public static final int QERR_FILE_DELETE = (QERR_FILE_BASE + 9);
    // file rename fail
    public static final int QERR_FILE_RENAME = (QERR_FILE_BASE + 10);

    /*************************************************************************/
    // camera
    public static final int QERR_CAM_BASE = 0x00004000;
    public static final int QERR_CAM_GENERAL = (QERR_CAM_BASE + 0);
    // camera init fail
    public static final int QERR_CAM_INIT = (QERR_CAM_BASE + 1);
    // camera preview start fail
    public static final int QERR_CAM_PREVIEW_START = (QERR_CAM_BASE + 2);
    // camera preview stop fail
    public static final int QERR_CAM_PREVIEW_STOP = (QERR_CAM_BASE + 3);
    // camera get frame fail
    public static final int QERR_CAM_FRAME_GET = (QERR_CAM_BASE + 4);
    // camera set property fail
    public static final int QERR_CAM_PROPERTY_SET = (QERR_CAM_BASE + 5);
    // camera get property fail
    public static final int QERR_CAM_PROPERTY_GET = (QERR_CAM_BASE + 6);
    // camera set param fail
    public static final int QERR_CAM_PARAM_SET = (QERR_CAM_BASE + 7);
    // camera start capture fail
    public static final int QERR_CAM_CAPTURE_START = (QERR_CAM_BASE + 8);
    // camera stop capture fail
    public static final int QERR_CAM_CAPTURE_STOP = (QERR_CAM_BASE + 9);

    /*************************************************************************/
    // audio
    public static final int QERR_AUDIO_BASE = 0x00006000;
    public static final int QERR_AUDIO_GENERAL = (QERR_AUDIO_BASE + 0);
    // audio output device open fail
    public static final int QERR_AUDIO_OUTPUT_OPEN = (QERR_AUDIO_BASE + 1);
    // audio output set volume
    public static final int QERR_AUDIO_OUTPUT_SETVOL = (QERR_AUDIO_BASE + 2);
    // audio output get volume
    public static final int QERR_AUDIO_OUTPUT_GETVOL = (QERR_AUDIO_BASE + 3);
    // audio output close fail
    public static final int QERR_AUDIO_OUTPUT_CLOSE = (QERR_AUDIO_BASE + 4);
    // audio output pause fail
    public static final int QERR_AUDIO_OUTPUT_PAUSE = (QERR_AUDIO_BASE + 5);
    // audio output stop fail
    public static final int QERR_AUDIO_OUTPUT_STOP = (QERR_AUDIO_BASE + 6);
    // audio output start fail
    public static final int QERR_AUDIO_OUTPUT_PLAYING = (QERR_AUDIO_BASE + 7);
    // audio output resume fail
    public static final int QERR_AUDIO_OUTPUT_RESUME = (QERR_AUDIO_BASE + 8);

    // audio input
    public static final int QERR_AUDIO_INPUT_BASE = 0x00006032;
    // audio input device open fail
    public static final int QERR_AUDIO_INPUT_OPEN = (QERR_AUDIO_INPUT_BASE + 9);
    // audio input close fail
    public static final int QERR_AUDIO_INPUT_CLOSE = (QERR_AUDIO_INPUT_BASE + 10);
    // audio input pause fail
    public static final int QERR_AUDIO_INPUT_PAUSE = (QERR_AUDIO_INPUT_BASE + 11);
    // audio input stop fail
    public static final int QERR_AUDIO_INPUT_STOP = (QERR_AUDIO_INPUT_BASE + 12);
    // audio input start fail
    public static final int QERR_AUDIO_INPUT_RECORDING = (QERR_AUDIO_INPUT_BASE + 13);
    // audio input resume fail
    public static final int QERR_AUDIO_INPUT_RESUME = (QERR_AUDIO_INPUT_BASE + 14);

    /*************************************************************************/
    // kernel
    public static final int QERR_KERNEL_BASE = 0x00002000;
    public static final int QERR_KERNEL_GENERAL = (QERR_KERNEL_BASE + 0);
    // thread create fail
    public static final int QERR_THREAD_CREATE = (QERR_KERNEL_BASE + 1);
    // thread set priority fail
    public static final int QERR_THREAD_SET_PRIORITY = (QERR_KERNEL_BASE + 2);

    /*************************************************************************/
    // network
    public static final int QERR_NET_BASE = 0x00003000;
    public static final int QERR_NET_GENERAL = (QERR_NET_BASE + 0);
    // socket error
    public static final int QERR_SOCKET_READ = (QERR_NET_BASE + 1);
    public static final int QERR_SOCKET_WRITE = (QERR_NET_BASE + 2);
    public static final int QERR_SOCKET_CONNECT = (QERR_NET_BASE + 3);
    public static final int QERR_SOCKET_OPEN = (QERR_NET_BASE + 13);
    // http
    public static final int QERR_HTTP_GENERAL = (QERR_NET_BASE + 4);
    public static final int QERR_HTTP_DATA_NOT_READY = (QERR_NET_BASE + 5);
    public static final int QERR_HTTP_EOF = (QERR_NET_BASE + 6);
    public static final int QERR_HTTP_TIMEOUT = (QERR_NET_BASE + 7);
    public static final int QERR_HTTP_NOBUFFERS = (QERR_NET_BASE + 9);
    public static final int QERR_HTTP_REQUEST_FAIL = (QERR_NET_BASE + 8);
    // http 3xx redirect
    public static final int QERR_HTTP_RESPONSE_300 = (QERR_NET_BASE + 308); // Multiple choice
    public static final int QERR_HTTP_RESPONSE_301 = (QERR_NET_BASE + 309); // Moved Permanently
    public static final int QERR_HTTP_RESPONSE_302 = (QERR_NET_BASE + 310); // Moved Temporarily
    public static final int QERR_HTTP_RESPONSE_303 = (QERR_NET_BASE + 311); // See Other
    public static final int QERR_HTTP_RESPONSE_304 = (QERR_NET_BASE + 312); // Not Modified
    public static final int QERR_HTTP_RESPONSE_305 = (QERR_NET_BASE + 313); // Use Proxy
    public static final int QERR_HTTP_RESPONSE_307 = (QERR_NET_BASE + 315); // Temporary Redirect

    // http 4xx client error
    public static final int QERR_HTTP_RESPONSE_400 = (QERR_NET_BASE + 408); // Bad Request
    public static final int QERR_HTTP_RESPONSE_401 = (QERR_NET_BASE + 409); // Unauthorized
    public static final int QERR_HTTP_RESPONSE_402 = (QERR_NET_BASE + 410); // Payment Required
    public static final int QERR_HTTP_RESPONSE_403 = (QERR_NET_BASE + 411); // Forbidden
    public static final int QERR_HTTP_RESPONSE_404 = (QERR_NET_BASE + 412); // Not Found
    public static final int QERR_HTTP_RESPONSE_405 = (QERR_NET_BASE + 413); // Method Not Allowed
    public static final int QERR_HTTP_RESPONSE_406 = (QERR_NET_BASE + 414); // Not Acceptable
    public static final int QERR_HTTP_RESPONSE_407 = (QERR_NET_BASE + 415); // Proxy Authentication Required
    public static final int QERR_HTTP_RESPONSE_408 = (QERR_NET_BASE + 416); // Request Timeout
    public static final int QERR_HTTP_RESPONSE_409 = (QERR_NET_BASE + 417); // Conflict
    public static final int QERR_HTTP_RESPONSE_410 = (QERR_NET_BASE + 418); // Gone
    public static final int QERR_HTTP_RESPONSE_411 = (QERR_NET_BASE + 419); // Length Required
    public static final int QERR_HTTP_RESPONSE_412 = (QERR_NET_BASE + 420); // Precondition Failed
    public static final int QERR_HTTP_RESPONSE_413 = (QERR_NET_BASE + 421); // Request Entity Too
                                                                            // Large
    public static final int QERR_HTTP_RESPONSE_414 = (QERR_NET_BASE + 422); // Uri Too Long
    public static final int QERR_HTTP_RESPONSE_415 = (QERR_NET_BASE + 423); // Unsupported Media
                                                                            // Type
    public static final int QERR_HTTP_RESPONSE_417 = (QERR_NET_BASE + 425); // Expectation Failed

    // http 5xx server error
    public static final int QERR_HTTP_RESPONSE_500 = (QERR_NET_BASE + 508); // Internal Server Error
    public static final int QERR_HTTP_RESPONSE_501 = (QERR_NET_BASE + 509); // Not Implemented
    public static final int QERR_HTTP_RESPONSE_502 = (QERR_NET_BASE + 510); // Bad Gateway
    public static final int QERR_HTTP_RESPONSE_503 = (QERR_NET_BASE + 511); // Service Unavailable
    public static final int QERR_HTTP_RESPONSE_504 = (QERR_NET_BASE + 512); // Gateway Timeout
    public static final int QERR_HTTP_RESPONSE_505 = (QERR_NET_BASE + 513); // Version Not
                                                                            // Supported

    // socket related error
    public static final int QERR_SOCKET_MSGSIZE = (QERR_NET_BASE + 10);
    public static final int QERR_SOCKET_TIMEDOUT = (QERR_NET_BASE + 11);
    public static final int QERR_SOCKET_HOST_NOT_FOUND = (QERR_NET_BASE + 12);
    /*************************************************************************/
    // display related error
    public static final int QERR_DISPLAY_BASE = 0x00005000;
    public static final int QERR_DISPLAY_GENERAL = (QERR_DISPLAY_BASE + 0);
    public static final int QERR_DISPLAY_ALREADY_INIT = (QERR_DISPLAY_BASE + 1);
    public static final int QERR_DISPLAY_INIT_FAIL = (QERR_DISPLAY_BASE + 2);
    public static final int QERR_DISPLAY_UNINIT_FAIL = (QERR_DISPLAY_BASE + 3);
    public static final int QERR_DISPLAY_NOT_INIT = (QERR_DISPLAY_BASE + 4);
    public static final int QERR_DISPLAY_DEVICE_FAIL = (QERR_DISPLAY_BASE + 5);
    public static final int QERR_DISPLAY_DRAW_FAIL = (QERR_DISPLAY_BASE + 6);
    public static final int QERR_DISPLAY_SHOWOVERLAY_FAIL = (QERR_DISPLAY_BASE + 7);
}
