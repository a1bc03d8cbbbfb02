package com.privatra.lite.video.editor.helper;

import kotlin.jvm.functions.Function0;

/**
 * Function0 adapter that creates a UserBehaviorImpl. The int constructor argument is ignored.
 */
public final class UserBehaviorSupplier implements Function0 {

    public UserBehaviorSupplier() {
    }

    public UserBehaviorSupplier(int i) {
    }

    @Override
    public final Object invoke() {
        return new UserBehaviorImpl();
    }
}
