/*
 * Finds the device's storage mount points once, when init builds the single instance, and keeps
 * them as lists of paths that are all volumes, writable, removable or internal. The constructor
 * first computes the static external root, root prefix and inner path from the external storage
 * directory, then lists volumes. On API level HONEYCOMB_MR1 and above it reads them reflectively
 * from the storage manager; otherwise, or if reflection throws, it records only the main external
 * directory. The static getters return null until init has run, because the statics are only set
 * from the constructor.
 */
package com.galreria.file;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.galreria.util.StringUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Android phones might have more than one storage mount point. Such as internal storage, external/SD card storage, and
 * other possible user can install their own storage. Each storage mount point might or might not be read/write able,
 * and might or might not be removable. This helper class will help detect all supported storage mount points of phones
 * with their properties.
 */
public class StorageHelper {
  private static StorageHelper instance;

  /**
   * Every reported volume path, in the order the storage manager returns them, with mainPath
   * possibly inserted at index 0.
   */
  private List<String> volumePaths;
  private List<String> writablePaths;
  private List<String> removablePaths;
  private List<String> internalPaths;
  /**
   * Absolute external storage directory without a trailing separator; empty until updateMountState
   * sets it.
   */
  private String mainPath;
  /**
   * Set true only for MEDIA_MOUNTED and false only for MEDIA_MOUNTED_READ_ONLY; any other state
   * keeps the previous value.
   */
  private boolean mounted;

  private Context context;

  private static String rootPrefix;
  private static String externalRoot;
  private static String innerPath;

  public static void init(Context context) {
    instance = new StorageHelper(context);
  }

  // 初始化, 并检测外部存储器
  private StorageHelper(Context context) {
    this.context = context;
    this.volumePaths = new ArrayList<String>();
    this.writablePaths = new ArrayList<String>();
    this.removablePaths = new ArrayList<String>();
    this.internalPaths = new ArrayList<String>();
    this.mainPath = "";
    // Runs before volume detection so the static path helpers are ready even if detection falls
    // back.
    StorageHelper.initExternalPaths();
    detectVolumes(context);
  }

  /**
   * Example: "/storage/emulated/0" becomes "/storage/emulated/0/"; the first separator after the
   * leading one is at index 7 of the substring, so rootPrefix is "/storage/" and innerPath is
   * "storage/emulated/0/". If the directory already ends with a separator, rootPrefix and
   * innerPath stay unset.
   */
  private static void initExternalPaths() {
    File sdcardFile = Environment.getExternalStorageDirectory();
    if (sdcardFile != null) {
      String path = sdcardFile.getAbsolutePath();
      StorageHelper.externalRoot = path;
      if (path != null && !path.endsWith(File.separator)) {
        path += File.separator;
        StorageHelper.externalRoot = path;
        int index;
        if (path.trim().length() >= 2) {
          index = path.substring(1).indexOf(File.separator);
          if ((index > -1) && (index < path.length())) {
            StorageHelper.rootPrefix = path.substring(0, index + 2);
            StorageHelper.innerPath = path.substring(1);
          }
        }
      }
    }
  }

  private void detectVolumes(Context context) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
      useFallbackPaths();
    } else {
      loadVolumesReflectively(context);
    }
  }

  private void useFallbackPaths() {
    updateMountState();
    addMainPathIfMissing();
  }

  private void loadVolumesReflectively(Context context) {
    try {
      Object storageManager = context.getSystemService(Context.STORAGE_SERVICE);
      Class<?> volumeClass = Class.forName("android.os.storage.StorageVolume");
      // getVolumeList is looked up on the runtime class and made accessible, so a device without
      // it throws and lands in the catch, which uses the fallback.
      Method getVolumeList = storageManager.getClass().getDeclaredMethod("getVolumeList", (Class[]) null);
      getVolumeList.setAccessible(true);
      Object[] volumes = (Object[]) getVolumeList.invoke(storageManager);
      Method getPath = volumeClass.getMethod("getPath");
      getPath.setAccessible(true);
      Method isRemovable = volumeClass.getMethod("isRemovable");
      isRemovable.setAccessible(true);

      for (int i = 0; i < volumes.length; ++i) {
        String volumePath = (String) getPath.invoke(volumes[i]);
        // Each volume goes into exactly one of removablePaths or internalPaths, and separately
        // into writablePaths when the process can write to it.
        boolean removable = (Boolean) isRemovable.invoke(volumes[i]);
        this.volumePaths.add(volumePath);
        if (removable) {
          this.removablePaths.add(volumePath);
        } else {
          this.internalPaths.add(volumePath);
        }

        File volFile = new File(volumePath);
        if (volFile.canWrite()) {
          this.writablePaths.add(volumePath);
        }
      }

      updateMountState();
      addMainPathIfMissing();
    } catch (Exception e) {
      e.printStackTrace();
      // Lists already filled by the loop are kept, and the fallback then adds mainPath to them.
      useFallbackPaths();
    }
  }

  /**
   * Puts mainPath first in each list that lacks it, then drops it from removablePaths if a volume
   * listed it as internal. On the fallback path internalPaths is empty, so mainPath stays in
   * removablePaths.
   */
  private void addMainPathIfMissing() {
    if (StringUtils.isNotEmpty(mainPath)) {
      if (!this.volumePaths.contains(mainPath)) {
        this.volumePaths.add(0, mainPath);
      }
      if (!this.writablePaths.contains(mainPath)) {
        this.writablePaths.add(0, mainPath);
      }
      if (!this.removablePaths.contains(mainPath)) {
        this.removablePaths.add(0, mainPath);
      }
      // remove from removable paths, because not removable
      if (this.internalPaths.contains(mainPath)) {
        this.removablePaths.remove(mainPath);
      }
    }
  }

  private void updateMountState() {
    String status = null;
    try {
      // A failure leaves status null, which matches neither state below, so mounted is unchanged.
      status = Environment.getExternalStorageState();
    } catch (Exception e) {

    }
    if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(status)) {
      this.mounted = true;
    } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equalsIgnoreCase(status)) {
      this.mounted = false;
    }
    mainPath = Environment.getExternalStorageDirectory().getAbsolutePath();
  }

  // external storage root, always ending with a separator
  public static String getExternalRoot() {
    // Adds the separator only if missing; initExternalPaths normally stores it with one already.
    if (StorageHelper.externalRoot != null && !StorageHelper.externalRoot.endsWith("/")) {
      StorageHelper.externalRoot += File.separator;
    }
    return StorageHelper.externalRoot;
  }

  public static String getInnerPath() {
    return StorageHelper.innerPath;
  }
}
