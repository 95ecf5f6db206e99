package com.Jalrevio.BR;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start of the game in an 800x450 landscape window. It is also the game's AdHandler here,
 * as a plain ad stand-in: there is no ad network on desktop, so no banner and no interstitial
 * show, and a rewarded video counts as watched at once.
 */
public class DesktopLauncher implements AdHandler {

	/**
	 * Holds the coins from the last rewarded video until resetReward sets it back to 0.
	 */
	int coins = 0;

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("BR");
		config.setWindowedMode(800, 450);
		new Lwjgl3Application(new MainGame(new DesktopLauncher()), config);
	}

	@Override
	public void showAds(boolean show) {
	}

	@Override
	public int getReward() {
		return coins;
	}

	@Override
	public void resetReward() {
		coins = 0;
	}

	@Override
	public void showVideo() {
		coins = 1;
	}

	@Override
	public void showInt() {
	}

	@Override
	public boolean isVideoLoaded() {
		return true;
	}

	@Override
	public boolean isIntLoaded() {
		return false;
	}
}
