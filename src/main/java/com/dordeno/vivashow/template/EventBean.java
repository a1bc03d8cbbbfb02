/*
 * Serializable event record with nullable code and parameter strings and a nested ParameterBean.
 * Only parameterBean has a setter; Java deserialization restores all three fields.
 */
package com.dordeno.vivashow.template;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public final class EventBean implements Serializable {
    @Nullable private String code;
    @Nullable private String parameter;
    /**
     * This field must also be serializable for EventBean to serialize, which ParameterBean is.
     */
    @Nullable private ParameterBean parameterBean;


    @Nullable
    public final String getCode() {
        return this.code;
    }

    @Nullable
    public final String getParameter() {
        return this.parameter;
    }

    @Nullable
    public final ParameterBean getParameterBean() {
        return this.parameterBean;
    }

    public final void setParameterBean(@Nullable ParameterBean parameterBean) {
        this.parameterBean = parameterBean;
    }
}
