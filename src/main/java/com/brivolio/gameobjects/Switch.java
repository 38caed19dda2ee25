/*
 * A Button that toggles an on flag with each click and shows its down image while on.
 */
package com.brivolio.gameobjects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.brivolio.gameworld.GameRenderer;

import java.util.ArrayList;

public class Switch extends Button{
	public boolean on = false; 
	private ArrayList<SwitchEventListener> switchListeners;
	
	public Switch(TextureRegion imageUp, TextureRegion imageDown,
			Vector2 position, float width, float height, String name, GameRenderer.GameState gameState) {
		super(imageUp, imageDown, position, width, height, name, gameState);
		switchListeners = new ArrayList<SwitchEventListener>();
	}
	
	public void AddSwitchEventListener(SwitchEventListener l){
		switchListeners.add(l);
	}
	
	@Override
	public TextureRegion GetTexture(){
		return on ? imageDown : imageUp;
	}
	
	/**
	 * Replaces Button's click handling entirely, so listeners added with AddListener are not
	 * called; only switch listeners receive the new state.
	 */
	@Override
	public void OnClick(){
		on = !on;
		for(int i = 0; i < switchListeners.size(); i++){
			switchListeners.get(i).OnSwitch(name, on);
		}
	}
	
	/**
	 * Turns the switch off without notifying listeners.
	 */
	public void Reset(){
		on = false;
	}

	
}
