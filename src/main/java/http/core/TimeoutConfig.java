package http.core;

/**
 * 请求超时配置类
 * 管理HTTP请求的各种超时时间设置
 */
public class TimeoutConfig {
    
    /**
     * 连接超时时间（毫秒）
     */
    public static final int CONNECT_TIMEOUT = 20000;
    
    /**
     * 读取超时时间（毫秒）
     */
    public static final int READ_TIMEOUT = 60000;
    
    /**
     * 写入超时时间（毫秒）
     */
    public static final int WRITE_TIMEOUT = 10000;
    
}
