/*
 * Receives raw touches and gestures, maps them into the default-resolution coordinate space, and
 * routes them to the shared Button list or to a Transform. A gesture touch down clicks the first
 * hit button that belongs to the renderer's current game state, while a raw touch up releases
 * every hit button. Panning and pinching act only in the SKETCH and SIMULATION states.
 * lastFingerDis carries the finger spread between pinch events, so each zoom step is relative to
 * the previous one.
 */
package com.brivolio.helpers;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.brivolio.gameobjects.Button;
import com.brivolio.gameworld.GameRenderer;
import com.brivolio.gameworld.GameWorld;
import com.brivolio.screens.GameScreen;

import java.util.ArrayList;

/**
 * Klasa obslugujaca zdarzenia wejscia wymagane przez biblioteke gdx,
 * z ktorych korzysta wiele klas (w tym Button ale i Switch) w logice aplikacji
 *
 * Class handling input events required by gdx and used by Button and Switch.
 */
public class InputHandler implements InputProcessor, GestureDetector.GestureListener {
	private GameWorld myWorld;
	/**
	 * Shared with Button, whose constructor adds to it; the constructor here replaces the list,
	 * dropping any buttons registered earlier.
	 */
	public static ArrayList<Button> buttons;
	private Transform tr;
	/**
	 * A lastFingerDis of 0 means there is no pinch reference yet; touch downs reset it so a new
	 * pinch does not compare against an old spread.
	 */
	private float defWidth, defHeight, lastFingerDis;
	
	public InputHandler(GameWorld world, Transform tr, int defWidth, int defHeight){
		myWorld = world;
		this.tr = tr;
		this.defWidth = defWidth;
		this.defHeight = defHeight;
		lastFingerDis = 0f;
		buttons = new ArrayList<Button>();
	}
	
	@Override

	public boolean keyDown(int keycode) {
		// Returning true marks key presses as handled, while key releases and typed characters
		// return false.
		return true;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

		
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		lastFingerDis = 0;
		
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		float screenWidth = GameScreen.width;
		float screenHeight = GameScreen.height;
		// Dividing by the screen-to-default ratio maps touches back: a screen width of 1920 over a
		// default of 960 gives scale 2, so screenX 800 becomes 400.
		float scaleX = screenWidth / defWidth;
		float scaleY = screenHeight / defHeight;
		float realX = screenX / scaleX;
		float realY = screenY / scaleY;
		
		// Checks all buttons regardless of game state; Released clicks only buttons previously
		// marked by Pressed.
		for(int i =0; i < buttons.size(); i++){
			if(buttons.get(i).Hit(realX, realY)) {
				buttons.get(i).Released();
			}
		}
		
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return true;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return true;
	}



	@Override
	public void pinchStop() {
		
	}
	
	// ----GESTURES-----
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		float screenWidth = GameScreen.width;
		float screenHeight = GameScreen.height;
		float scaleX = screenWidth / defWidth;
		float scaleY = screenHeight / defHeight;
		float realX = x / scaleX;
		float realY = y / scaleY;
		
		lastFingerDis = 0;
		
		for(int i =0; i < buttons.size(); i++){
			// Buttons of other game states are skipped, and returning after the first hit stops
			// overlapping buttons from all firing.
			if(buttons.get(i).gameState != GameScreen.renderer.gameState){ continue; } 
			if(buttons.get(i).Hit(realX, realY)) {
				buttons.get(i).OnClick();
				return true;
			}
		}
		
		
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		// Deltas are negated before they are passed to the Transform drag.
		if(GameScreen.renderer.gameState == GameRenderer.GameState.SKETCH || GameScreen.renderer.gameState == GameRenderer.GameState.SIMULATION)
		tr.Drag(new Vector2(-deltaX, -deltaY));
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		if(GameScreen.renderer.gameState != GameRenderer.GameState.SKETCH 
				&& GameScreen.renderer.gameState != GameRenderer.GameState.SIMULATION) return false;
		
		// na razie mamy wersje gdzie miejsce zoomu to srodek miedzy dwoma aktualnymi palcami, nie sa uwzgledniane init pointery
		
		float newDis = pointer1.dst(pointer2);
		Vector2 centrum = new Vector2((pointer1.x + pointer2.x) / 2, (pointer1.y + pointer2.y) / 2);
		
		// The first pinch event after a reset only records the spread. After that, fingers moving
		// from 200 to 250 apart zoom by 0.8 about their midpoint.
		if(lastFingerDis != 0) tr.Zoom(lastFingerDis / newDis, centrum);
		lastFingerDis = newDis;
		
		return true;
	}
}
