package com.jalvavo.billing.util;

/**
 * Thrown when an asynchronous billing operation starts while another one is still running.
 */
@SuppressWarnings("serial")
public class IabHelper$IabAsyncInProgressException extends Exception {

	public IabHelper$IabAsyncInProgressException(String message) {
		super(message);
	}
}
