package com.galreria.file;

import android.util.Log;

import com.galreria.util.PathConfig;
import com.galreria.util.StringUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;

public class FileUtils {
  public static boolean writeFile(File file, byte[] buffer, int offset, int count) {
    return FileUtils.writeFile(file, null, buffer, offset, count, false);
  }

  /**
   * write the bytes(header/buffer) into the file(plus synch)
   * 
   * @param file the destination file
   * @param header the more bytes written into the front of file
   * @param buffer the buffer containing data need write
   * @param offset the offset in the buffer
   * @param count the number of bytes to write
   * @param sync the flag to control whether use sync or not
   */
  public static boolean writeFile(File file, byte[] header, byte[] buffer, int offset, int count,
      boolean sync) {
    // Returns true only when every write, and the sync if requested, finished without an
    // exception; any failure is logged and reported as false.
    boolean success = false;
    FileOutputStream fos = null;
    try {
      // Opening without append mode truncates an existing file, so the header and buffer replace
      // its whole content.
      fos = new FileOutputStream(file);
      if (header != null) {
        fos.write(header);
      }
      fos.write(buffer, offset, count);
      fos.flush();
      // sync() asks the OS to push the written bytes to the device, so a crash right after
      // returning does not leave the file short.
      if (sync) {
        FileDescriptor fd = fos.getFD();
        if (fd != null) {
          fd.sync();
        }
      }
      success = true;
    } catch (Exception e) {
      Log.d("FileUtils", "Some errors", e);
    } finally {
      // Runs even on failure so the descriptor is always released; a partly written file is left
      // in place.
      StreamUtils.close(fos);
    }
    return success;
  }

  // true for a path that is neither absolute, a URI, nor under one of the known storage roots
  public static boolean isOutsideStorage(String filePath) {
    // Null or empty paths return false.
    boolean result = false;
    if (!StringUtils.isEmpty(filePath)) {
      result = !filePath.startsWith("/") && !filePath.startsWith("file://")
          && !filePath.startsWith("content://");
      if (result) {
        // Relative paths are checked against the storage roots as well.
        final String externalRoot = StorageHelper.getExternalRoot();
        final String innerPath = StorageHelper.getInnerPath();
        result = !filePath.startsWith(externalRoot) && !filePath.startsWith(innerPath)
            && !filePath.startsWith(PathConfig.getInstance().getRootDir()) && !filePath.startsWith("/sdcard/");
      }
    }
    return result;
  }
}
