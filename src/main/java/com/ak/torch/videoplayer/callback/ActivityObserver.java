/*
 * Fans Activity lifecycle events out to registered ActivityLifecycleCallbacks. A host calls
 * dispatchActivityResumed, dispatchActivityPaused or dispatchActivityDestroyed, and each
 * registered callback gets the matching call in the order it was added. The list is created by the
 * first addCallback and is emptied, not dropped, by release.
 */
package com.ak.torch.videoplayer.callback;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.ak.base.log.Logger;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class ActivityObserver {

    /**
     * Stays null until the first addCallback, which is why every dispatch checks for null; a
     * callback added twice is called twice.
     */
    private List<ActivityLifecycleCallbacks> callbacks = null;

    public final void dispatchActivityResumed(Activity activity) {
        Logger.log("Activity lifecycle callback OnActivityResumed");
        // Only resumed, paused and destroyed are forwarded, so the other
        // ActivityLifecycleCallbacks methods are never called from here.
        if(callbacks != null && callbacks.size() > 0){
            for (ActivityLifecycleCallbacks callback : callbacks){
                callback.onActivityResumed(activity);
            }
        }
    }

    public final void dispatchActivityPaused(Activity activity){
        Logger.log("Activity lifecycle callback OnActivityPaused");
        if(callbacks != null && callbacks.size() > 0){
            for (ActivityLifecycleCallbacks callback : callbacks){
                callback.onActivityPaused(activity);
            }
        }
    }

    public final void dispatchActivityDestroyed(Activity activity){
        Logger.log("Activity lifecycle callback OnActivityDestroyed");
        if(callbacks != null && callbacks.size() > 0){
            for (ActivityLifecycleCallbacks callback : callbacks){
                callback.onActivityDestroyed(activity);
            }
        }
    }

    public final void addCallback(ActivityLifecycleCallbacks callback) {
        if(callbacks == null){
            callbacks = new ArrayList<>();
        }
        callbacks.add(callback);
    }
    /**
     * Callbacks added after release are still kept and dispatched, because the list is cleared and
     * not set to null.
     */
    public final void release(){
        if(callbacks != null){
            callbacks.clear();
        }
        Logger.log("ActivityObserver has destroyed");
    }
}
