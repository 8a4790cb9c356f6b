package com.ak.torch.base.request;

/**
 * The listener an ad request reports to; a request without one gets an empty listener.
 */
public final class AdListener {
}
