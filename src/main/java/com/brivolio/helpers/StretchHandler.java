package com.brivolio.helpers;

/**
 * Keeps the size of the reference space that the renderer draws in.
 */
public class StretchHandler {
	public int width, height;
	
	public StretchHandler(int width, int height){
		this.width = width;
		this.height = height;
	}
}
