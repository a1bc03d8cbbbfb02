/*
 * Three processing stages, each carrying a Chinese display label that stateName() returns.
 */
package com.dordeno.mobile.engine.composite.constants;

public enum OCVState {
    //智能识别中
    OCV_IDENTITY("智能识别中"),
    //模版生成中
    OCV_GENERATE_TEMPLATE("模版生成中"),
    //合成效果中
    OCV_COMPOSE_EFFECT("合成效果中");
    private String stateName;


    OCVState(String stateName) {
        this.stateName = stateName;
    }

    public String stateName() {
        return stateName;
    }


}
