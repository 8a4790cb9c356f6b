/*
 * Keeps one registry per activity in a static map and forwards only that activity's pause, resume
 * and destroy to the callbacks added with register. of() builds the registry once per activity and
 * hooks it to the Application, which sends every activity's events to it, so each handler first
 * checks the activity by identity. The destroy handler dispatches, releases the observer, unhooks
 * the registry and removes its map entry, so a later of() call builds a fresh registry.
 */
package com.ak.torch.videoplayer;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;

import com.ak.torch.videoplayer.callback.ActivityObserver;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Hands the pause, resume and destroy of one activity to the callbacks registered for it, through
 * an ActivityObserver; after the destroy the activity's callbacks are dropped.
 */
@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class LifecycleRegistry implements Application.ActivityLifecycleCallbacks {
    /**
     * Every read and write of this map holds the class lock: of() is static synchronized, and the
     * destroy handler locks the class.
     */
    private static final Map<Activity, LifecycleRegistry> REGISTRIES = new WeakHashMap<>();

    private final Activity activity;
    private final ActivityObserver observer = new ActivityObserver();

    private LifecycleRegistry(Activity activity) {
        this.activity = activity;
    }

    /**
     * The registry of this activity, made and hooked to the application on first use.
     */
    public static synchronized LifecycleRegistry of(Activity activity) {
        LifecycleRegistry registry = REGISTRIES.get(activity);
        if (registry == null) {
            registry = new LifecycleRegistry(activity);
            REGISTRIES.put(activity, registry);
            // Registration happens only on the first call for an activity, because later calls
            // find the registry in the map.
            activity.getApplication().registerActivityLifecycleCallbacks(registry);
        }
        return registry;
    }

    public void register(Application.ActivityLifecycleCallbacks callbacks) {
        observer.addCallback(callbacks);
    }

    @Override
    public void onActivityResumed(Activity a) {
        // Events of any other activity are ignored.
        if (a == activity) {
            observer.dispatchActivityResumed(a);
        }
    }

    @Override
    public void onActivityPaused(Activity a) {
        if (a == activity) {
            observer.dispatchActivityPaused(a);
        }
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (a != activity) {
            return;
        }
        // The callbacks get the destroy before the observer is released; after that the registry
        // unhooks itself, so no more events reach it.
        observer.dispatchActivityDestroyed(a);
        observer.release();
        a.getApplication().unregisterActivityLifecycleCallbacks(this);
        synchronized (LifecycleRegistry.class) {
            REGISTRIES.remove(a);
        }
    }

    /**
     * Created, started, stopped and save-state events are not forwarded.
     */
    @Override
    public void onActivityCreated(Activity a, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle bundle) {
    }
}
