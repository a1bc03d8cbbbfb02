/*
 * Generic result callback: onSuccess gets the value, and onFailure gets the QCloud SDK client and
 * service exceptions.
 */
package app.cos.callback;

import com.tencent.qcloud.core.common.QCloudClientException;
import com.tencent.qcloud.core.common.QCloudServiceException;

public interface ResultCallback<T> {
    void onSuccess(T t);

    void onFailure(QCloudClientException exception, QCloudServiceException serviceException);
}
