package com.dordeno.vivashow.eventbus_editor;

import java.io.Serializable;

/**
 * 关闭推荐弹窗
 */

public final class CloseRecommendPopEvent implements Serializable {
}
