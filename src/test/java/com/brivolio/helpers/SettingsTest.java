/*
 * Checks that each Settings setter parses text into its static value, falls back on unreadable
 * text and clamps to the field's range.
 */
package com.brivolio.helpers;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SettingsTest {

	@Test
	void TextIsParsedBadTextFallsBackAndValuesAreClamped(){
		new Settings();
		Settings.SetVelocity("12.5");
		assertEquals(12.5f, Settings.V);
		// Unreadable text falls back to 45 for velocity and angle and to 0 for height and
		// bounciness; a null angle also gives 45.
		Settings.SetVelocity("fast");
		assertEquals(45, Settings.V);
		Settings.SetVelocity("-3");
		assertEquals(0, Settings.V);
		Settings.SetAngle(null);
		assertEquals(45, Settings.angle);
		Settings.SetAngle("100");
		assertEquals(90, Settings.angle);
		Settings.SetAngle("-100");
		assertEquals(-90, Settings.angle);
		Settings.SetHeight("7");
		assertEquals(7, Settings.height);
		Settings.SetHeight("high");
		assertEquals(0, Settings.height);
		Settings.SetHeight("-1");
		assertEquals(0, Settings.height);
		Settings.SetBounciness("0.3");
		assertEquals(0.3f, Settings.bounciness);
		Settings.SetBounciness("x");
		assertEquals(0, Settings.bounciness);
		Settings.SetBounciness("2");
		// Bounciness is held to 0..0.99, the angle to −90..90, and velocity and height to at least
		// 0.
		assertEquals(0.99f, Settings.bounciness);
		Settings.SetBounciness("-1");
		assertEquals(0, Settings.bounciness);
	}
}
