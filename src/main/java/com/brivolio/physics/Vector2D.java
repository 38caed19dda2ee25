package com.brivolio.physics;

import com.badlogic.gdx.math.Vector2;

public class Vector2D {
	/**
	 * The midpoint of a and b, as a new vector.
	 */
	public static Vector2 Center2(Vector2 a, Vector2 b){
		return new Vector2((a.x + b.x) / 2, (a.y + b.y) / 2);
	}
}
