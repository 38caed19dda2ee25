/*
 * Checks how the zoom is capped and the view held inside the world's corners, and which tile
 * texture each zoom selects.
 */
package com.brivolio.helpers;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.brivolio.gameobjects.BlueprintTile;
import com.brivolio.screens.GameScreen;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TransformTest {
	private Transform tr;

	@BeforeEach
	void Start(){
		// With the window the same size as the reference space, window and reference pixels
		// coincide for Zoom and Drag.
		GameScreen.width = 2560;
		GameScreen.height = 1440;
		tr = new Transform(2560, 1440);
		// The world is 10000 by 7000 units.
		tr.SetWorldCorners(new Vector2(-2250, -2250), new Vector2(7750, 4750));
		tr.CenterView(new Vector2(1500, 3100));
	}

	@Test
	void TheViewZoomsOutNoFurtherThanTheWorldAndStaysInsideItsCorners(){
		// Scale 10 is capped at min(10000/2560, 7000/1440) = 3.906, and the view is pushed back
		// inside so that it starts at the left edge and ends at the bottom.
		tr.Zoom(10, new Vector2(0, 0));
		tr.CheckCorners();
		assertEquals(10000 / 2560f, tr.GetScale(), 1e-5f);
		assertEquals(0, tr.ScreenX(-2250), 0.01f);
		assertEquals(1440, tr.ScreenY(4750), 0.01f);
		tr.Zoom(0.25f, new Vector2(0, 0));
		// After the scale is cut to a quarter, a huge drag is clamped at the right and top edges.
		tr.Drag(new Vector2(100000, -100000));
		tr.CheckCorners();
		assertEquals(2560, tr.ScreenX(7750), 0.01f);
		assertEquals(0, tr.ScreenY(-2250), 0.01f);
	}

	@Test
	void TilesPickTheirTextureByTheZoom(){
		AssetLoader.tile0 = mock(Texture.class);
		AssetLoader.tile1 = mock(Texture.class);
		AssetLoader.tile2 = mock(Texture.class);
		AssetLoader.tile3 = mock(Texture.class);
		BlueprintTile tile = new BlueprintTile(new Vector2(0, 0), 1000, 1000);
		Vector2 centre = new Vector2(1280, 720);
		// At scale 1 a tile spans 1000 reference pixels; 1.25 gives 800 and tile0, 0.4 gives 2500
		// and tile2, and 0.2 gives 5000 and tile3.
		assertSame(AssetLoader.tile1, tile.GetGraphics());
		tr.Zoom(1.25f, centre);
		assertSame(AssetLoader.tile0, tile.GetGraphics());
		tr.Zoom(0.32f, centre);
		assertSame(AssetLoader.tile2, tile.GetGraphics());
		tr.Zoom(0.5f, centre);
		assertSame(AssetLoader.tile3, tile.GetGraphics());
	}
}
