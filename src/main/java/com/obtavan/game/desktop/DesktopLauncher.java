/*
 * Builds an LWJGL3 configuration and hands a new EscapeGame to the desktop backend, which then
 * runs the game loop; the size matches HeadlessGame's default screen.
 */
package com.obtavan.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.obtavan.game.EscapeGame;

/**
 * Starts the game in a 540 x 960 portrait window.
 */
public class DesktopLauncher {
	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(540, 960);
		new Lwjgl3Application(new EscapeGame(), config);
	}
}
