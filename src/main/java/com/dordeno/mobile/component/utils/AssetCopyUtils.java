package com.dordeno.mobile.component.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.media4.FileUtils2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopyUtils {
    /**
     * Copies an asset to destPath and returns true only when bytes were written. It returns false
     * when the target already matches, when an argument is missing, or when any step throws.
     */
    public static boolean copyAssetToFile(@Nullable Context context, String assetName, String destPath, AssetManager assetManager) {
        if (assetManager != null && !TextUtils.isEmpty(assetName) && !TextUtils.isEmpty(destPath)) {
            String dirPath = FileUtils2.getDirPath(destPath);
            File file = new File(dirPath);
            if (!file.exists() || !file.isDirectory()) {
                FileUtils2.makeDirs(dirPath);
            }
            InputStream open = null;
            InputStream inputStream = null;
            OutputStream outputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            try {
                // The stream must support mark/reset so the prefix that isSameContent consumes can
                // be re-read. Raw asset streams that lack it are wrapped in a 16 KB buffer.
                open = assetManager.open(assetName);
                if (open.markSupported()) {
                    inputStream = open;
                } else {
                    inputStream = new BufferedInputStream(open, 16384);
                }
                // The 1024-byte read limit covers the at most 128 bytes isSameContent reads, so
                // reset() below stays valid.
                inputStream.mark(1024);
                File destFile = new File(destPath);
                // skip copying when the target already holds the same content
                if (destFile.exists() && isSameContent(inputStream, destFile)) {
                    return false;
                }
                // Rewinds to the start; without this the copy would omit the bytes already read
                // for the comparison.
                inputStream.reset();
                outputStream = new FileOutputStream(destPath);
                byte[] buffer = new byte[2048];
                bufferedOutputStream = new BufferedOutputStream(outputStream, 2048);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    bufferedOutputStream.write(buffer, 0, read);
                }
                return true;
            } catch (Exception e) {
                return false;
            } finally {
                // The buffered output is flushed before the underlying file stream is closed, so
                // no buffered bytes are lost.
                if (bufferedOutputStream != null) {
                    try {
                        bufferedOutputStream.flush();
                        bufferedOutputStream.close();
                    } catch (Throwable ignored) {
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (Throwable ignored) {
                    }
                }
                // When no wrapper was created, inputStream is the asset stream itself; it is then
                // closed only once, through open.
                if (inputStream != null && inputStream != open) {
                    try {
                        inputStream.close();
                    } catch (Throwable ignored) {
                    }
                }
                if (open != null) {
                    try {
                        open.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reports whether the asset can be opened. Any open failure counts as absent, and the probe
     * stream is closed at once.
     */
    public static boolean isAssetExists(AssetManager assetManager, String name) {
        if (assetManager == null || TextUtils.isEmpty(name)) {
            return false;
        }
        InputStream open;
        try {
            open = assetManager.open(name);
        } catch (Exception e) {
            return false;
        }
        if (open == null) {
            return false;
        }
        try {
            open.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Treats the asset as equal to the file when available() equals the file length and the first
     * read of up to 128 bytes matches. For example, two 4096-byte inputs that differ only after
     * byte 128 count as equal.
     */
    public static boolean isSameContent(InputStream inputStream, File file) {
        long available;
        long length;
        try {
            available = inputStream.available();
            length = file.length();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        if (available != length) {
            return false;
        }
        byte[] assetBuffer = new byte[128];
        byte[] fileBuffer = new byte[128];
        FileInputStream fileInputStream;
        try {
            fileInputStream = new FileInputStream(file);
            try {
                try {
                    // Only this single read from each side is compared; the rest of both streams
                    // is never read.
                    long fileRead = fileInputStream.read(fileBuffer);
                    long assetRead = inputStream.read(assetBuffer);
                    if (assetRead == fileRead) {
                        for (int i = 0; i < assetRead; i++) {
                            if (fileBuffer[i] != assetBuffer[i]) {
                                try {
                                    fileInputStream.close();
                                } catch (IOException closeException) {
                                    closeException.printStackTrace();
                                }
                                return false;
                            }
                        }
                        try {
                            fileInputStream.close();
                            return true;
                        } catch (IOException closeException) {
                            closeException.printStackTrace();
                            return true;
                        }
                    }
                    try {
                        fileInputStream.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                    return false;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException closeException) {
                            closeException.printStackTrace();
                        }
                    }
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException closeException) {
                            closeException.printStackTrace();
                        }
                    }
                    return true;
                }
            } catch (Throwable th) {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                }
                throw th;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return true;
        }
    }
}
