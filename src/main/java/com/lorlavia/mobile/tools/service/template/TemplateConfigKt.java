/*
 * Holds one string constant for template configuration, whose value equals its name.
 */
package com.lorlavia.mobile.tools.service.template;

import org.jetbrains.annotations.NotNull;

/**
 * 模板配置相关常量
 */
public final class TemplateConfigKt {
    @NotNull
    public static final String ForceCloudCompound = "ForceCloudCompound";
}
