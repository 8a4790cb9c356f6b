// Stand-in for the 360 game SDK's screen host (not served). Opened for a request, it hosts the
// plugin named by the extra "plugin" and hands its activity events to the plugin's control, or
// else answers at once as Matrix says for the intent's function_code; either way the answer goes
// to the request's callback, and the screen closes.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.BaseActivityControl;
import com.qihoo.gamecenter.sdk.common.PluginActivity;
import com.qihoo.gamecenter.sdk.common.PluginContext;
import com.qihoo.gamecenter.sdk.common.PluginLoader;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

public class ContainerActivity extends Activity implements PluginContext, PluginActivity {
    public static final String EXTRA_PLUGIN = "plugin";
    private BaseActivityControl mControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String plugin = getIntent().getStringExtra(EXTRA_PLUGIN);
        if (plugin == null) {
            super.onCreate(savedInstanceState);
            execCallback(Matrix.answerFor(getIntent().getIntExtra("function_code", 0)));
            finish();
            return;
        }
        try {
            ((PluginLoader.PluginRunnable) Class.forName(plugin).newInstance()).run(this, getIntent());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no plugin " + plugin, e);
        }
        super.onCreate(savedInstanceState);
        if (mControl != null) {
            mControl.onCreateControl(savedInstanceState);
        }
    }

    @Override
    public void setActivityControl(BaseActivityControl control) {
        mControl = control;
    }

    @Override
    public void execCallback(String result) {
        Matrix.deliver(result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mControl != null) {
            mControl.onActivityResultControl(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (mControl != null) {
            mControl.onBackPressedControl();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mControl != null) {
            mControl.onDestroyControl();
        }
        super.onDestroy();
    }
}
