/*
 * Runs a feedback screen that collects a contact and a description, then posts them together with
 * device details and can also trigger a log upload. initView wires two text watchers that set the
 * send button's alpha, and sendSuggestions treats that alpha as the enabled state. sendSuggestions
 * trims and validates both fields, then calls requestAddFeedback. requestAddFeedback checks the
 * network, submits through FeedbackSubmitter with the JSON from genSysInfo, and closes the
 * activity shortly after success.
 */
package com.dordeno.vivashow.home.page

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.view.WindowManager
import android.widget.Toast
import api.AdAnalytics
import apiservice.FeedbackSubmitter
import appcontext.AppContextHolder
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.dordeno.vivashow.base.BaseFragment
import com.dordeno.vivashow.home.R
import com.dordeno.vivashow.home.databinding.FragmentHomeFeedbackBinding
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.lorlavia.lib.annotation.LeafType
import com.lorlavia.mobile.common.service.RetrofitCallback
import com.lorlavia.mobile.common.service.logupload.ILogUploadService
import com.selterel.garvotia.retrofit.entity.EmptyEntity
import com.selterel.widget.loadingview.LoadingView
import app.config3.AppConfig
import app.config3.NetworkStateUtils
import config.NetworkUtils
import app.config3.PreferenceHelper
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern
import tree.Branch
import tree.Leaf

@Leaf(scheme = "home/FragmentFeedback", branch = Branch(name = "com.dordeno.vivashow.home.RouterMapHome"),
        leafType = LeafType.FRAGMENT)
class FragmentFeedback : BaseFragment<FragmentHomeFeedbackBinding>(FragmentHomeFeedbackBinding::inflate){

    /**
     * Builds the info JSON sent with feedback. auid and Nickname are always empty, and lang and
     * community both carry the app locale. On a JSONException the fields put so far are kept and
     * the partial object is returned.
     */
    private fun genSysInfo(): String {
        val root = JSONObject()
        try {
            root.put("auid", "")
            root.put("Nickname", "")
            root.put("lang", AdAnalytics.appInfo.getLocale())
            root.put("community", AdAnalytics.appInfo.getLocale())
            root.put("channel", AppConfig.channel)
            root.put("country", Locale.getDefault().getCountry())
            root.put("system", Build.VERSION.RELEASE)
            root.put("brand", Build.BRAND)
            root.put("model", Build.MODEL)
            root.put("network", NetworkUtils.getNetworkType(mActivity))
            root.put("ip", NetworkUtils.getIpAddress(mActivity))
            root.put("DeviceID", AdAnalytics.appInfo.getDeviceId())
            root.put("AppKey", AdAnalytics.appInfo.getAppKey())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return root.toString()
    }

    /**
     * All view setup is delegated to initView, which does nothing while the fragment has no view.
     */
    override fun afterInject() {
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ADJUST_PAN shifts the window to keep the focused field above the keyboard instead of
        // resizing the layout.
        mActivity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }
    /**
     * Wires back navigation, the device id line, the hint, the send button and both watchers. The
     * watchers set the send alpha to 1.0 when the edited field is non-empty and the other field is
     * non-blank after trimming, and to 0.4 otherwise.
     */
    @SuppressLint("SetTextI18n")
    private fun initView() {
        if (view == null) {
            return
        }
        binding.backImage!!.setOnClickListener { callActivityBack() }
        // Shows the stored device_id preference, or an empty value when it is absent.
        binding.deviceIdText!!.text = "Deviceid: " + PreferenceHelper.getString("device_id", "")
        val spannableString: SpannableString =
                SpannableString(resources.getString(R.string.str_feedback_mobile_number_simple))
        //设置文字大小
        spannableString.setSpan(
                AbsoluteSizeSpan(12, true), 0, spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The span covers the whole hint with dip set to true, so only the hint renders at 12dp
        // and typed text keeps the field's own size.
        binding.emailEditText!!.hint = SpannedString(spannableString)
        binding.sendText!!.setOnClickListener { sendSuggestions() }
        // Fires on contact edits but trims the description field. The contact itself is only
        // checked for emptiness, so a contact of spaces can enable sending, and sendSuggestions
        // rejects it later after trimming.
        binding.emailEditText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (!TextUtils.isEmpty(charSequence)) {
                    // Characters with code 32 or below count as blank, as in String.trim. Example:
                    // "  ab " ends with start 2 and end 3, giving "ab". An empty or all-blank
                    // string leaves start past end and yields "".
                    var str: String? = binding.contentEditText!!.getText().toString()
                    // Trim leading and trailing characters up to ' '
                    var end: Int = str!!.length - 1
                    var start: Int = 0
                    var startFound: Boolean = false
                    while (start <= end) {
                        var isBlank: Boolean = str!!.get(if (startFound == false) start else end).code <= 32
                        if (startFound == false) {
                            if (isBlank == false) {
                                startFound = true
                            } else {
                                ++start
                            }
                        } else {
                            if (isBlank == false) {
                                break
                            }
                            --end
                        }
                    }
                    str = str!!.subSequence(start, end + 1).toString()
                    if (!TextUtils.isEmpty(str)) {
                        binding.sendText!!.setAlpha(1.0f)
                        return
                    }
                }
                binding.sendText!!.setAlpha(0.4f)
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        // Mirror of the contact watcher: it fires on description edits and trims the contact field
        // instead.
        binding.contentEditText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (!TextUtils.isEmpty(charSequence)) {
                    var emailContent: String = binding.emailEditText!!.getText().toString()
                    // Trim leading and trailing characters up to ' '
                    var end: Int = emailContent.length - 1
                    var start: Int = 0
                    var startFound: Boolean = false
                    while (start <= end) {
                        var isBlank: Boolean = emailContent.get(if (startFound == false) start else end).code <= 32
                        if (startFound == false) {
                            if (isBlank == false) {
                                startFound = true
                            } else {
                                ++start
                            }
                        } else {
                            if (isBlank == false) {
                                break
                            }
                            --end
                        }
                    }
                    emailContent = emailContent.subSequence(start, end + 1).toString()
                    if (!TextUtils.isEmpty(emailContent)) {
                        binding.sendText!!.setAlpha(1.0f)
                        return
                    }
                }
                binding.sendText!!.setAlpha(0.4f)
            }

            override fun afterTextChanged(editable: Editable) {}
        })
    }

    /**
     * The loading dialog is shown first, so every exit must dismiss it. The no-network branch does
     * this directly, and the callback dismisses it in onFinish and again in onSuccess.
     */
    private fun requestAddFeedback(contact: String, desc: String) {
        LoadingView.showDialog(this)
        val isNetworkAvailable = NetworkStateUtils.isNetworkAvailable(
                AppContextHolder.getAppContext(), null)
        if (!isNetworkAvailable) {
            val context: Context = AppContextHolder.appContext
            ToastUtils.showToastOnThread(context, context.resources.getString(R.string.str_no_network_tips),
                    Toast.LENGTH_SHORT, ToastUtils.ToastType.NO_NETWORK)
            LoadingView.dismissDialog()
            return
        }
        // The request body has three keys: contact, description, and info holding the JSON from
        // genSysInfo.
        val builder = hashMapOf(
                "contact" to contact,
                "description" to desc
        )
        builder.put("info", genSysInfo())
        FeedbackSubmitter.submitFeedback(builder,
                object : RetrofitCallback<EmptyEntity?>() {
                    override fun onError(code: Int,
                                         errorMessage: String) {
                        super.onError(code, errorMessage)
                        // The numeric error code is inserted as text into the formatted error
                        // message.
                        ToastUtils.showToastOnThread(mActivity,
                                String.format(resources.getString(R.string.str_suggestion_commit_error), code.toString()),
                                Toast.LENGTH_LONG, ToastUtils.ToastType.FAILED)
                    }

                    override fun onFinish() {
                        super.onFinish()
                        LoadingView.dismissDialog()
                    }

                    override fun onSuccess(result: EmptyEntity?) {
                        LoadingView.dismissDialog()
                        ToastUtils.showResToastTyped(mActivity, R.string.str_suggestion_commit_success,
                                Toast.LENGTH_SHORT, ToastUtils.ToastType.SUCCESS)
                        // Closing is delayed 500 ms so the success toast is visible first. The
                        // check skips finish if the activity is gone or already finishing.
                        binding.contentEditText!!.postDelayed({
                            if (mActivity != null && !mActivity!!.isFinishing) {
                                mActivity!!.finish()
                            }
                        }, 500)
                    }
                })
    }

    private fun sendSuggestions() {
        // An alpha below 1.0 means the watchers left the button disabled, so the tap is ignored.
        if (binding.sendText!!.getAlpha() < 1.0f) {
            return
        }
        var emailCon: String = binding.emailEditText!!.text.toString()
        var str: String? = binding.contentEditText!!.text.toString()
        // Trim leading and trailing characters up to ' '
        var end: Int = emailCon.length - 1
        var start: Int = 0
        var startFound: Boolean = false
        while (start <= end) {
            var isBlank: Boolean = emailCon.get(if (startFound == false) start else end).code <= 32
            if (startFound == false) {
                if (isBlank == false) {
                    startFound = true
                } else {
                    ++start
                }
            } else {
                if (isBlank == false) {
                    break
                }
                --end
            }
        }
        emailCon = emailCon.subSequence(start, end + 1).toString()
        // The same index variables are reset and reused to trim the description.
        end = str!!.length - 1
        start = 0
        startFound = false
        while (start <= end) {
            var isBlank: Boolean = str!!.get(if (startFound == false) start else end).code <= 32
            if (startFound == false) {
                if (isBlank == false) {
                    startFound = true
                } else {
                    ++start
                }
            } else {
                if (isBlank == false) {
                    break
                }
                --end
            }
        }
        str = str!!.subSequence(start, end + 1).toString()
        val pattern = Pattern.compile(
                "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"
        )
        val matcher = pattern.matcher(emailCon)
        if (!TextUtils.isEmpty(emailCon)
                && (TextUtils.isDigitsOnly(emailCon) || matcher.matches())
        ) {
            // A valid contact with a blank description shows an error toast and sends nothing.
            if (TextUtils.isEmpty(str)) {
                ToastUtils.showResToastTyped(mActivity, R.string.str_suggestion_content_empty,
                        Toast.LENGTH_SHORT, ToastUtils.ToastType.FAILED)
                return
            }
            // If the log box is ticked, the description gets a [Log] prefix. uploadLog runs right
            // after this call returns, without waiting for the network check or the server result.
            requestAddFeedback(
                    emailCon,
                    if (binding.agreeCheckBox!!.isChecked) "[Log]$str"
                    else
                        str!!
            )
            uploadLog()
        } else {
            ToastUtils.showResToastTyped(mActivity, R.string.str_suggestion_contact_error,
                    Toast.LENGTH_SHORT, ToastUtils.ToastType.FAILED)
        }
    }

    private fun uploadLog() {
        if (binding.agreeCheckBox!!.isChecked) {
            // A log upload is requested only when the box is ticked, and it is skipped if no
            // ILogUploadService is registered.
            val logUploadService: ILogUploadService? = ModuleServiceMgr.getService(
                    ILogUploadService::class.java
            )
            logUploadService?.upload(Calendar.getInstance().time, "feedback",
                    30)
        }
    }

    override fun returnPageName(): String {
        return "反馈页面"
    }
}
