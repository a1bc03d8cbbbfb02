package com.privatra.vivashow.library.commonutils.debugconfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import appcontext.AppContextHolder;

/**
 * Keeps the debug page's MastConfig (hosts, proxy, HTTP log, encode-config override) as a
 * serialized file in the app's private storage. getConfig reads the file afresh on each call, so
 * changes to a returned config stay in memory until saveConfig writes them.
 */
public final class RemoteConfigProvider {

    private static final String FILE_NAME = "mast_debug_config";

    /** The saved config, or a new one with the defaults when none was saved or it can't be read. */
    public static MastConfig getConfig() {
        File file = configFile();
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return (MastConfig) in.readObject();
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                e.printStackTrace();
            }
        }
        return new MastConfig();
    }

    public static void saveConfig(MastConfig config) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(configFile()))) {
            out.writeObject(config);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static File configFile() {
        return new File(AppContextHolder.getContext().getFilesDir(), FILE_NAME);
    }
}
