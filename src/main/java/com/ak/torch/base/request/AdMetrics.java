package com.ak.torch.base.request;

/**
 * An ad request's measurements; created empty when a request is made.
 */
public final class AdMetrics {
}
