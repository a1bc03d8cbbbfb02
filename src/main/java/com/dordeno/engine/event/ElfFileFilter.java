/*
 * Selects files with the .elf suffix by delegating to QEngineEventReceiver.isElfFile.
 */
package com.dordeno.engine.event;

import java.io.File;
import java.io.FilenameFilter;

public final class ElfFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String filename) {
        return QEngineEventReceiver.isElfFile(dir, filename);
    }
}
