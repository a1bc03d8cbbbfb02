/*
 * Debug screen with a URL field and two buttons: one opens the entered URL through the hybrid page
 * service, the other launches the Google Mobile Ads inspector. createView inflates the layout and
 * registers this page as click listener on both buttons, and onClick tells them apart by identity.
 */
package debug.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.MobileAds;
import com.privatra.vivashow.library.commonutils.ToastUtils;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.setting.R;
import com.selterel.garvotia.module.service.h5.IVidHybirdService;

public class OpenUrlDebugPage extends DebugPage {
    public EditText urlEditText;

    public Button openUrlButton;

    public Button adInspectorButton;

    public OpenUrlDebugPage() {
        super(0);
    }

    public static void onInspectorClosed(AdInspectorError error) {
    }

    public static void onInspectorError(AdInspectorError error) {
    }

    @Override
    public View createView() {

        // Inflated without a parent, so whoever calls bind must attach the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.debug_open_url_layout, null);
        urlEditText = view.findViewById(R.id.urlET);
        openUrlButton = view.findViewById(R.id.openUrl);
        openUrlButton.setOnClickListener(this);

        adInspectorButton = view.findViewById(R.id.btnAdmTestTool);
        adInspectorButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == openUrlButton) {
            if (urlEditText.getText() == null || urlEditText.getText().toString().isEmpty()) {
                ToastUtils.showToastDuration(context, "请输入URL", Toast.LENGTH_SHORT);
            } else {
                // The service is looked up on every click, and the URL goes into the bundle under
                // the key "u".
                IVidHybirdService service = ModuleServiceMgr.getService(IVidHybirdService.class);
                Bundle bundle = new Bundle();
                bundle.putString("u", urlEditText.getText().toString());
                service.startPage(context, bundle);
            }
        } else if (v == adInspectorButton) {
            // The listener passed here does nothing when the inspector closes.
            MobileAds.openAdInspector(adInspectorButton.getContext(), new AdInspectorClosedListener(0));
        }
    }

    public OpenUrlDebugPage(int i) {
        super(0);
    }

}
