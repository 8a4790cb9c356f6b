package com.ak.torch.common.bridge;

/**
 * Links an ad to the player that shows it: the player puts itself in, and the ad reaches the
 * player from here.
 */
public class BridgeObject {
    /**
     * volatile, so a target set on one thread is seen by reads on another.
     */
    private volatile Object target;

    public void setTarget(Object target) {
        this.target = target;
    }

    public Object getTarget() {
        return target;
    }
}
