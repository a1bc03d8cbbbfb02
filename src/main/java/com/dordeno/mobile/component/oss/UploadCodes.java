/*
 * Integer status codes for the upload component, declared only as constants that callers compare
 * against. OssUpload treats CODE_OK (0) as success and any other value as failure. 2000–2013 cover
 * configuration, file, provider, token and initialization checks, 5000–5009 cover storage and
 * transport failures, and 7000–7026 name upload stages and error kinds.
 */
package com.dordeno.mobile.component.oss;

/** 上传组件的返回码 */
public class UploadCodes {

    /**
     * The base value 7000 sits just below the first stage code 7001. The 70xx codes run without
     * gaps up to 7017, skip 7018, and resume at 7019.
     */
    public static final int ERROR_UPLOAD_BASE = 7000;

    public static final int ERROR_UPLOAD_START = 7001;
    public static final int ERROR_UPLOAD_PAUSE = 7002;
    public static final int ERROR_UPLOAD_RESUME = 7003;
    public static final int ERROR_UPLOAD_CANCEL = 7004;

    /**
     * The start, pause, resume, cancel and progress stages occupy 7001–7005, and the error kinds
     * follow from 7006.
     */
    public static final int ERROR_UPLOAD_PROGRESS = 7005;

    public static final int ERROR_UPLOAD_FILE_MISSING = 7006;
    public static final int ERROR_UPLOAD_NETWORK      = 7007;
    public static final int ERROR_UPLOAD_TIMEOUT      = 7008;
    public static final int ERROR_UPLOAD_AUTH         = 7009;
    public static final int ERROR_UPLOAD_SIGN         = 7010;
    public static final int ERROR_UPLOAD_QUOTA        = 7011;
    public static final int ERROR_UPLOAD_SERVER       = 7012;
    public static final int ERROR_UPLOAD_CHECKSUM     = 7013;
    public static final int ERROR_UPLOAD_RETRY        = 7014;
    public static final int ERROR_UPLOAD_ABORT        = 7015;
    public static final int ERROR_UPLOAD_DELETE       = 7016;

    /** 两个常量取同一个值 */
    public static final int ERROR_UPLOAD_REMOTE       = 7017;
    public static final int ERROR_UPLOAD_REMOTE_ALIAS = 7017;

    public static final int ERROR_UPLOAD_PERMISSION        = 7019;
    public static final int ERROR_UPLOAD_BUCKET            = 7020;
    public static final int ERROR_UPLOAD_REGION            = 7021;
    public static final int ERROR_UPLOAD_CONFIG            = 7022;
    public static final int ERROR_UPLOAD_PART              = 7023;
    public static final int ERROR_UPLOAD_MERGE             = 7024;
    public static final int ERROR_UPLOAD_EXPIRED           = 7025;
    public static final int ERROR_UPLOAD_LIMIT             = 7026;

    /**
     * This is the only zero value. createUploader returns as soon as checkStatus gives anything
     * else.
     */
    public static final int CODE_OK                      = 0;
    public static final int CODE_CONFIG_INVALID          = 2000;
    public static final int CODE_FILE_INVALID            = 2001;
    public static final int CODE_FILE_EMPTY              = 2002;
    public static final int CODE_FILE_TOO_LARGE          = 2003;
    public static final int CODE_PATH_INVALID            = 2004;
    public static final int CODE_KEY_INVALID             = 2005;

    /**
     * These values continue from 2005 with no gaps, through 2013. OssUpload itself emits only
     * 2007, 2012 and 2013 from this range.
     */
    public static final int CODE_TOKEN_EXPIRED           = 2006;
    public static final int CODE_UNSUPPORTED_PROVIDER    = 2007; // 当前 provider 不支持或上传器类不可用
    public static final int CODE_SDK_NOT_READY           = 2008;
    public static final int CODE_CANCELLED               = 2009;
    public static final int CODE_RETRY_EXHAUSTED         = 2010;
    public static final int CODE_TIMEOUT                 = 2011;
    public static final int CODE_SIGN_FAILED             = 2012; // 获取上传凭证的响应异常
    public static final int CODE_NOT_INITIALIZED         = 2013; // 上传组件未初始化

    /**
     * The 50xx block runs contiguously from 5000 to 5009 and shares no value with the 20xx or 70xx
     * ranges.
     */
    public static final int CODE_STS_FAILED              = 5000;
    public static final int CODE_BUCKET_MISSING          = 5001;
    public static final int CODE_OBJECT_EXISTS           = 5002;
    public static final int CODE_MULTIPART_FAILED        = 5003;
    public static final int CODE_CHUNK_FAILED            = 5004;
    public static final int CODE_COMPLETE_FAILED         = 5005;
    public static final int CODE_HTTP_ERROR              = 5006;
    public static final int CODE_IO_ERROR                = 5007;
    public static final int CODE_SSL_ERROR               = 5008;
    public static final int CODE_DNS_ERROR               = 5009;
}
