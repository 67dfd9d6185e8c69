package com.galreria.util;

import com.galreria.framework.BaseApplication;

import java.io.File;

/**
 * Knows the app's own storage folder.
 */
public class PathConfig {

    private static final PathConfig instance = new PathConfig();

    public static PathConfig getInstance() {
        return instance;
    }

    /**
     * The app's files directory, ending with a separator.
     */
    public String getRootDir() {
        // The trailing separator lets callers append a file name directly, as in getRootDir() +
        // name.
        return BaseApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator;
    }
}
