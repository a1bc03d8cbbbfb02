/*
 * Main debug settings screen that edits the shared MastConfig (base host, HTTP log flag, proxy
 * host and port) and also offers an ad log switch, a country and language override, a data dump
 * dialog and a VidBox entry. createView inflates the layout, binds each widget through
 * SettingsViews, registers this page as listener and fills the widgets via loadSettings. Edits to
 * config stay in memory until the restart button saves it through RemoteConfigProvider; the ad log
 * switch, country and language are written to preferences instead.
 */
package debug.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.privatra.vivashow.library.commonutils.ToastUtils;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.setting.R;
import com.dordeno.vivashow.utils.SimCardUtil;
import com.dordeno.vivashow.wiget.RoundedTextView;
import com.lorlavia.mobile.common.service.vidbox.IVidBoxService;

import app.config3.PreferenceHelper;
import app.config3.ViewUtils;
import com.privatra.vivashow.library.commonutils.debugconfig.RemoteConfigProvider;
import appcontext.AppContextHolder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsDebugPage extends DebugPage implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Null until createView runs; onClick and onLongClick return early while it is null.
     */
    public SettingsViews views;

    public SettingsDebugPage() {
        super(0);
    }

    public static SettingsViews getViews(SettingsDebugPage page) {
        return page.views;
    }

    @Override
    public void onAttach(View root) {
        // Needs createView to have run first, since it uses views directly; the given view is
        // appended to the extension container.
        views.extContainer.addView(root);
    }

    @Override
    public View createView() {

        // Inflated without a parent, so the caller attaches the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_debug_settings, null);

        views = new SettingsViews(view);

        views.spLayout.setOnClickListener(this);

        views.networkLayout.setOnClickListener(this);

        views.networkLogLayout.setOnClickListener(this);

        views.restartButton.setOnClickListener(this);

        views.applyProxyButton.setOnClickListener(this);

        views.closeProxyButton.setOnClickListener(this);
        
        // This view takes both a tap and a long press: a tap starts VidBox with true, a long press
        // with false.
        views.vidBoxView.setOnClickListener(this);
    
        views.vidBoxView.setOnLongClickListener(this);
    
        views.okButton.setOnClickListener(this);
        
        // The switch writes to preferences on every change, unlike the config fields, which this
        // page saves only from the restart button.
        views.adLogSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceHelper.getPreferences("sp_key_debug_ad").putBoolean("sp_key_debug_ad", isChecked);
            }
        });

        // Runs after the listeners are set, so when setChecked in loadSettings changes the switch
        // state, the switch listener fires and writes the value just read back to preferences.
        loadSettings();

        return view;
    }

    public final void loadSettings() {

        views.networkText.setText(config.getBaseHost());

        views.hostInput.setText(config.getProxyHost());
        views.portInput.setText(config.getProxyPort());
        views.networkLogText.setText(String.valueOf(config.isOpenHttpLog()));
        // The ad log flag reads as true when nothing has been stored yet.
        views.adLogSwitch.setChecked(PreferenceHelper.getPreferences("sp_key_debug_ad").getBoolean("sp_key_debug_ad", true));


    }

    public final void showHttpLogDialog() {

        // The chosen label is parsed back with Boolean.parseBoolean, so these strings must stay
        // exactly "true" and "false".
        final String[] options = {"true", "false"};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("是否开启 Http Log")
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        boolean isOpen = Boolean.parseBoolean(options[which]);

                        // Changes config in memory only; the restart button is what saves it.
                        config.setOpenHttpLog(isOpen);
                        views.networkLogText.setText(options[which]);

                    }
                })
                .show();

    }

    public final void showRestartHint() {
        // Within this page, config is saved only here, so base host, log and proxy edits must be
        // followed by this button to be stored.
        RemoteConfigProvider.saveConfig(config);
        ToastUtils.showToastDuration(AppContextHolder.getContext(), "请杀进程重启！！！", Toast.LENGTH_SHORT);
    }


    public final void showNetworkDialog() {

        // Choosing an entry replaces the base host in config and in the on-screen label.
        final String[] options = {"http://test-api.example", "http://live-api.example"};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("网络配置")
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        config.setBaseHost(options[which]);
                        views.networkText.setText(options[which]);

                    }
                })
                .show();


    }

    public final void showDataInfo() {

        JSONObject jsonObject = new JSONObject();

        try {
            // With this empty map the loop adds nothing, so the dialog shows "{}" and that same
            // text is copied.
            Map<String, ?> map = Collections.EMPTY_MAP;

            Set<String> keySet = map.keySet();

            for (String key : keySet) {
                jsonObject.put(key, map.get(key));
            }


        } catch (JSONException e) { }

        new AlertDialog.Builder(context).setTitle("数据信息")
                .setMessage(jsonObject.toString())
                .show();

        // The dialog text is also copied to the clipboard, confirmed by a long toast.
        ViewUtils.copyToClipboard(context, jsonObject.toString());
        ToastUtils.showResToastDuration(context, R.string.str_copied, Toast.LENGTH_LONG);
    }

    @Override
    public void onClick(android.view.View v) {


        // Clicks that arrive before createView has built the views are ignored.
        if (views == null) {
            return;
        }

        if (views.spLayout == v) {
            showDataInfo();
        } else if (views.networkLayout == v) {
            showNetworkDialog();
        } else if (views.restartButton == v) {
            showRestartHint();
        } else if (v == views.networkLogLayout) {

            showHttpLogDialog();

        } else if (v == views.applyProxyButton) {


            // Both fields must be non-empty; the text is stored as typed, otherwise a toast asks
            // for both.
            if (!views.hostInput.getText().toString().isEmpty() && !views.portInput.getText().toString().isEmpty()) {

                config.setProxyHost(views.hostInput.getText().toString());

                config.setProxyPort(views.portInput.getText().toString());

                ToastUtils.showToastDuration(AppContextHolder.getContext(), "Applied!!", Toast.LENGTH_SHORT);

            } else {
                ToastUtils.showToastDuration(AppContextHolder.getContext(), "Please input host and port!!", Toast.LENGTH_SHORT);
            }


        } else if (v == views.closeProxyButton) {

            // Empty strings are written for host and port, and the fields are cleared to match.
            config.setProxyHost("");
            config.setProxyPort("");

            views.hostInput.setText("");
            views.portInput.setText("");

            ToastUtils.showToastDuration(AppContextHolder.getContext(), "Closed!!", Toast.LENGTH_SHORT);

        } else if (v == views.vidBoxView) {
            // If the service lookup returns null the tap does nothing.
            IVidBoxService service = ModuleServiceMgr.getService(IVidBoxService.class);
            if (service != null) {
                service.startVidBox(true);
            }
        } else if (v == views.okButton) {
            String trim = views.countryInput.getText().toString();
            String language = views.langInput.getText().toString();
            AppContextHolder.getContext();
            // The debug country key is written even when the input is empty; the live country code
            // and system_country change only for non-empty input.
            PreferenceHelper.putString("sp_key_system_country_sim_debug", trim);
            if (!TextUtils.isEmpty(trim)) {
                SimCardUtil.countryCode = trim;
                PreferenceHelper.putString("system_country", trim);
            }
            if (!TextUtils.isEmpty(language)) {
                // A non-empty language is written under both the community and language keys.
                PreferenceHelper.putString("system_select_community", language);
                PreferenceHelper.putString("system_language", language);
            }
        }

    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false before the views exist leaves the long press unhandled.
        if (null == views) {
            return false;
        }
        if (v == views.vidBoxView) {
            IVidBoxService service = ModuleServiceMgr.getService(IVidBoxService.class);
            if (service != null) {
                service.startVidBox(false);
            }
            // Returning true consumes the long press, so lifting the finger does not also deliver
            // onClick.
            return true;
        }
        return false;
    }

    public SettingsDebugPage(int i) {
        super(0);
    }

    /**
     * Holds the widgets of the settings layout, each looked up once in the constructor; the page
     * reads them through this object.
     */
    public class SettingsViews {

        public LinearLayout networkLayout;

        public TextView networkText;

        public RelativeLayout networkLogLayout;

        public TextView networkLogText;

        public RelativeLayout spLayout;

        public RoundedTextView restartButton;

        public EditText hostInput;

        public EditText portInput;

        public Button applyProxyButton;

        public Button closeProxyButton;

        public LinearLayout extContainer;

        public SwitchMaterial adLogSwitch;

        public View vidBoxView;

        public EditText countryInput;

        public EditText langInput;

        public Button okButton;

        /**
         * findViewById returns null for an id missing from the layout, which would make the
         * listener setup in createView throw.
         */
        public SettingsViews(View view) {
            spLayout = view.findViewById(R.id.layout_sp_show);
            networkLayout = view.findViewById(R.id.layout_choose_network);
            networkText = view.findViewById(R.id.networkTextView);
            networkLogText = view.findViewById(R.id.networkIsOpenLogTextView);
            restartButton = view.findViewById(R.id.restartApp);
            extContainer = view.findViewById(R.id.canAddExtViewLayout);
            networkLogLayout = view.findViewById(R.id.layout_is_open_network_log);
            hostInput = view.findViewById(R.id.host);
            portInput = view.findViewById(R.id.port);
            applyProxyButton = view.findViewById(R.id.applyConfigProxy);
            closeProxyButton = view.findViewById(R.id.closeConfigProxy);
            vidBoxView = view.findViewById(R.id.toVidBox);
            countryInput = view.findViewById(R.id.et_country);
            langInput = view.findViewById(R.id.et_lang);
            okButton = view.findViewById(R.id.btn_ok);
            adLogSwitch = view.findViewById(R.id.adIsOpenLogSwitchView);
        }
    }
}
