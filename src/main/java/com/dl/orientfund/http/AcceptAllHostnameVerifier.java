/*
 * Hostname check that returns true for every host name and session.
 */
package com.dl.orientfund.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class AcceptAllHostnameVerifier implements HostnameVerifier {
	public boolean verify(String s, SSLSession sslsession) {
		return true;
	}
}
