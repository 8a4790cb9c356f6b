package com.ak.torch.base.request;

/**
 * The loading strategy of an ad request; a request without one gets the default strategy.
 */
public final class AdStrategy {
}
