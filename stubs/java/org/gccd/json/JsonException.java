// Stand-in for the org.gccd.json library (not served): the calls TaskResult makes, handed on to Gson.
package org.gccd.json;

public class JsonException extends RuntimeException {

	public JsonException(String message) {
		super(message);
	}

	public JsonException(Throwable cause) {
		super(cause);
	}
}
