/*
 * Application entry point that runs the wrapper's startup first, then loads a native library.
 */
package com.zalrifen.spartacus;

import com.unicom.shield.UnicomApplicationWrapper;

public class MiGameApplication extends UnicomApplicationWrapper
{
    @Override
    public void onCreate() {
        super.onCreate();
        // load libmegjb.so
        System.loadLibrary("megjb");
    }
}
