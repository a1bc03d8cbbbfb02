/*
 * Declares the dialog service that callers get through the router to show rate, reward, community,
 * update, interest-tag and configured dialogs. Most show calls take a nullable Context and an
 * optional DialogCallback that reports confirm, show and dismiss events back to the caller. The
 * configured dialog is described by an UnitiAppDialogConfig built with chained setters and handed
 * to showUniteDialog, whose listener receives its button clicks. The companion holds key strings
 * shared by implementations and callers.
 */
package com.selterel.garvotia.module.service.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import com.dordeno.vivashow.router.IBaseKeepProguardService
import com.selterel.garvotia.module.service.update.UpdateVersionResponse
import json.JsonField

interface IDialogService : IBaseKeepProguardService {
    /**
     * Callback passed to showRewardDialog; when onAfter runs is decided by the implementation.
     */
    interface  OnAfterCallback{
        fun onAfter()
    }

    /**
     * 检查弹出评价夸夸对话框
     */
    fun showRewardDialog(context: Context?, onAfterCallback: OnAfterCallback?)

    /**
     * Dismisses the dialogs this service still shows, when their host goes away.
     */
    fun callOnDestroy()

    /**
     * Variant of the rate dialog call with no DialogCallback parameter, so the caller gets none of
     * those events through this signature.
     */
    fun showRateDialog(context: Context?, showFeedBack: Boolean, commentScoreSource: String?)

    /**
     * 显示评分对话框
     *
     * @param context
     * @param callback
     * @param showFeedBack
     * @param commentScoreSource
     */
    fun showRateDialog(context: Context?, callback: DialogCallback?, showFeedBack: Boolean, commentScoreSource: String?)


    /**
     * 展示社区选择对话框
     *
     * @param context
     * @param entryStatus
     * @param callback
     */
    fun showCommunitySelectDialog(context: Context?, entryStatus: Boolean, callback: DialogCallback?)

    /**
     *  相关dialog生命周期回调
     */
    interface DialogCallback {
        // 执行确定的回调方法
        fun onConfirm()

        // dialog 展示
        fun onShow(dialog: DialogInterface?)

        // dialog 关闭
        fun onDismiss(dialog: DialogInterface?)
    }

    /**
     * 检查更新对话框
     */
    fun showUpdateDialog(context: Context?, updateVersionResponse: UpdateVersionResponse?)
    /**
     * 检查更新对话框
     */
    fun showUpdateDialog(context: Context?, updateVersionResponse: UpdateVersionResponse?, callback: DialogCallback?)


    /**
     * 展示用户兴趣标签输入对话框
     *
     * @param context
     * @param fromColdStart 是否是冷启动调用入口，true: 是
     * @param callback
     */
    fun showInterestSelectDialog(context: Context?, fromColdStart: Boolean, callback: DialogCallback)

    /**
     *  展示PG配置对话框
     *
     * @param context
     * @param dialogId 当前展示页面ID
     * @param dialogConfig 当前展示对话框配置
     * @param callback 对话框回调
     */
    fun showUniteDialog(context: Context?, dialogId: Int, dialogConfig: UnitiAppDialogConfig?, callback: DialogCallback?)

    /**
     *  PG对话框点击回调
     */
    interface UintiClickListener{
        // Both clicks return a Boolean whose meaning is set by the dialog implementation that
        // calls them.
        fun onClickNext():Boolean
        fun onClose():Boolean
    }

    /**
     *  PG配置对话框对象 配置
     *  背景图 从本地和server获取可 其他比如 回调和点击事件
     */
    class UnitiAppDialogConfig{
        @JvmField
        @JsonField
        var configId: Long = 0

        @JvmField
        @JsonField
        var dialogId: Int = 0

        @JvmField
        @JsonField
        var dialogDesc = ""

        @JvmField
        @JsonField
        var btnDesc = ""

        /**
         * Starts at -1, while the other numeric fields start at 0.
         */
        @JvmField
        @JsonField
        var backgroudResId = -1

        @JvmField
        @JsonField
        var backgroundBitmapDrawable: BitmapDrawable? = null

        @JvmField
        @JsonField
        var backgroudResUrl = ""

        @JvmField
        @JsonField
        var displayCount = 0

        @JvmField
        @JsonField
        var listener: UintiClickListener? = null

        /**
         * Every setter returns this so calls chain, e.g.
         * UnitiAppDialogConfig().setDialogId(3).setBtnDesc("OK") yields one config with both
         * values set.
         */
        fun setConfigId(configId: Long): UnitiAppDialogConfig {
            this.configId = configId
            return this
        }

        fun setDialogId(uniteDialogId: Int): UnitiAppDialogConfig {
            this.dialogId = uniteDialogId
            return this
        }

        fun setDialogDesc(dialogDesc: String): UnitiAppDialogConfig {
            this.dialogDesc = dialogDesc
            return this
        }

        fun setBtnDesc(btnDesc: String): UnitiAppDialogConfig {
            this.btnDesc = btnDesc
            return this
        }

        fun setBackgourdResId(backgroudResId: Int): UnitiAppDialogConfig {
            this.backgroudResId = backgroudResId
            return this
        }

        fun setBackgroundDrawable(backgroundBitmapDrawable: BitmapDrawable?): UnitiAppDialogConfig {
            this.backgroundBitmapDrawable = backgroundBitmapDrawable
            return this
        }

        /**
         * A null URL leaves the previous value (initially empty) in place, whereas
         * setBackgroundDrawable stores null as given.
         */
        fun setBackgroudResUrl(backgroudResUrl: String?): UnitiAppDialogConfig {
            if (backgroudResUrl != null) {
                this.backgroudResUrl = backgroudResUrl
            }
            return this
        }

        fun setDisplayCount(displayCount: Int): UnitiAppDialogConfig {
            this.displayCount = displayCount
            return this
        }

        fun setListener(unitiAppDialogListener: UintiClickListener?): UnitiAppDialogConfig {
            this.listener = unitiAppDialogListener
            return this
        }

    }

    /**
     * Constant names can differ from their values, e.g. SP_UNITE_DIALOG_ID holds
     * "SP_KEY_UNITE_DIALOG_ID", so use the constant rather than retyping the text.
     */
    companion object {
        const val SP_UNITE_DIALOG_SHOW_TIME = "SP_UNITE_DIALOG_SHOW_TIME"
        const val SP_UNITE_DIALOG_SHOW_COUNT = "SP_UNITE_DIALOG_SHOW_COUNT"
        const val SP_UNITE_DIALOG_ID = "SP_KEY_UNITE_DIALOG_ID"
        const val SP_WHATS_APP_DIALOG_SHOW = "SPKEY_WAHTS_APP_DIALOG_SHOW"
        //上次弹出评价对话框时间
        const val  SP_LAST_RATE_POP_TIME = "SPKEY_LAST_RATE_POP_TIME"
    }
}
