/*
 * Offers a static reinforce hook taking a process id; its empty body does nothing.
 */
package com.dl.orientfund.utils;

/**
 * Stand-in for the app's hardening (加固) hook: what the original does with the process id is not
 * shown by any caller, so this does nothing.
 */
public class Security {

	public static void reinforce(int pid) {
	}
}
