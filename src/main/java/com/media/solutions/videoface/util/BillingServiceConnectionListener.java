package com.media.solutions.videoface.util;

/**
 * Marks a listener of the billing service connection; it has no callbacks of its own.
 */
public interface BillingServiceConnectionListener {
}
