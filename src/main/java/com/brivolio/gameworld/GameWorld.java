/*
 * Tracks the simulation clock: Update advances it only while simulating and not paused, and
 * stopping resets it.
 */
package com.brivolio.gameworld;

import com.brivolio.screens.GameScreen;

public class GameWorld {
	public GameScreen screen;
	public float simulationTime; // czas rzeczywistej symulacji, jesli jeszcze nie startowala = 0
	public boolean simulating;
	public float timescale;
	public boolean paused;

	public GameWorld(GameScreen screen){
		this.screen = screen;
		this.simulationTime = 0;
		this.simulating = false;
		this.timescale = 1.0f;
		this.paused = false;
	}
	
	public void Update(float delta){
		// Time is scaled: timescale 2 with delta 0.016 adds 0.032.
		if(simulating && !paused) simulationTime += (timescale * delta);
	}

	/**
	 * Leaves simulationTime unchanged; only StopSimulation sets it to zero.
	 */
	public void StartSimulation(){
		simulating = true;
		paused = false;
	}
	
	public void PauseSimulation(){
		paused = true;
	}
	
	public void ResumeSimulation(){
		paused = false;
	}
	
	public void StopSimulation(){
		paused = false;
		simulating = false;
		simulationTime = 0;
	}
	
	
}
