package com.brivolio.gameobjects;

/**
 * Interfejs do okreslania miedzu innymi czym ma byc slucha zdarzen. Implementuje go kazdy obiekt chcacy byc uzyty przez Switch / Button.
 *
 * Interface used to define interface between Button class and any listener that wants to use class Button.
 */
public interface SwitchEventListener {
	/**
	 * isOn is the state after the toggle.
	 */
	public void OnSwitch(String buttonName, boolean isOn);
}
