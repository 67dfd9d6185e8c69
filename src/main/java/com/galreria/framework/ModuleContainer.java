package com.galreria.framework;

import com.galreria.apprec.AppRecHandler;
import com.galreria.share.ShareHandler;

/**
 * Creates the shared handlers; their constructors register them.
 */
public class ModuleContainer {
    /**
     * The handlers register through BaseController, so build this only after ActivityEx.onCreate.
     */
    public ModuleContainer() {
        new ShareHandler();
        new AppRecHandler();
    }
}
