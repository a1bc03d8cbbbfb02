package jallarix.engine.base;

/**
 * Implemented by the caller to look up one string per template ID.
 */
public interface IQTemplateVCMAdapter {
    /* 回调接口
     * @param    templateId : 模板ID
     * @retval  返回VCM码串
    */
    String getTemplateVCMConfig(long templateId);
};
