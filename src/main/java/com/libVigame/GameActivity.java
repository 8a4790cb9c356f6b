package com.libVigame;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.lanreLio.PayAgents.QihooAgent;
import com.lanreLio.PayManager;
import com.norneVio.ADAgents.Ad360Agent;
import com.norneVio.ADSourceParam;

/**
 * The game's launcher: sets the 360 pay, login and exit agent and the 360 ad agent going. The back
 * key opens the exit-game flow that the pay agent registered with PayManager.
 */
public class GameActivity extends Activity {
    final QihooAgent mPayAgent = new QihooAgent();
    final Ad360Agent mAdAgent = new Ad360Agent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        // Each agent is inited before the ad source is loaded.
        mPayAgent.init(this);
        mAdAgent.init(this);
        mAdAgent.loadAdSource(new ADSourceParam(getString(R.string.torch_app_id)));
    }

    @Override
    protected void onDestroy() {
        // The ad agent is torn down before super.onDestroy, while the activity is still whole.
        mAdAgent.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never finishes the activity here by itself.
        PayManager.getInstance().openExitGame(this);
    }
}
