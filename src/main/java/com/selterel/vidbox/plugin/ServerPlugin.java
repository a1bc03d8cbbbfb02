/*
 * Debug plugin that chooses mock server hosts and stores them as JSON in preferences under
 * VIDBOX_MOCK_BASE_URL, where VidBoxService.getMockBaseUrl reads them back. onInit must fill the
 * host arrays before onStart builds the dialog from them. Picking a host writes the four base
 * URLs; "Clear" removes the key. Both then schedule a process exit, so the next launch reads the
 * new setting.
 */
package com.selterel.vidbox.plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.config3.PreferenceHelper;

import com.privatra.vivashow.library.commonutils.ToastUtils;
import com.selterel.vidbox.R;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.Plugin;

public class ServerPlugin extends Plugin {

    /**
     * The preference key differs from the constant name by a trailing S; both writers here and the
     * reader in VidBoxService use this constant.
     */
    public static final String VIDBOX_MOCK_BASE_URL = "VIDBOX_MOCK_BASE_URLS";
    /**
     * JSON field names, shared with VidBoxService, which needs all four present.
     */
    public static final String BASE_URL = "BASE_URL";
    public static final String T_BASE_URL = "T_BASE_URL";
    public static final String S_BASE_URL = "S_BASE_URL";
    public static final String M_BASE_URL = "M_BASE_URL";

    /**
     * Only the last entry of servers is paired with index 1 of the other three arrays; every other
     * entry uses index 0.
     */
    private String[] servers;
    private String[] tempServers;

    private String[] middleServers;

    private String[] supportServers;

    public ServerPlugin() {
        super(0);
    }

    /**
     * The arrays are null until this runs, and onStart reads them.
     */
    @Override
    public void onInit(){
        servers = new String[] {
                "http://qa.example",
                "http://qa1.example",
                "http://qa2.example",
                "http://pre.example",
                "http://api.example",
        };

        tempServers = new String[] {
                "http://t-qa.example",
                "http://t.example",
        };


        supportServers = new String[] {
                "http://s-qa.example",
                "http://s.example",
        };

        middleServers = new String[] {
                "http://s-qa.example",
                "http://media.example",
        };

    }

    @Override
    public String getKey() {
        return "ServerPlugin";
    }

    @Override
    public String getTitle() {
        return "Server";
    }

    /**
     * The dialog lists servers as items, so which is an index into servers.
     */
    @Override
    public void onStart() {
        new AlertDialog.Builder(getContext())
                .setTitle("Host")
                .setItems(servers, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            JSONObject object = new JSONObject();
                            // The chosen host goes to BASE_URL; the other three URLs depend on
                            // whether it is the last entry.
                            object.put(BASE_URL, servers[which]);

                            // For example, which = 4, the last of five, writes tempServers[1],
                            // supportServers[1] and middleServers[1]; which = 0 to 3 writes index
                            // 0 of each.
                            if (which != servers.length - 1) {
                                object.put(T_BASE_URL, tempServers[0]);
                                object.put(S_BASE_URL, supportServers[0]);
                                object.put(M_BASE_URL, middleServers[0]);
                            } else {
                                object.put(T_BASE_URL, tempServers[1]);
                                object.put(S_BASE_URL, supportServers[1]);
                                object.put(M_BASE_URL, middleServers[1]);
                            }
                            getContext();
                            // Replaces any earlier choice; VidBoxService parses this text when its
                            // cache is empty.
                            PreferenceHelper.putString(VIDBOX_MOCK_BASE_URL, object.toString());
                            // Runs only after the preference is written, so the value is in place
                            // before the exit.
                            restart(servers[which]);

                        } catch (JSONException e) {
                            // On a JSON error nothing is stored and no restart is scheduled.
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("Clear", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getContext();
                        // With the key gone, getMockBaseUrl finds an empty string and returns
                        // null.
                        PreferenceHelper.remove(VIDBOX_MOCK_BASE_URL);
                        restart("no mock");
                    }
                })
                .show();
    }

    @Override
    public void onStop(){

    }

    // Exits the process after a delay
    private void restart(String host) {
        // The toast names the chosen host, or "no mock" after Clear.
        ToastUtils.showToastDuration(getContext(), "Restarting ->> " + host, 0);
        // After 6000 ms System.exit(0) ends the process; the dialog closes and the app keeps
        // running until then.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 6000);
    }

    @Override
    public int getIcon(){
        return R.drawable.lorlavia_vidbox_server;
    }
}
