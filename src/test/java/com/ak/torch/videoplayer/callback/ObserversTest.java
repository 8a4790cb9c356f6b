package com.ak.torch.videoplayer.callback;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ObserversTest {
    /**
     * Every listener call, in the order the calls were made.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void componentEventsReachListenersInOrderUntilCleared() {
        ComponentEventObserver observer = new ComponentEventObserver();
        View view = new View(Robolectric.buildActivity(Activity.class).get());
        // Records whether the listener got the same view that was passed to notify.
        observer.addTextureClickListener(v -> calls.add("a" + (v == view)));
        observer.addTextureClickListener(v -> calls.add("b"));
        observer.addPlayClickListener(() -> calls.add("play"));
        observer.notifyTextureClick(view);
        observer.notifyPlayClick();
        // After clearing, notifications reach nobody, so the record ends at play.
        observer.clearAllListeners();
        observer.notifyTextureClick(view);
        observer.notifyPlayClick();
        assertEquals("[atrue, b, play]", calls.toString());
    }

    @Test
    public void playerEventsReachListenersInOrderUntilDestroyed() {
        InternalPlayerObserver observer = new InternalPlayerObserver();
        observer.addPreparedListener((d, w, h) -> calls.add("a" + d + "/" + w + "/" + h));
        observer.addPreparedListener((d, w, h) -> calls.add("b"));
        observer.addErrorListener(what -> calls.add("error" + what));
        observer.notifyPrepared(5000, 320, 180);
        observer.notifyError(7);
        observer.destroy();
        // After destroy, notifications are dropped.
        observer.notifyPrepared(1, 1, 1);
        observer.notifyError(1);
        assertEquals("[a5000/320/180, b, error7]", calls.toString());
    }

    private ActivityLifecycleCallbacks callbacks(String name) {
        // Records each callback method's name. Both branches give null, which the void callback
        // methods need.
        return (ActivityLifecycleCallbacks) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ActivityLifecycleCallbacks.class}, (p, m, args) -> calls.add(name + m.getName()) ? null : null);
    }

    @Test
    public void activityEventsReachCallbacksInOrderUntilReleased() {
        ActivityObserver observer = new ActivityObserver();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Dispatching before any callback is added must record nothing.
        observer.dispatchActivityPaused(activity);
        observer.addCallback(callbacks("a:"));
        observer.addCallback(callbacks("b:"));
        observer.dispatchActivityPaused(activity);
        observer.dispatchActivityResumed(activity);
        observer.dispatchActivityDestroyed(activity);
        observer.release();
        observer.dispatchActivityPaused(activity);
        // Each event reaches a and then b, in the order they were added.
        assertEquals("[a:onActivityPaused, b:onActivityPaused, a:onActivityResumed, b:onActivityResumed,"
                + " a:onActivityDestroyed, b:onActivityDestroyed]", calls.toString());
    }
}
