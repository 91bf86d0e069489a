/*
 * Holds two public, mutable Strings; the single constructor overwrites both empty defaults.
 */
package com.dl.orientfund.model;

public class KeyValuePair {

	public String key="";
	public String value="";
	
	public KeyValuePair( String key,String value)
	{
		this.key=key;
		this.value=value;
	}
}
