/*
 * Has no state or behaviour; its only constructor does nothing.
 */
package com.brivolio.gameobjects;

public class Rigidbody {
	
	public Rigidbody(){
		
	}

}
