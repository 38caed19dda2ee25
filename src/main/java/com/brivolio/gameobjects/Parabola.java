package com.brivolio.gameobjects;

import com.badlogic.gdx.math.Vector2;

/**
 * Klasa reprezentujaca parabole i wzory z niej.
 *
 * Class representing parabola.
 */
public class Parabola {
	
	public float Y0; // Y poczatkowe
	public float V0; // ogolne Velocity
	public float V0y; // Velocity na Y
	public float V0x; // Velocity na X
	public float ttp; // czas do max
	public float angle; // Kat rzutu
	public float g; // grawitacja czy jak sie to tam zwie xd
	public float Ymax; // max Y osiagane przez parabole
	public float Tbefore; // jest to czas DO startu wykresu - ujemny)
	public float Tafter; // czas po spadniecie
	public float Xfrom; // X gdy wystrzelony
	public float Xto; // X gdy upadl
	public float middleX; // X gdy jest na max height
	public BounceManager bm;
	
	public Vector2 Start;
	public Vector2 End;
	public Vector2 Hmax;
	
	public Parabola(float Y0, float V0, float angle, float g, float k){
		this.Y0 = Y0;
		this.V0 = V0;
		this.V0y = V0 * (float)Math.sin(Math.toRadians(angle)); 
		this.V0x = V0 * (float)Math.cos(Math.toRadians(angle));
		this.angle = angle;
		this.g = g;
		
		CalcData();
		
		// Bounces are built from the peak height Ymax, and their clock starts at the ground
		// crossing -Tbefore.
		this.bm = new BounceManager(Ymax, k, -Tbefore);
		
		
		this.Start = GetPos(0);
		this.End = GetPos(Tafter);
		this.Hmax = new Vector2(middleX, Ymax);
	}
	
	/**
	 * t1 and t2 are the roots of Y0 + V0y t - g/2 t^2 = 0. For Y0 = 0, V0y = 20, g = 10: Tbefore =
	 * 0, Tafter = 4, Ymax = 20.
	 */
	private void CalcData(){
		
		
		float D = (float)Math.sqrt((V0y * V0y) + (g * 2 * Y0));
		float t1 =  (-V0y + D) / -g;
		float t2 =  (-V0y - D) / -g;
		// With Y0 > 0, Tbefore is negative, the time the arc would have left the ground.
		Tbefore = Math.min(t1,t2);
		Tafter = Math.max(t1, t2);
		Xfrom = Tbefore * V0x;
		Xto = Tafter * V0x;
		Ymax = ((V0y * V0y) / (g * 2)) + Y0;
		ttp = V0y / g;
		middleX = V0x * ttp;
	}
	
	public float GetFullTime(){
		return bm.Tfull;
	}
	
	public float GetTimeWithBounces(){
		return bm.Tfull + Tbefore;
	}

	public float GetY(float X){
		float t = X / V0x;
		return Y0 + (V0y * t) - (g / 2) * t * t;
	}
	
	public Vector2 GetPos(float time){
		// Shifts time so bounce time 0 is the ground crossing. x is then moved back by that same
		// offset.
		float y = bm.getY(time - Tbefore);
		float x = bm.getX(time - Tbefore, V0x) + (V0x * Tbefore);
		return new Vector2(x,y);
	}
	
	public float GetV(float time){
		float Vy = bm.getVy(time - Tbefore);
		float Vx = bm.getVx(time - Tbefore, V0x);
		return (float)Math.sqrt((Vy*Vy + Vx*Vx));
	}
	
	public Vector2 GetVvector(float time){
		float Vy = bm.getVy(time - Tbefore);
		float Vx = bm.getVx(time - Tbefore, V0x);
		// The y component is returned negated.
		return new Vector2(Vx, -Vy);
	}
	
	public float GetDerivative(float t) {
		return V0y - g * t;
	}

}
