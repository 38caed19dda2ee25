/*
 * Sets up mocked libGDX globals, fake textures and mocked drawing classes so that a real
 * GameScreen can be built and run without a window. Each test then checks one visible behaviour:
 * the sketch figures, a settings edit, the play, pause, stop and restart clock, time skips, the
 * scale buttons, and panning and pinching the view. Taps are given in reference pixels. Results
 * are read from the texts collected during one frame, or from the first tile drawn by the first
 * SpriteBatch.
 */
package com.brivolio;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.brivolio.gameworld.GameRenderer.GameState;
import com.brivolio.helpers.AssetLoader;
import com.brivolio.helpers.InputHandler;
import com.brivolio.screens.GameScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;

/**
 * Each job of the program, driven as a user does: the GameScreen as the game builds it in a
 * 1280x720 window, taps through the InputHandler's gesture touchDown, frames through render.
 * Only libGDX's camera and drawing tools are mocked; what is drawn is read from the texts laid out and
 * from where the first tile lands.
 */
class JobsTest {
	/**
	 * The second constructor argument of each GlyphLayout is the laid-out text; Frame empties the
	 * list before each render.
	 */
	private final List<String> texts = new ArrayList<String>();
	private MockedConstruction<OrthographicCamera> cameras;
	private MockedConstruction<SpriteBatch> batches;
	private MockedConstruction<ShapeRenderer> shapes;
	private MockedConstruction<GlyphLayout> layouts;
	private GameScreen screen;
	private InputHandler input;

	@BeforeEach
	void Start(){
		// Fixes the decimal point so that formatted values such as 5.657 match the expected
		// strings.
		Locale.setDefault(Locale.US);
		Gdx.app = mock(Application.class);
		Gdx.graphics = mock(Graphics.class);
		// GameScreen and Transform read these sizes; 1280x720 is half the reference space.
		when(Gdx.graphics.getWidth()).thenReturn(1280);
		when(Gdx.graphics.getHeight()).thenReturn(720);
		Gdx.input = mock(Input.class);
		Gdx.gl = mock(GL20.class);
		// Deep stubs return mocks for chained calls on the font instead of null.
		AssetLoader.font = mock(BitmapFont.class, RETURNS_DEEP_STUBS);
		AssetLoader.tile0 = mock(Texture.class);
		AssetLoader.tile1 = mock(Texture.class);
		AssetLoader.tile2 = mock(Texture.class);
		AssetLoader.tile3 = mock(Texture.class);
		// The mocks must be in place before the GameScreen is built so that the renderer gets
		// mocked objects, and each must be closed after the test.
		cameras = mockConstruction(OrthographicCamera.class);
		// getTransformMatrix returns a real Matrix4 instead of the mock default of null.
		batches = mockConstruction(SpriteBatch.class, (b, c) -> when(b.getTransformMatrix()).thenReturn(new Matrix4()));
		shapes = mockConstruction(ShapeRenderer.class);
		layouts = mockConstruction(GlyphLayout.class, (l, c) -> texts.add(c.arguments().get(1).toString()));
		screen = new GameScreen();
		// The multiplexer holds the GestureDetector first and the InputHandler second; tests call
		// the handler's gesture methods directly.
		ArgumentCaptor<InputMultiplexer> processors = ArgumentCaptor.forClass(InputMultiplexer.class);
		verify(Gdx.input).setInputProcessor(processors.capture());
		assertTrue(processors.getValue().getProcessors().get(0) instanceof GestureDetector);
		input = (InputHandler)processors.getValue().getProcessors().get(1);
	}

	@AfterEach
	void Stop(){
		// Closing ends the mocking so that later tests construct real objects.
		cameras.close();
		batches.close();
		shapes.close();
		layouts.close();
	}

	/**
	 * The same list is returned each time and is cleared by the next call, so callers check it at
	 * once.
	 */
	private List<String> Frame(float delta){
		texts.clear();
		screen.render(delta);
		return texts;
	}

	/** A tap at a point of the 2560x1440 reference space, which the window shows at half size. */
	private void Tap(float x, float y){
		input.touchDown(x / 2, y / 2, 0, 0);
	}

	/** Where the top left tile is drawn, and how wide, in reference pixels. */
	private float[] View(){
		// Clearing the batch's earlier calls leaves only this frame's draws to capture.
		SpriteBatch batch = batches.constructed().get(0);
		clearInvocations(batch);
		Frame(0);
		ArgumentCaptor<Float> x = ArgumentCaptor.forClass(Float.class), y = ArgumentCaptor.forClass(Float.class), w = ArgumentCaptor.forClass(Float.class);
		verify(batch, atLeastOnce()).draw(any(Texture.class), x.capture(), y.capture(), w.capture(), anyFloat());
		return new float[]{x.getAllValues().get(0), y.getAllValues().get(0), w.getAllValues().get(0)};
	}

	@Test
	void StartSketchesTheDefaultThrow(){
		// For 40 m/s at 45 degrees with g = 10: flight time 2·28.284/10 = 5.657 s, peak 28.284²/20
		// = 40 m, and range 28.284·5.657 = 160 m.
		assertTrue(Frame(0).containsAll(List.of(" - Flight time: 5.657 s", "       - with bounces: 14.142 s",
				" - Maximum height: 40.000 m", " - Total distance: 160.000 m", "       - with bounces: 250.000 m")));
		// At least 20 circles on the shape renderer show that the sketched path is plotted.
		verify(shapes.constructed().get(0), atLeast(20)).circle(anyFloat(), anyFloat(), anyFloat());
	}

	@Test
	void SettingsEditAValueAndTheSketchFollows(){
		// In the sketch state this point opens settings; during simulation the same point restarts
		// (see RestartSetsTheClockBackToZero).
		Tap(2310, 250);
		assertEquals(GameState.SETTINGS, GameScreen.renderer.gameState);
		Tap(640, 700);
		ArgumentCaptor<Input.TextInputListener> dialog = ArgumentCaptor.forClass(Input.TextInputListener.class);
		// The velocity dialog opens prefilled with the current value, 40.0.
		verify(Gdx.input).getTextInput(dialog.capture(), eq("Set Velocity"), eq("40.0"), anyString());
		// Calling the captured listener plays the user's answer to the mocked dialog.
		dialog.getValue().input("30");
		Tap(2160, 300);
		assertEquals(GameState.SKETCH, GameScreen.renderer.gameState);
		// With 30 m/s at 45 degrees the peak is (30·sin45)²/(2·10) = 22.5 m.
		assertTrue(Frame(0).contains(" - Maximum height: 22.500 m"));
	}

	@Test
	void PlayRunsTheClockAndTheMarkerUntilTheLastBounce(){
		Tap(2060, 250);
		assertEquals(GameState.SIMULATION, GameScreen.renderer.gameState);
		// After 1 s the height is 28.284·1 − 5·1² = 23.284 m.
		assertTrue(Frame(1).containsAll(List.of("1.000 s", "23.284 m")));
		// A 100 s frame runs past the last bounce, so the clock holds at the full bounced time and
		// the height is 0.
		assertTrue(Frame(100).containsAll(List.of("14.142 s", "0.000 m")));
	}

	@Test
	void PauseHoldsTheClockAndResumeRunsIt(){
		Tap(2060, 250);
		// Pausing before any frame means a 1 s frame leaves the clock at 0.
		Tap(2060, 250);
		assertTrue(Frame(1).contains("0.000 s"));
		Tap(2060, 250);
		assertTrue(Frame(1).contains("1.000 s"));
	}

	@Test
	void StopReturnsToTheSketchAndTheNextRunStartsUnpausedFromZero(){
		Tap(2060, 250);
		Frame(1);
		Tap(2060, 250);
		// Pause, then stop; the next play starts a fresh, unpaused run at 0, so half a second
		// shows, and the tap after it pauses the run at 0.5 s.
		Tap(1810, 250);
		assertEquals(GameState.SKETCH, GameScreen.renderer.gameState);
		Tap(2060, 250);
		assertTrue(Frame(0.5f).contains("0.500 s"));
		Tap(2060, 250);
		assertTrue(Frame(1).contains("0.500 s"));
	}

	@Test
	void RestartSetsTheClockBackToZero(){
		Tap(2060, 250);
		Frame(3);
		// The 3 s already run are discarded, so the clock counts from 0 again.
		Tap(2310, 250);
		assertTrue(Frame(0.5f).contains("0.500 s"));
	}

	@Test
	void SkipButtonsScaleTime(){
		Tap(2060, 250);
		// Doubling the speed makes a 1 s frame advance the clock 2 s.
		Tap(785, 225);
		assertTrue(Frame(1).containsAll(List.of("2.000X", "2.000 s")));
		// Two halvings take the factor from 2 to 0.5; 2 s plus 0.5·1 s gives 2.5 s.
		Tap(225, 225);
		Tap(225, 225);
		assertTrue(Frame(1).containsAll(List.of("0.500X", "2.500 s")));
	}

	@Test
	void ScaleButtonsChangeTheWorldsScaleWithinItsLimits(){
		assertTrue(Frame(0).contains(" - Visible bounces*: 5"));
		Tap(500, 1190);
		assertTrue(Frame(0).contains(" - Visible bounces*: 2"));
		Tap(2310, 250);
		// This tap comes while settings are open and changes nothing, so the count is still 2
		// after leaving.
		Tap(250, 1190);
		Tap(2160, 300);
		assertTrue(Frame(0).contains(" - Visible bounces*: 2"));
		Tap(2060, 250);
		// The scale button also works during simulation: five taps take the count from 2 to 11.
		for(int i = 0; i < 5; i++) Tap(250, 1190);
		assertTrue(Frame(0).contains(" - Visible bounces*: 11"));
	}

	@Test
	void DragMovesTheWorldWithTheFingerInsideItsCorners(){
		float[] before = View();
		// One window pixel is two reference pixels, so a pan of −100, −50 moves the tile by −200,
		// −100.
		input.pan(0, 0, -100, -50);
		float[] after = View();
		assertEquals(before[0] - 200, after[0], 0.01f);
		assertEquals(before[1] - 100, after[1], 0.01f);
		input.pan(0, 0, -600, 0);
		clearInvocations(shapes.constructed().get(0));
		Frame(0);
		verify(shapes.constructed().get(0), atLeast(20)).circle(anyFloat(), anyFloat(), anyFloat());
		// A huge pan is held by the world's corners: the top left tile lands at 0,0 and is 1000
		// wide at scale 1.
		input.pan(0, 0, 100000, 100000);
		assertArrayEquals(new float[]{0, 0, 1000}, View(), 0.01f);
	}

	@Test
	void PinchZoomsAboutTheFingersAndSwitchesTheTileTexture(){
		float[] before = View();
		Vector2 a = new Vector2(540, 360), b = new Vector2(740, 360);
		// The first call pinches by nothing. The second spreads the fingers from 200 to 400 window
		// pixels apart around 640,360, which is 1280,720 in reference pixels.
		input.pinch(a, b, a, b);
		input.pinch(a, b, new Vector2(440, 360), new Vector2(840, 360));
		float[] after = View();
		assertEquals(2000, after[2], 0.01f);
		// Reference point 1280,720 keeps the same place relative to the tile, so the world point
		// under the fingers did not move.
		assertEquals((1280 - before[0]) / before[2], (1280 - after[0]) / after[2], 1e-4f);
		assertEquals((720 - before[1]) / before[2], (720 - after[1]) / after[2], 1e-4f);
		// A tile that spans 2000 reference pixels uses tile2.
		verify(batches.constructed().get(0), atLeastOnce()).draw(eq(AssetLoader.tile2), anyFloat(), anyFloat(), anyFloat(), anyFloat());
	}
}
