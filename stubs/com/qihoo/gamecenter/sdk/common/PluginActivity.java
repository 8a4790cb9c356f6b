// Stand-in for the 360 plugin host (not served): the activity a plugin drives.
package com.qihoo.gamecenter.sdk.common;

public interface PluginActivity {
    /** Hands the activity's events on to the plugin's control. */
    void setActivityControl(BaseActivityControl control);

    /** Answers the caller that opened this activity with the plugin's result. */
    void execCallback(String result);
}
