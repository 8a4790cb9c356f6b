// Stand-in for the 360 plugin host (not served): a plugin's handler of its activity's events.
package com.qihoo.gamecenter.sdk.common;

import android.content.Intent;
import android.os.Bundle;

public class BaseActivityControl {
    protected final PluginContext mPluginContext;

    public BaseActivityControl(PluginContext pluginContext) {
        mPluginContext = pluginContext;
    }

    public void onCreateControl(Bundle savedInstanceState) {
    }

    public void onActivityResultControl(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroyControl() {
    }

    public void onBackPressedControl() {
    }
}
