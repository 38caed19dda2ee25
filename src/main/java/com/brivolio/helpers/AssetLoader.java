/*
 * Loads the textures and the font into static fields, wraps the textures in regions used for
 * drawing, and frees them again. Load has to run before anything reads these fields, such as
 * BlueprintTile's texture choice. Each texture Load creates is released by dispose, while the
 * regions only wrap those textures. After dispose the fields still point at freed objects, so Load
 * must run again before they are reused.
 */
package com.brivolio.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AssetLoader {
	
	 /**
	  * Four versions of the tile texture; BlueprintTile picks one according to world resolution.
	  */
	 public static Texture tile0;
	 public static Texture tile1;
	 public static Texture tile2;
	 public static Texture tile3;
	 public static Texture settingsT;
	 public static Texture closeT;
	 public static Texture closePressedT;
	 public static Texture settingsPressedT;
	 public static Texture inputBtnT;
	 public static Texture playT;
	 public static Texture stopT;
	 public static Texture pauseT;
	 public static Texture frame;
	 public static Texture settingsBg;
	 public static Texture skipT;
	 public static Texture restartT;
	 public static Texture scaleUpT;
	 public static Texture scaleDownT;
	 public static Texture textFrameT;
	 public static BitmapFont font;
	 
	 /**
	  * Regions wrapping the textures above, several of which are flipped in Load.
	  */
	 public static TextureRegion settings;
	 public static TextureRegion settingsPressed;
	 public static TextureRegion close;
	 public static TextureRegion closePressed;
	 public static TextureRegion inputBtn;
	 public static TextureRegion play;
	 public static TextureRegion stop;
	 public static TextureRegion pause;
	 public static TextureRegion skipRight;
	 public static TextureRegion skipLeft;
	 public static TextureRegion restart;
	 public static TextureRegion scaleUp;
	 public static TextureRegion scaleDown;
	 public static TextureRegion textFrame;
	 
	 public static void Load(){
		 
		tile0 = new Texture(Gdx.files.internal("tile3XLD.png"));
		tile1 = new Texture(Gdx.files.internal("tile3LD.png"));
		tile2 = new Texture(Gdx.files.internal("tile3.png"));
		tile3 = new Texture(Gdx.files.internal("tile3HD.png"));
		frame = new Texture(Gdx.files.internal("frame.png"));
		settingsT = new Texture(Gdx.files.internal("settings.png"));
		settingsPressedT = new Texture(Gdx.files.internal("settingsPressed.png"));
		closeT = new Texture(Gdx.files.internal("close.png"));
		closePressedT = new Texture(Gdx.files.internal("closePressed.png"));
		inputBtnT = new Texture(Gdx.files.internal("inputBtn.png"));
		settingsBg = new Texture(Gdx.files.internal("settingsBg.png"));
		playT = new Texture(Gdx.files.internal("play.png"));
		stopT = new Texture(Gdx.files.internal("stop.png"));
		pauseT = new Texture(Gdx.files.internal("pause.png"));
		skipT = new Texture(Gdx.files.internal("skip.png"));
		restartT = new Texture(Gdx.files.internal("reset.png"));
		scaleUpT = new Texture(Gdx.files.internal("scaleUp.png"));
		scaleDownT = new Texture(Gdx.files.internal("scaleDown.png"));
		textFrameT = new Texture(Gdx.files.internal("whiteFrame.png"));
		
		settings = new TextureRegion(settingsT);
		settingsPressed = new TextureRegion(settingsPressedT);
		close = new TextureRegion(closeT);
		closePressed = new TextureRegion(closePressedT);
		inputBtn = new TextureRegion(inputBtnT);
		play = new TextureRegion(playT);
		stop = new TextureRegion(stopT);
		pause = new TextureRegion(pauseT);
		scaleUp = new TextureRegion(scaleUpT);
		// flip(false, true) mirrors only the region's vertical texture coordinates; scaleUpT
		// itself is unchanged.
		scaleUp.flip(false,  true);
		scaleDown = new TextureRegion(scaleDownT);
		scaleDown.flip(false,  true);
		
		// skipRight and skipLeft share skipT; skipLeft is its horizontal mirror, so one image
		// serves both directions.
		skipRight = new TextureRegion(skipT);
		skipLeft = new TextureRegion(skipT);
		skipLeft.flip(true, false);
		restart = new TextureRegion(restartT);
		restart.flip(false, true);
		textFrame = new TextureRegion(textFrameT);
		// The true argument loads the font flipped vertically, like the flipped regions above, and
		// its colour is then set to white.
		font = new BitmapFont(Gdx.files.internal("fonts/Arial100.fnt"),true);
		font.setColor(Color.WHITE);
	 }
	 
	 /**
	  * Frees each texture once, including skipT behind both skip regions, and then the font;
	  * regions are not disposed because they only reference textures.
	  */
	 public static void dispose() {
		 tile0.dispose();
		 tile1.dispose();
		 tile2.dispose();
		 tile3.dispose();
		 frame.dispose();
		 settingsT.dispose();
		 settingsPressedT.dispose();
		 closeT.dispose();
		 closePressedT.dispose();
		 settingsBg.dispose();
		 inputBtnT.dispose();
		 playT.dispose();
		 stopT.dispose();
		 pauseT.dispose();
		 skipT.dispose();
		 restartT.dispose();
		 textFrameT.dispose();
		 scaleUpT.dispose();
		 scaleDownT.dispose();
		 font.dispose();
	 }
}
