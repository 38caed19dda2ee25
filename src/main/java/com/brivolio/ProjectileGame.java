/*
 * Loads the shared assets before building the game's one screen, and releases them after the base
 * Game teardown.
 */
package com.brivolio;

import com.badlogic.gdx.Game;
import com.brivolio.helpers.AssetLoader;
import com.brivolio.screens.GameScreen;

public class ProjectileGame extends Game {
	
	@Override
	public void create(){
		AssetLoader.Load();
		setScreen(new GameScreen());
	}
	
	@Override
	public void dispose(){
		super.dispose();
		AssetLoader.dispose();
	}
}
