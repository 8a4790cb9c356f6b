// Stand-in for the 360 plugin host (not served): what a plugin runs in; an Activity is one.
package com.qihoo.gamecenter.sdk.common;

public interface PluginContext {
}
