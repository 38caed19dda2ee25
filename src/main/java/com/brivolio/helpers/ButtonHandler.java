/*
 * A ButtonEventListener whose click handler does nothing with the button name.
 */
package com.brivolio.helpers;

import com.brivolio.gameobjects.ButtonEventListener;

public class ButtonHandler implements ButtonEventListener {
	
	@Override
	public void Onclick(String buttonName) {
		
	}

}
