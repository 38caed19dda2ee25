/*
 * Checks a throw's timing, peak, range and resting point, and the step-by-step bounce sums.
 */
package com.brivolio.gameobjects;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.math.Vector2;

import org.junit.jupiter.api.Test;

class ParabolaTest {

	@Test
	void AThrowFromAHeightStartsThereAndComesToRestAfterItsBounces(){
		Parabola p = new Parabola(20, 30, 45, 10, 0.5f);
		// Both times solve 20 + 21.213t − 5t² = 0: (21.213 ∓ 29.155)/10.
		assertEquals(-0.794f, p.Tbefore, 0.001f);
		assertEquals(5.037f, p.Tafter, 0.001f);
		// 20 + 21.213²/20 = 42.5.
		assertEquals(42.5f, p.Ymax, 0.001f);
		assertEquals(0, p.Start.x, 0.001f);
		assertEquals(20, p.Start.y, 0.001f);
		assertEquals(106.847f, p.End.x, 0.001f);
		assertEquals(10.868f, p.GetTimeWithBounces(), 0.001f);
		assertEquals(30, p.GetV(0), 0.001f);
		assertTrue(new Vector2(21.213f, -21.213f).epsilonEquals(p.GetVvector(0), 0.001f));
		Vector2 rest = p.GetPos(100);
		assertEquals(148.078f, rest.x, 0.001f);
		assertEquals(0, rest.y);
		assertEquals(0, p.GetV(100));
	}

	@Test
	void EachBounceLosesSpeedByTheBounciness(){
		BounceManager bm = new BounceManager(5, 0.5f, 0);
		// A first arch 2 s long, peaking at 5, with each arch half as long as the one before, ends
		// at 2/(1 − 0.5) = 4.
		assertEquals(4, bm.Tfull, 0.001f);
		assertEquals(5, bm.getY(1), 0.001f);
		assertEquals(1, bm.getN(2.5f));
		assertEquals(1.25f, bm.getY(2.5f), 0.001f);
		assertEquals(0, bm.getVy(2.5f), 0.001f);
		assertEquals(2, bm.getVx(2.5f, 4), 0.001f);
		// The first arch gives 4·2 and the next 0.5 s at speed 2 gives 1, so x is 9; at rest x is
		// 8/(1 − 0.25) = 10.667.
		assertEquals(9, bm.getX(2.5f, 4), 0.001f);
		assertEquals(0, bm.getY(4.1f));
		assertEquals(10.667f, bm.getX(4.1f, 4), 0.001f);
	}
}
