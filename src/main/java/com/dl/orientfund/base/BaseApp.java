/*
 * Application subclass with no members of its own; BaseUi casts the application context to it.
 */
package com.dl.orientfund.base;

import android.app.Application;

public class BaseApp extends Application  {

}
