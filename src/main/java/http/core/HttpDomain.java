/*
 * Holds a base URL for requests. It is built either from an explicit non-empty string or from a
 * DomainType code that resolveDomain maps to one of the preset constants. DomainType is a
 * source-only IntDef, so lint checks the int arguments but nothing is enforced at runtime.
 */
package http.core;

import android.text.TextUtils;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HttpDomain {

    public static final String VID_QA_DOMAIN = "https://qa1.example";
    public static final String MEDI_QA_DOMAIN = "https://qa2.example";
    public static final String MEDI_PRE_DOMAIN = "https://pre.example";
    public static final String MOCK_DOMAIN = "https://203.0.113.10/mock/149/";
    public static final String MEDI_QA_XJP_DOMAIN = "http://qa-sg.example";

    public String domain;

    public HttpDomain(String domain) {
        // TextUtils.isEmpty covers both null and "", so either one throws.
        if (TextUtils.isEmpty(domain))
            throw new IllegalArgumentException("domain cant be null");

        this.domain = domain;
    }

    public String getDomain() {
        return this.domain;
    }

    /**
     * 获取域名类型
     *
     * @param type 外部指定的类型
     */
    public final String resolveDomain(@DomainType int type) {
        // Each of the five DomainType codes maps to one constant. Any other int returns null.
        switch (type) {
            case DomainType.TYPE_MOCK:
                return MOCK_DOMAIN;
            case DomainType.TYPE_VID_QA:
                return VID_QA_DOMAIN;
            case DomainType.TYPE_MEDI_QA:
                return MEDI_QA_DOMAIN;
            case DomainType.TYPE_MEDI_PRE:
                return MEDI_PRE_DOMAIN;
            case DomainType.TYPE_MEDI_QA_XJP:
                return MEDI_QA_XJP_DOMAIN;
            default:
                return null;
        }
    }

    /**
     * Unlike the String constructor, this one does no check, so a type outside 0–4 leaves domain
     * null.
     */
    public HttpDomain(@DomainType int type) {
        this.domain = resolveDomain(type);
    }

    /**
     * 域名类型定义
     */

    @IntDef({
            DomainType.TYPE_MOCK,
            DomainType.TYPE_VID_QA,
            DomainType.TYPE_MEDI_QA,
            DomainType.TYPE_MEDI_PRE,
            DomainType.TYPE_MEDI_QA_XJP
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface DomainType {
        int TYPE_MOCK = 0;
        int TYPE_VID_QA = 1;
        int TYPE_MEDI_QA = 2;
        int TYPE_MEDI_PRE = 3;
        int TYPE_MEDI_QA_XJP = 4;
    }



}
