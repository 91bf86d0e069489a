/*
 * Checked exception that only carries a message string to Exception.
 */
package com.dl.orientfund.http;

class RequestException extends Exception {
	private static final long serialVersionUID = 7415347584022902581L;

	public RequestException(String string) {
		super(string);
	}
}
