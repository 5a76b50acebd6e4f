/*
 * Keeps one process-wide flag marking that the interstitial was already requested;
 * CategoriesActivity sets it and MenuActivity clears it.
 */
package dev.cyvinia.zdorovye;

import android.app.Application;

public class ConverterApplication extends Application {

    private boolean adIsShown = false;

    public void setIsShown(boolean isShown) {
        adIsShown = isShown;
    }
    public boolean adIsShown() {
        return adIsShown;
    }
}
