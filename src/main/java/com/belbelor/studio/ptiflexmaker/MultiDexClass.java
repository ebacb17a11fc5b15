/*
 * Installs multidex support on the base context before handing that context to the superclass's
 * attachBaseContext.
 */
package com.belbelor.studio.ptiflexmaker;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

public class MultiDexClass extends MultiDexApplication {

    @Override
    protected void attachBaseContext(Context base) {
        MultiDex.install(base);
        super.attachBaseContext(base);
    }
}
