/*
 * Constructing this container creates the main controller and then the flow controller.
 */
package com.galreria.funny;

import com.galreria.framework.ModuleContainer;
import com.galreria.funny.main.MainController;

public class FunnyModules extends ModuleContainer {
    public FunnyModules() {
        new MainController();
        new FunnyFlowController();
    }
}
