/*
 * Holds launch parameters in shared static fields. Each parsing setter falls back to a default
 * when the text does not parse, then clamps the value to a range.
 */
package com.brivolio.helpers;

public class Settings {
	public static float angle, V, height, bounciness;
	/**
	 * Each new instance resets the shared values to these defaults.
	 */
	public Settings(){
		angle = 45;
		V = 40;
		height = 0;
		bounciness = 0.6f;
	}
	
	public static void SetAngle(String anglee){
		try{
			angle = Float.parseFloat(anglee);
		}catch(Exception e){
			angle = 45;
		}
		
		// Example: "120" becomes 90, and "abc" becomes 45.
		if(angle > 90) angle = 90;
		else if(angle < -90) angle = -90;
	}
	
	public static void SetVelocity(String V2){
		try{
			V = Float.parseFloat(V2);
		}catch(Exception e){
			V = 45;
		}
		
		if(V < 0) V = 0;
	}
	
	public static void SetHeight(String h){
		try{
			height = Float.parseFloat(h);
		}catch(Exception e){
			height = 0;
		}
		
		if(height < 0) height = 0;
	}
	
	public static void SetBounciness(String b){
		try{
			bounciness = Float.parseFloat(b);
		}catch(Exception e){
			bounciness = 0;
		}
		
		if(bounciness < 0) bounciness = 0;
		else if(bounciness > 0.99) bounciness = 0.99f;
	}
	
}
