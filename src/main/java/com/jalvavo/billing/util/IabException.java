/*
 * Carries an IabResult for a failed in-app billing step, so that callers can read the response and
 * message through getResult(); the other constructors build the result from a response code and
 * message.
 */
package com.jalvavo.billing.util;

/**
 * Exception thrown when something goes wrong with in-app billing.
 */

@SuppressWarnings("serial")
public class IabException extends Exception {
	IabResult result;

	public IabException(int response, String message) {
		this(new IabResult(response, message));
	}

	public IabException(int response, String message, Exception cause) {
		this(new IabResult(response, message), cause);
	}

	public IabException(IabResult result) {
		this(result, null);
	}

	public IabException(IabResult result, Exception cause) {
		// The exception message is whatever result.getResult() returns.
		super(result.getResult(), cause);
		this.result = result;
	}

	public IabResult getResult() {
		return result;
	}
}
