/*
 * Checks button hit testing, clicks that need a press first, and switch toggling and its notices.
 */
package com.brivolio.gameobjects;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.math.Vector2;
import com.brivolio.gameworld.GameRenderer.GameState;
import com.brivolio.helpers.InputHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ButtonTest {

	@Test
	void HitMissesThePointsOnTheEdges(){
		// The InputHandler is built first, as GameScreen requires for buttons.
		new InputHandler(null, null, 2560, 1440);
		Button b = new Button(null, null, new Vector2(10, 20), 100, 50, "b", GameState.SKETCH);
		assertTrue(b.Hit(11, 21));
		// Hit is strict: points on the edges x 10 and 110 and y 20 and 70 all miss.
		assertFalse(b.Hit(10, 40));
		assertFalse(b.Hit(110, 40));
		assertFalse(b.Hit(50, 20));
		assertFalse(b.Hit(50, 70));
	}

	@Test
	void ReleaseClicksOnlyAfterAPressAndASwitchTellsOnlyItsNewState(){
		InputHandler input = new InputHandler(null, null, 2560, 1440);
		List<String> heard = new ArrayList<String>();
		Button b = new Button(null, null, new Vector2(0, 0), 100, 100, "b", GameState.SKETCH);
		b.AddListener(name -> heard.add(name));
		// A release with no press before it notifies no one.
		b.Released();
		assertTrue(heard.isEmpty());
		b.Pressed();
		b.Released();
		assertEquals(List.of("b"), heard);

		Switch s = new Switch(null, null, new Vector2(0, 0), 100, 100, "s", GameState.SKETCH);
		s.AddListener(name -> heard.add("button " + name));
		s.AddSwitchEventListener((name, on) -> heard.add(name + " " + on));
		// Three clicks turn the switch on, off, on. Only the switch listener hears them, never the
		// plain one. Reset turns it off without a notice.
		s.OnClick();
		s.OnClick();
		s.OnClick();
		s.Reset();
		assertFalse(s.on);
		assertEquals(List.of("b", "s true", "s false", "s true"), heard);
	}
}
