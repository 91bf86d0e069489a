/*
 * Copies each page title the WebView reports into WebActivity's title bar; WebActivity installs it
 * only when no title extra was given.
 */
package com.dl.orientfund.controller.system;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChromeClient extends WebChromeClient {
  private final WebActivity webActivity;

  TitleChromeClient(WebActivity webActivity) {
    this.webActivity = webActivity;
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
    webActivity.title_tv.setText(title);
  }
}
