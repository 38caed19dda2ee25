/*
 * Models a body dropped from height H0 that keeps bouncing under a fixed gravity of 10, each arc
 * starting with k times the previous arc's speed. The getters turn a time into an arc index n by
 * inverting the geometric sum of arc durations, then evaluate that arc. Past the last arc the body
 * rests.
 */
package com.brivolio.gameobjects;

public class BounceManager {

	private float H0; // poczatkowa wysokosc obiektu
	public int bounceCount; // liczba super ciekawych odbic (nie liczy tych malych na koncu)
	public float Tfull; // czas do ostatniego odbicia (nie paraboli)

	private float t0; // czas pierwszego pelnego luku
	private float T0;
	private float V0; // poczatkowa V w osi Y
	
	private float k; // wspolczynnik czy jak tam mu dzista. Mowi jak redukowana jest predkosc
	
	private float Tstart;
	
	public BounceManager(float H0, float k, float Tstart){
		this.H0 = H0;
		this.k = k;
		this.Tstart = Tstart;
		CalcStuff();
	}
	
	private void CalcStuff(){
		V0 = (float)Math.sqrt(20 * H0);
		t0 = V0 / 5;
		T0 = t0 / 2;
		// Arc n lasts t0 times k to the n, so the durations sum to t0/(1-k), which is finite only
		// for k below 1; H0 5 and k 0.5 give V0 10, t0 2 and Tfull 4.
		Tfull = t0 / (1 - k);
		bounceCount = (int) ( -0.5 * Math.log(5 * H0 * 100000000) / Math.log(k));
	}
	
	public int BounceCount(float minPixel, float magnitude, float worldScale, float screenScale){
		return Math.max((int) ( -0.5 * Math.log(5 * H0 * 2 / ( magnitude * worldScale * screenScale)) / Math.log(k) ), 0);
	}
	public float getY (float t) {
		float y = 0;
		// The log argument equals k to the n and drops to zero or below once t reaches Tfull, so y
		// stays 0. Example with H0 5, k 0.5 and t 2.5: n is 1, V0n is 5, T is 0.5 and y is 1.25.
		if((k - 1) * t / t0 + 1 <= 0){} else {
		int n = (int) (Math.log((k - 1) * t / t0 + 1) / Math.log(k));
		float V0n = V0 * (float)Math.pow(k, n);
		float T = t - t0 * ((float)Math.pow(k, n) - 1) / (k - 1);
		y = V0n * T - 5*T*T;
		}
		return y;
	}
	public int getN (float t) {
		return (int) (Math.log((k - 1) * t / t0 + 1) / Math.log(k));
	}
	
	public float getVy (float t) {
		float vy = 0;
		if((k - 1) * t / t0 + 1 <= 0){} else {
		int n = (int) (Math.log((k - 1) * t / t0 + 1) / Math.log(k));
		float V0n = V0 * (float)Math.pow(k, n);
		
		float T = t - t0 * ((float)Math.pow(k, n) - 1) / (k - 1);
		vy = V0n - 10 * T;
		}
		return vy;
	}
	
	public float getVx (float t, float V0x) {
		float vx = 0;
		if((k - 1) * t / t0 + 1 <= 0){} else {
		int n = (int) (Math.log((k - 1) * t / t0 + 1) / Math.log(k));

		vx = V0x * (float)Math.pow(k, n);
		}
		return vx;
	}

	public float getX (float t, float V0x) {
		float X0 = V0x * t0;
		float x;
		// Each arc's speed and duration both shrink by k, so arc i covers X0 times k squared to
		// the i. Xn sums the first n arcs, and after the last arc x holds the limit X0/(1-k²).
		if((k - 1) * t / t0 + 1 <=0){
			x = X0 / (1 - k * k);
		}
		else
		{
			int n = getN(t);
			float Xn = (float) ( X0 * ((Math.pow(k, n * 2) - 1) / (k * k - 1)) );
			float T = t - t0 * ((float)Math.pow(k, n) - 1) / (k - 1);
			float Vnx = V0x * (float)Math.pow(k, n);
			x = Xn + T * Vnx;
		}
		
		return x;
	}
}
