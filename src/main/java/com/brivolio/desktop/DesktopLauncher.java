/*
 * Opens the game in a 1280x720 desktop window through the LWJGL backend with audio off, and hands
 * control to ProjectileGame.
 */
package com.brivolio.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.brivolio.ProjectileGame;

public class DesktopLauncher {
	public static void main(String[] arg){
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.width = 1280;
		config.height = 720;
		config.disableAudio = true; // the program plays no sound
		new LwjglApplication(new ProjectileGame(), config);
	}
}
