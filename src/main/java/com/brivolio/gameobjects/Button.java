/*
 * A rectangular on-screen button that draws its up or down image and reports clicks by name to its
 * listeners. Creating one adds it to InputHandler's shared button list. InputHandler's constructor
 * replaces that list, so buttons must be created after it.
 */
package com.brivolio.gameobjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.brivolio.gameworld.GameRenderer;
import com.brivolio.helpers.InputHandler;

import java.util.ArrayList;

public class Button {
	public boolean pressed = false;
	public TextureRegion imageUp;
	public TextureRegion imageDown;
	public Vector2 position;
	public String name;
	private ArrayList<ButtonEventListener> listeners;
	public float width;
	public float height;
	public GameRenderer.GameState gameState;
	public boolean renderedManually;
	
	public Button(TextureRegion imageUp,TextureRegion imageDown, Vector2 position, float width, float height, String name, GameRenderer.GameState gameState){
		this.imageUp = imageUp;
		this.imageDown = imageDown;
		this.position = position;
		this.name = name;
		this.listeners = new ArrayList<ButtonEventListener>();
		this.width = width;
		this.height = height;
		InputHandler.buttons.add(this);
		this.gameState = gameState;
		renderedManually = false;
	}
	
	public void Pressed(){
		pressed = true;
	}
	
	/**
	 * OnClick fires only when Pressed ran first, so a release without a prior press does nothing.
	 */
	public void Released(){
		if(pressed){
			pressed = false;
			OnClick();
		}
	}
	
	/**
	 * Bounds are strict: with position x 10 and width 100, x 10 misses while x 50 hits.
	 */
	public boolean Hit(float x, float y){
		return x > position.x && x < position.x + width && y > position.y && y < position.y + height;  
	}
	
	public TextureRegion GetTexture(){
		return pressed ? imageDown : imageUp;
	}
	
	public void AddListener(ButtonEventListener l){
		listeners.add(l);
	}
	
	public void OnClick(){
		for(int i = 0; i < listeners.size(); i++){
			listeners.get(i).Onclick(name);
		}
	}

	public void Render(SpriteBatch batcher){
		batcher.draw(GetTexture(), position.x, position.y, width, height);
	}
	
	
}
