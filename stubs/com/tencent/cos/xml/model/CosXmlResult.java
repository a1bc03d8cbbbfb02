// Stand-in for the Tencent Cloud COS SDK (not on Maven Central): the result of a COS request.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String httpMessage;
}
