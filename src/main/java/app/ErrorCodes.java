package app;

public class ErrorCodes {
    //status club 封禁状态码
    public static final int errorCode61009 = 61009;
    /**
     * Each name repeats its value, so a changed value needs a renamed constant.
     */
    public static final int errorCode902 = 902;
    //status club 登录封号：你的账号因违反我们的规则而被暂停，如果你是新注册的用户，可能上传字数不够
    public static final int errorCode62001 = 62001;
    //status club发布video失败，内容审核失败：不符合发布规则，内容审核错误
    public static final int errorCode61008 = 61008;
    //cert名为空
    public static final int errorCode630007 = 630007;
    //CERT未开始验证
    public static final int errorCode630006 = 630006;
    //CERT正在验证中
    public static final int errorCode630008 = 630008;
    //历史最高分接口错误码
    public static final int errorCode680001 = 680001;

    //waiting for the second approver to complete the KYC with the cert
    public static final int errorCode630009 = 630009;
    //KYC with The cert application has been approved successfully
    public static final int errorCode630010 = 630010;
}
