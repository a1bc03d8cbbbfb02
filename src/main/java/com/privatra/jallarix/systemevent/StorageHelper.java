/*
 * Static queries about device storage, all rooted at the external storage directory except the two
 * data-directory size methods. isStorageWritable tests writability by creating and deleting a
 * probe file, the size methods multiply StatFs block size by block counts, the mount checks read
 * the external storage state, and isInStorage tests whether a path lies under the external root.
 */
package com.privatra.jallarix.systemevent;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * 系统存储帮助类
 */
public class StorageHelper {

  public enum ENUM_StorageType {
    INTERNAL, EXTERNAL
  }
  public static boolean isStorageWritable(ENUM_StorageType enumStorageType) {

    String dataPath = Environment.getExternalStorageDirectory().toString();
    String test_path = dataPath;

    // Both branches choose the external storage root, so the storage type does not change the
    // directory tested.
    if(enumStorageType == ENUM_StorageType.INTERNAL ){
      test_path =  Environment.getExternalStorageDirectory().toString();
    }else{
      test_path = Environment.getExternalStorageDirectory().toString();
    }

    File dir_file = new File( test_path );
    if(!dir_file.isDirectory()){
      // A missing directory is created first; if that fails, the storage counts as not writable.
      if(!dir_file.mkdirs() ){
        return false;
      }
    }

    File probe = new File(test_path + "/.probe");
    try {
      // Remove stale file if any
      if (probe.exists()) {
        probe.delete();
      }

      // Write new file
      if (!probe.createNewFile()) {
        return false;
      }

      // Delete file
      probe.delete();
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * @return 手机内置存储可用空间(单位:byte)
   */
  public static long getDataAvailableBytes() {

    StatFs statfs = new StatFs(Environment.getDataDirectory().getPath());
    // Block size and count are ints widened to long before multiplying, so 4096-byte blocks times
    // 1,000,000 blocks gives 4,096,000,000 bytes instead of overflowing the int maximum of
    // 2,147,483,647.
    long blocSize = statfs.getBlockSize();
    long availaBlock = statfs.getAvailableBlocks();
    return (blocSize * availaBlock);
  }

  /**
   * @return 手机内置存储总空间(单位:byte)
   */
  public static long getDataTotalBytes() {

    StatFs statfs = new StatFs(Environment.getDataDirectory().getPath());
    long blocSize = statfs.getBlockSize();
    long totalBlocks = statfs.getBlockCount();
    return totalBlocks * blocSize;
  }

  /**
   * @return 手机外部存储可用空间(单位:byte)
   */
  public static long getExternalAvailableBytes() {

    StatFs statfs = new StatFs(Environment.getExternalStorageDirectory().getPath());
    long blocSize = statfs.getBlockSize();
    long availaBlock = statfs.getAvailableBlocks();
    return (blocSize * availaBlock);
  }

  public static String getExternalPath() {
    File file = Environment.getExternalStorageDirectory();
    return file.getAbsolutePath();
  }

 public static long getExternalAvailableBytesAlt() {
    StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
    long blockSize = stat.getBlockSize();
    long availaBlocks = stat.getAvailableBlocks();
    return (blockSize * availaBlocks);
  }

  public static String getExternalAbsolutePath() {
    File folder = Environment.getExternalStorageDirectory();
    return folder.getAbsolutePath();
  }

  /**
   *
   * @return 存储卡是否加载
   */
  public static boolean isAnyStorageMounted() {
    return isExternalMounted() ||
            isExternalMountedRo();
  }

  /**
   *
   * @return 卡是否加载
   */
  public static boolean isExternalMounted() {
    // Read-only mounts count as mounted, and isExternalMountedRo runs the same test, so
    // isAnyStorageMounted gives the same answer as either.
    String state = Environment.getExternalStorageState();
    return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
  }

  /**
   * @return 外部存储是否已挂载(含只读挂载)
   */
  public static boolean isExternalMountedRo() {
    String state = Environment.getExternalStorageState();
    return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
  }

  public static boolean isInStorage(String path){

    if(path == null)
      return false;

    if(path.length() > 0){

      String storagePath = getExternalPath();

      // A case-insensitive prefix test under Locale.US; null or empty paths return false, and both
      // root lookups give the absolute path of the same directory.
      if (path.toLowerCase(Locale.US).startsWith(storagePath.toLowerCase(Locale.US))) {
        return true;
      }

      storagePath = getExternalAbsolutePath();

      if (path.toLowerCase(Locale.US).startsWith(storagePath.toLowerCase(Locale.US))) {
        return true;
      }
    }

    return false;
  }
}
