package com.brivolio.gameobjects;

/**
 * Interfejs do okreslania miedzu innymi czym ma byc slucha zdarzen. Implementuje go kazdy obiekt chcacy byc uzyty przez Button.
 *
 * Interface used to define interface between Button class and any listener that wants to use class Button.
 */
public interface ButtonEventListener {
	/**
	 * Gets the clicked button's name, so one listener can serve several buttons.
	 */
	void Onclick(String buttonName);
}
