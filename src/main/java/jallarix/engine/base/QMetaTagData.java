/*
 * Plain holder of tag metadata strings, each null until assigned.
 */
package jallarix.engine.base;

public class QMetaTagData {

    public String mStrCreated = null;
    public String mStrFbId = null;
    public String mStrExtId = null;
    public String mStrTouchType = null;
    public String mStrJsonData = null;
}
