package com.brivolio.helpers;

import com.badlogic.gdx.math.Vector2;
import com.brivolio.screens.GameScreen;

/**
 * The view between world units and the defWidth x defHeight reference space, y down, that the
 * camera draws in. scale is world units per reference pixel; left and top are the view's top
 * left corner in world units.
 */
public class Transform {
	// Reference pixels that one 1000-unit tile spans at the current zoom; BlueprintTile picks its
	// texture by it.
	public static float worldResolutionX = 1000;
	public float screenscaleY; // real window pixels per reference pixel, vertically
	private float defWidth, defHeight;
	private float scale, left, top;
	private Vector2 worldTopLeft, worldBottomRight;
	
	public Transform(int defWidth, int defHeight){
		this.defWidth = defWidth;
		this.defHeight = defHeight;
		screenscaleY = GameScreen.height / this.defHeight;
		SetScale(1);
	}
	
	private void SetScale(float scale){
		this.scale = scale;
		worldResolutionX = 1000 / scale;
	}
	
	public float GetScale(){
		return scale;
	}
	
	public float ScreenX(float x){
		return (x - left) / scale;
	}
	
	public float ScreenY(float y){
		return (y - top) / scale;
	}
	
	public float Width(float w){
		return w / scale;
	}
	
	public float Height(float h){
		return h / scale;
	}
	
	public void SetWorldCorners(Vector2 topLeft, Vector2 bottomRight){
		worldTopLeft = topLeft;
		worldBottomRight = bottomRight;
	}
	
	public void CenterView(Vector2 p){
		left = p.x - defWidth / 2 * scale;
		top = p.y - defHeight / 2 * scale;
	}
	
	/**
	 * Zooms out no further than the world, then moves the view back inside the world's corners.
	 */
	public void CheckCorners(){
		screenscaleY = GameScreen.height / defHeight;
		float maxScale = Math.min((worldBottomRight.x - worldTopLeft.x) / defWidth, (worldBottomRight.y - worldTopLeft.y) / defHeight);
		if(scale > maxScale) SetScale(maxScale);
		left = Math.max(worldTopLeft.x, Math.min(left, worldBottomRight.x - defWidth * scale));
		top = Math.max(worldTopLeft.y, Math.min(top, worldBottomRight.y - defHeight * scale));
	}
	
	public boolean OnScreen(float x, float y){
		return OnScreenX(x) && y >= 0 && y <= defHeight;
	}
	
	public boolean OnScreenX(float x){
		return x >= 0 && x <= defWidth;
	}
	
	/**
	 * delta is in real window pixels; the view moves by it, so the world follows the finger when
	 * delta is the negated finger movement.
	 */
	public void Drag(Vector2 delta){
		left += delta.x / (GameScreen.width / defWidth) * scale;
		top += delta.y / (GameScreen.height / defHeight) * scale;
	}
	
	/**
	 * Multiplies the scale by factor, so a factor below 1 zooms in. centre is in real window
	 * pixels, and the world point under it stays where it is.
	 */
	public void Zoom(float factor, Vector2 centre){
		float x = centre.x / (GameScreen.width / defWidth);
		float y = centre.y / (GameScreen.height / defHeight);
		left += x * scale * (1 - factor);
		top += y * scale * (1 - factor);
		SetScale(scale * factor);
	}
}
