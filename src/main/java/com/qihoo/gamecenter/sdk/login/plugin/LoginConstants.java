package com.qihoo.gamecenter.sdk.login.plugin;

/**
 * Constants shared by the login plugin.
 */
public final class LoginConstants {
    /**
     * Only a namespace for the nested constant classes.
     */
    private LoginConstants() {
    }

    /** What a plugin answers when the user leaves it with the back key. */
    public static final class BackPressedStatus {
        /** A cancel (errno "2", as the plugin's other results), in the plugin's JSON result form. */
        public static final String CALLBACK_RESULT = "{\"errno\":\"2\",\"errmsg\":\"用户取消\"}";

        private BackPressedStatus() {
        }
    }
}
