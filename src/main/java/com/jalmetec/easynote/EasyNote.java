/*
 * Installs MultiDex as the application's base context is attached, so classes outside the primary
 * dex file can load.
 */
package com.jalmetec.easynote;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

public class EasyNote extends MultiDexApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
