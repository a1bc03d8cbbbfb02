package http.core;

/**
 * 请求附加参数类，供BaseRequest2.buildRequest构建请求时使用
 */
public class RequestExtra {
    
    /**
     * 时间戳
     */
    public Long timestamp;
    
    /**
     * 登录token
     */
    public String token;
    
    /**
     * 签名信息
     */
    public String sign;
    
    /**
     * 重试开关，指示此请求是否支持重试，默认值为false
     */
    public boolean retryEnabled = false;
    
}
