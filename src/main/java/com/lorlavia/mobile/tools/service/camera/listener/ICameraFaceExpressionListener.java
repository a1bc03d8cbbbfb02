/*
 * Listener with three no-argument notifications for getting, switching and losing a face
 * expression.
 */
package com.lorlavia.mobile.tools.service.camera.listener;

public interface ICameraFaceExpressionListener {

    void onGetExpression();

    void onSwitchExpression();

    void onLostExpression();
}
