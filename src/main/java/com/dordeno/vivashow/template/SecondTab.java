/*
 * Serializable tab record holding a nullable EventBean and name, two integer orders and a selected
 * flag, each with a getter and setter. @Keep stops the code shrinker from removing or renaming the
 * class.
 */
package com.dordeno.vivashow.template;

import androidx.annotation.Keep;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

@Keep
public final class SecondTab implements Serializable {

    @Nullable private EventBean event;

    @Nullable private String name;

    /**
     * Unset, order and realOrder read 0 and isSelected reads false.
     */
    private int order;
    private int realOrder;
    /**
     * The field is named isSelected, while its accessors are isSelected and setSelected.
     */
    private boolean isSelected;

    @Nullable
    public final EventBean getEvent() {
        return this.event;
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    public final int getOrder() {
        return this.order;
    }

    public final int getRealOrder() {
        return this.realOrder;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setEvent(@Nullable EventBean eventBean) {
        this.event = eventBean;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final void setRealOrder(int realOrder) {
        this.realOrder = realOrder;
    }

    public final void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
