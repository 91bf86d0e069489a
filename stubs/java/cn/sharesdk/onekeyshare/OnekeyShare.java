// Stand-in for ShareSDK's OnekeyShare (not served): keeps the values it is given; show shares nothing.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {

	private boolean disableSSO;
	private String title;
	private String text;
	private String imagePath;
	private String venueDescription;
	private boolean silent;
	private String platform;

	public void disableSSOWhenAuthorize() {
		disableSSO = true;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setVenueDescription(String venueDescription) {
		this.venueDescription = venueDescription;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/**
	 * Shows nothing in this stub, unlike OnekeyShare, which opens its share menu.
	 */
	public void show(Context context) {
	}
}
