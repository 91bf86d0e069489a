/*
 * Single callback receiving the switch's new state after a user tap.
 */
package com.dl.orientfund.thirdparty.switchButton;

/**
 * Told when the user flips a mySwitchButton.
 */
public interface SwitchChangeListener {
	void OnChanged(boolean switchState);
}
