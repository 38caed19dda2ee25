/*
 * Builds the world, the view transform, the input handler and the renderer against a 2560x1440
 * reference space, starts in the sketch state, and sends input first through gesture detection,
 * then to the raw handler. Each frame updates the world before drawing it. The window size and
 * renderer sit in static fields for other code to read, and resize keeps the size current.
 */
package com.brivolio.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.input.GestureDetector;
import com.brivolio.gameworld.GameRenderer;
import com.brivolio.gameworld.GameWorld;
import com.brivolio.helpers.InputHandler;
import com.brivolio.helpers.Settings;
import com.brivolio.helpers.Transform;

public class GameScreen implements Screen {
	public static int width, height; // the window's size in real pixels
	public static GameRenderer renderer;
	private GameWorld world;
	
	/**
	 * AssetLoader.Load must have run. The InputHandler comes before the renderer, whose buttons
	 * register in the list that the InputHandler's constructor makes.
	 */
	public GameScreen(){
		// These must be set before the Transform is built, because its constructor divides
		// GameScreen.height by the reference height.
		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();
		new Settings();
		world = new GameWorld(this);
		Transform tr = new Transform(2560, 1440);
		InputHandler input = new InputHandler(world, tr, 2560, 1440);
		renderer = new GameRenderer(2560, 1440, world, tr);
		renderer.gameState = GameRenderer.GameState.SKETCH;
		Gdx.input.setInputProcessor(new InputMultiplexer(new GestureDetector(input), input));
	}
	
	@Override
	public void render(float delta){
		// The world moves first, so each frame draws the state after delta seconds.
		world.Update(delta);
		renderer.Render();
	}
	
	@Override
	public void resize(int width, int height){
		GameScreen.width = width;
		GameScreen.height = height;
	}
	
	@Override
	public void show(){
	}
	
	@Override
	public void hide(){
	}
	
	@Override
	public void pause(){
	}
	
	@Override
	public void resume(){
	}
	
	@Override
	public void dispose(){
	}
}
