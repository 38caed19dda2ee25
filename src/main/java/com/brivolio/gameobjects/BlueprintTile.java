/*
 * Describes a tile by its position and size, and picks one of four tile textures based on the
 * current world resolution.
 */
package com.brivolio.gameobjects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.brivolio.helpers.AssetLoader;
import com.brivolio.helpers.Transform;

public class BlueprintTile {
	public Vector2 position;
	public float width;
	public float height;
	
	public BlueprintTile(Vector2 pos, float width, float height){
		position = pos;
		this.width = width;
		this.height = height;
	}
	
	/**
	 * Thresholds are exclusive upper bounds: worldResolutionX 1500 gives tile1, and 3000 gives
	 * tile3.
	 */
	public Texture GetGraphics(){
		return Transform.worldResolutionX < 1000 ? AssetLoader.tile0 : Transform.worldResolutionX < 2000 ? AssetLoader.tile1 : Transform.worldResolutionX < 3000 ? AssetLoader.tile2 : AssetLoader.tile3;
	}
}
