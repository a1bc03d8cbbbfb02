package com.dordeno.vivashow.home.page.dialogjob;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * 弹框任务
 */
public interface DialogJobTask {

    // 判断是否能展示
    boolean canShow(@NotNull Context context);

    // 展示弹框
    void showDialog(@NotNull Context context,
            @NotNull FragmentActivity activity,
            @NotNull Function0<Unit> onDismiss);

    // 恢复状态
    void restoreState(@NotNull Bundle in);

    // 获取任务阶段
    int getStage();

    // 设置任务阶段
    void setStage(int stage);
}
