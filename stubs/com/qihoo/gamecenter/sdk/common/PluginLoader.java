// Stand-in for the 360 plugin host (not served): a plugin is a PluginRunnable that the host runs.
package com.qihoo.gamecenter.sdk.common;

import android.content.Intent;

public class PluginLoader {
    public interface PluginRunnable {
        void run(PluginContext context, Intent intent);
    }
}
