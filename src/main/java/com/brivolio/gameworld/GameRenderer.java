/*
 * Draws a projectile-motion scene with libGDX and switches between a sketch view, a settings panel
 * and a running simulation. The constructor sets up a y-down camera and a grid of tiles whose
 * corners go to the Transform. It also builds buttons that are each tied to one GameState. Render
 * draws the world layer (tiles, ground, dashed trajectory, measurements), then the overlay for the
 * current state, then that state's buttons. World points come from metres times 5/magnitude plus
 * startcenter, with y negated and ground at startcenter.y + 250, then tr.ScreenX/ScreenY.
 * gameState must be set before the first Render, since a switch on a null enum throws.
 */
package com.brivolio.gameworld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.brivolio.gameobjects.BlueprintTile;
import com.brivolio.gameobjects.Button;
import com.brivolio.gameobjects.ButtonEventListener;
import com.brivolio.gameobjects.Parabola;
import com.brivolio.gameobjects.Switch;
import com.brivolio.gameobjects.SwitchEventListener;
import com.brivolio.helpers.AssetLoader;
import com.brivolio.helpers.InputHandler;
import com.brivolio.helpers.Settings;
import com.brivolio.helpers.StretchHandler;
import com.brivolio.helpers.Transform;
import com.brivolio.physics.Vector2D;

import java.util.ArrayList;

/**
 * Each draw method begins and ends its own batch or shape pass, so a method never leaves the
 * SpriteBatch or ShapeRenderer open for the next one.
 */
public class GameRenderer {
    
    /**
     * MENU reaches the default branch of Render, so in that state the screen is not cleared and
     * only RenderButtons draws.
     */
    public enum GameState {MENU, SKETCH, SETTINGS, SIMULATION}
    /**
     * RenderButtons draws a button only when its own gameState equals this field. The button
     * callbacks switch it through OpenSettings, CloseSettings, StartSimulation and StopSimulation.
     */
    public GameState gameState;

    /**
     * Rebuilt from Settings at the start of every GameRender. SimulationRender also reads it, so
     * it relies on GameRender having run earlier in the same Render call.
     */
    private Parabola parabola;
    /**
     * Phase of the dash animation. RenderParabola starts its sine phase at -counter/0.5 and adds
     * 0.2 to counter after each call, so the dashes move by 0.4 radians per frame.
     */
    private float counter = 0f;
    private float throwAngle = 45, V0 = 20, h0 = 0, bounciness = 0.6f;
    /**
     * magnitude divides the metres-to-world factor: a length of L metres spans 5/magnitude*L world
     * units. With magnitude 1, 1 m is 5 units, and with 0.1 it is 50 units. g is the gravity
     * handed to every Parabola.
     */
    private float g =  10f/* m/s^2 */, magnitude = 1f /* to change the scale of the world*/;

    //Static tools
    public static StretchHandler sh;

    //Screen proportions
    private int width, height;

    //Handlers
    private GameWorld gameworld;
    /**
     * Converts world coordinates to screen pixels. It gets the tile-grid corners and the first
     * view centre in the constructor, and GameRender calls CheckCorners on it each frame.
     */
    private Transform tr;

    // for rendering
    private OrthographicCamera cam;
    /**
     * The batch and the shape renderer share cam.combined, which is set once. Both therefore draw
     * in the same fixed width-by-height y-down pixel space.
     */
    private SpriteBatch batcher;
    private ShapeRenderer shapeRenderer;

    //Game Objects
    private ArrayList<BlueprintTile> tiles;
    /**
     * startcenter anchors every trajectory position in world space. wTopLeft holds the first
     * tile's own position vector, while wBottomRight is a separate vector one tile size past the
     * last tile.
     */
    private Vector2 startcenter, wTopLeft, wBottomRight, center;

    // Buttons
    private Button settingsBtn, restartBtn, scaleUpBtn, scaleDownBtn, speedUpBtn, timeFrame, slowDownBtn, playBtn, stopBtn,
         closeSettings, veloBtn, angleBtn, heightBtn, bounceBtn, scaleUpBtn2, scaleDownBtn2;
    /**
     * A two-image toggle. Its OnSwitch flag is passed to OnPaused, and OnSimulationStopped resets
     * it.
     */
    private Switch pauseBtn;


    /**
     * The world bounds come from the tile grid, so the grid is built before tr.SetWorldCorners and
     * CenterView are called.
     */
    public GameRenderer(int width, int height, GameWorld gameworld, Transform tr){
        this.width = width;
        this.height = height;
        this.gameworld = gameworld;
        sh = new StretchHandler(width, height);
        this.tr = tr;
        //Defining the camera
        cam = new OrthographicCamera();
        // Passing true flips the y axis so it grows downward. The button positions, such as y =
        // 150 near the top, rely on this.
        cam.setToOrtho(true, width, height);
        //Defining the tools used for rendering
        batcher = new SpriteBatch();
        batcher.setProjectionMatrix(cam.combined);
        //Rendering the plane
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(cam.combined);
        //Creating Tiles
        tiles = new ArrayList<BlueprintTile>();
        // Builds 10 columns by 7 rows of 1000-unit tiles starting at (-2250, -2250). The grid
        // spans x from -2250 to 7750 and y from -2250 to 4750. Because i is the outer loop, the
        // last tile added is column 9, row 6.
        for(int i = 0; i < 10; i++){
            for(int j = 0; j < 7; j++){
                tiles.add(new BlueprintTile(new Vector2(i*1000 - 2250, j * 1000 - 2250), 1000, 1000));
            }
        }
        // Launch anchor in world units. The ground line sits 250 below it, at y = 3250, which is
        // inside the grid.
        startcenter = new Vector2(1250, 3000);
        wTopLeft = tiles.get(0).position;
        // The last tile's position (6750, 3750) plus one tile size gives the far corner (7750,
        // 4750).
        wBottomRight = tiles.get(tiles.size()-1).position.cpy().add(new Vector2(1000, 1000));
        center = Vector2D.Center2(wTopLeft, wBottomRight);
        tr.SetWorldCorners(wTopLeft, wBottomRight);
        // Centres the view at (1500, 3100). That point is 250 right of and 100 below the launch
        // anchor, between it and the ground.
        tr.CenterView(new Vector2(startcenter.x + 250, startcenter.y + 100));
        


        // Setting up the buttons
        settingsBtn = new Button(AssetLoader.settings, AssetLoader.settingsPressed, new Vector2(2210, 150), 200f, 200f, "settings", GameState.SKETCH);
        // settingsBtn and restartBtn share position (2210, 150) but belong to different states, so
        // RenderButtons draws only one of them at a time.
        settingsBtn.AddListener(new ButtonEventListener(){
            @Override
            public void Onclick(String buttonName) {
                OpenSettings();
            }
        });
        restartBtn = new Button(AssetLoader.restart, AssetLoader.restart, new Vector2(2210, 150), 200f, 200f, "restart", GameState.SIMULATION);
        restartBtn.AddListener(new ButtonEventListener(){
            @Override
            public void Onclick(String buttonName) {
                RestartSimulation();
            }
        });
        // Dividing magnitude enlarges the 5/magnitude factor, so the trajectory is drawn ten times
        // larger. The division happens only while magnitude is above 0.001; otherwise the value is
        // pinned to 0.001.
        scaleUpBtn = new Button(AssetLoader.scaleUp, AssetLoader.scaleUp, new Vector2(150, 1090), 200, 200, "scaleup", GameState.SKETCH);
        scaleUpBtn.AddListener(new ButtonEventListener(){
            @Override
            public void Onclick(String buttonName) {
                if(magnitude > 0.001f)
                    magnitude /= 10f;
                else
                    magnitude = 0.001f;
            }
        });
        // Multiplying magnitude shrinks the drawing tenfold. Starting from 1, clicks give 10 and
        // then 100, because 10 is under 90. Once at 100 the else branch keeps it at 100.
        scaleDownBtn = new Button(AssetLoader.scaleDown, AssetLoader.scaleDown, new Vector2(400, 1090), 200, 200, "scaleDown", GameState.SKETCH);
        scaleDownBtn.AddListener(new ButtonEventListener(){
            @Override
            public void Onclick(String buttonName) {
                if(magnitude < 90f)
                    magnitude *= 10f;
                else
                    magnitude = 100f;
            }
        });
        // A second zoom pair for the SIMULATION state, with the same logic and position as the
        // SKETCH pair. Each Button carries a single GameState, so each state needs its own
        // objects.
        scaleUpBtn2 = new Button(AssetLoader.scaleUp, AssetLoader.scaleUp, new Vector2(150, 1090), 200, 200, "scaleup", GameState.SIMULATION);
        scaleUpBtn2.AddListener(new ButtonEventListener(){
            @Override
            public void Onclick(String buttonName) {
                if(magnitude > 0.001f)
                    magnitude /= 10f;
                else
                    magnitude = 0.001f;
            }
        });
        scaleDownBtn2 = new Button(AssetLoader.scaleDown, AssetLoader.scaleDown, new Vector2(400, 1090), 200, 200, "scaleDown", GameState.SIMULATION);
        scaleDownBtn2.AddListener(new ButtonEventListener(){
            @Override
            public void Onclick(String buttonName) {
                if(magnitude < 90f)
                    magnitude *= 10f;
                else
                    magnitude = 100f;
            }
        });
        // Doubles gameworld.timescale on each click, and slowDownBtn halves it: 1 becomes 2, then
        // 4, or 0.5. No bound is applied here.
        speedUpBtn = new Button(AssetLoader.skipRight, AssetLoader.skipRight, new Vector2(710, 150), 150, 150, "speedup", GameState.SIMULATION);
        speedUpBtn.AddListener(new ButtonEventListener(){
            @Override
            public void Onclick(String buttonName) {
                ScaleTime(2f);
            }
        });
        // Has no listener. SimulationRender centres the timescale text inside it at (505, 225),
        // which is 330 + 350/2 across and 150 + 150/2 down.
        timeFrame = new Button(AssetLoader.textFrame, AssetLoader.textFrame, new Vector2(330, 150), 350, 150, "time", GameState.SIMULATION);
        slowDownBtn = new Button(AssetLoader.skipLeft, AssetLoader.skipLeft, new Vector2(150, 150), 150, 150, "slowdown", GameState.SIMULATION);
        slowDownBtn.AddListener(new ButtonEventListener(){
            @Override
            public void Onclick(String buttonName) {
                ScaleTime(0.5f);
            }
        });
        // playBtn (SKETCH) and pauseBtn (SIMULATION) share position (1960, 150), so starting a run
        // visually swaps one for the other.
        playBtn = new Button(AssetLoader.play, AssetLoader.play, new Vector2(1960, 150), 200, 200, "play", GameState.SKETCH);
        playBtn.AddListener(new ButtonEventListener(){
            @Override
            public void Onclick(String buttonName) {
                StartSimulation();
            }
        });
        stopBtn = new Button(AssetLoader.stop, AssetLoader.stop, new Vector2(1710, 150), 200, 200, "stop", GameState.SIMULATION);
        stopBtn.AddListener(new ButtonEventListener(){
            @Override
            public void Onclick(String buttonName) {
                StopSimulation();
            }
        });
        pauseBtn = new Switch(AssetLoader.pause, AssetLoader.play, new Vector2(1960, 150), 200, 200, "pause", GameState.SIMULATION);
        pauseBtn.AddSwitchEventListener(new SwitchEventListener() {
            @Override
            public void OnSwitch(String name, boolean on) {
                OnPaused(on);
            }
        });

        closeSettings = new Button(AssetLoader.close, AssetLoader.closePressed, new Vector2(2060, 200), 200, 200, "close settings", GameState.SETTINGS);
        closeSettings.AddListener(new ButtonEventListener(){
            @Override
            public void Onclick(String buttonName) {
                CloseSettings();
            }
        });

        // The input buttons are 400 wide and 150 tall. Each is centred on the x where
        // SettingsRender centres its value text, and on y = 700 (top edge 625).
        float btnWidth = 200;
        float btnHeight = 150;
        veloBtn = new Button(AssetLoader.inputBtn, AssetLoader.inputBtn, new Vector2(width/4f - btnWidth, 700 - btnHeight/2), 2*btnWidth, btnHeight, "velocity", GameState.SETTINGS);
        veloBtn.AddListener(new ButtonEventListener(){
            @Override
            public void Onclick(String buttonName) {
                // getTextInput opens a dialog prefilled with the current value and calls the
                // listener later, not during this click. The entered text goes to
                // Settings.SetVelocity, and a cancelled dialog leaves the value as it was.
                Gdx.input.getTextInput(new Input.TextInputListener(){
                    @Override
                    public void input(String text) {
                        Settings.SetVelocity(text);
                    }
                    @Override
                    public void canceled() {
                    }
                }, "Set Velocity", "" + Settings.V, "Only type numbers");
            }
        });
        // RenderButtons skips manually rendered buttons. SettingsRender draws this one after the
        // panel background and before the value text, so the number appears on top of it.
        veloBtn.renderedManually = true;
        angleBtn = new Button(AssetLoader.inputBtn, AssetLoader.inputBtn, new Vector2(width/2f - btnWidth, 700 - btnHeight/2), 2*btnWidth, btnHeight, "angle", GameState.SETTINGS);
        angleBtn.AddListener(new ButtonEventListener(){
            @Override
            public void Onclick(String buttonName) {
                Gdx.input.getTextInput(new Input.TextInputListener(){
                    @Override
                    public void input(String text) {
                        Settings.SetAngle(text);
                    }
                    @Override
                    public void canceled() {
                    }
                }, "Set angle [-90, 90]", "" + Settings.angle, "Only type numbers");
            }
        });
        angleBtn.renderedManually = true;
        heightBtn = new Button(AssetLoader.inputBtn, AssetLoader.inputBtn, new Vector2(width*3/4f - btnWidth, 700 - btnHeight/2), 2*btnWidth, btnHeight, "height", GameState.SETTINGS);
        heightBtn.AddListener(new ButtonEventListener(){
            @Override
            public void Onclick(String buttonName) {
                Gdx.input.getTextInput(new Input.TextInputListener(){
                    @Override
                    public void input(String text) {
                        Settings.SetHeight(text);
                    }
                    @Override
                    public void canceled() {
                    }
                }, "Set height", "" + Settings.height, "Only type numbers");
            }
        });
        heightBtn.renderedManually = true;
        // Sits in a second row centred at y = 1100, below its "Bounciness" label at y = 900.
        bounceBtn = new Button(AssetLoader.inputBtn, AssetLoader.inputBtn, new Vector2(width/2f - btnWidth, 1100 - btnHeight/2), 2*btnWidth, btnHeight, "height",GameState.SETTINGS);
        bounceBtn.AddListener(new ButtonEventListener(){
            @Override
            public void Onclick(String buttonName) {
                Gdx.input.getTextInput(new Input.TextInputListener(){
                    @Override
                    public void input(String text) {
                        Settings.SetBounciness(text);
                    }
                    @Override
                    public void canceled() {
                    }
                }, "Set bounciness [0, 0.99]", "" + Settings.bounciness, "Only type numbers");
            }
        });
        bounceBtn.renderedManually = true;
    }

    /**
     * The world layer is drawn under every overlay, and buttons are drawn last so they stay on
     * top. SETTINGS keeps the scene visible behind the panel.
     */
    public void Render(){
        switch(gameState){
            case SKETCH:
                GameRender();
                break;
            case SETTINGS:
                GameRender();
                SettingsRender();
                break;
            case SIMULATION:
                GameRender();
                SimulationRender();
                break;
            default:
                break;
        }
        
        RenderButtons();
    }

    /**
     * The only place the screen is cleared, so every layer drawn after it in the frame lands on
     * this background colour.
     */
    public void GameRender() {
        /* Clears the screen and then fill it with the background color */
        Gdx.gl.glClearColor(0f, 0.407843f, 1f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Runs before any coordinate conversion in the frame, so every ScreenX/ScreenY call below
        // sees the same corner-checked transform.
        tr.CheckCorners();

        AssetLoader.font.setColor(Color.WHITE);
        /* Drawing tiles to create ground */
        batcher.begin();
        final int c = tiles.size();
        for(int i = 0; i < c; i++){
            BlueprintTile current = tiles.get(i);
            batcher.draw(current.GetGraphics(), tr.ScreenX(current.position.x), tr.ScreenY(current.position.y), tr.Width(current.width), tr.Height(current.height));
        }
        batcher.end();
        // The batch is ended first because RenderGround opens a ShapeRenderer pass, and libGDX
        // needs one to end before the other begins.
        RenderGround();
        
        /* Getting and rendering the parabola */
        parabola = new Parabola(Settings.height, Settings.V, Settings.angle, g, Settings.bounciness);
        RenderParabola(parabola);

        RenderNotes();

        batcher.begin();
        batcher.enableBlending();
        // RenderNotes has just set its own zoom-based font scale, so the labels below restore a
        // fixed 0.5.
        AssetLoader.font.getData().setScale(0.5f, 0.5f);
        // Flight time
        GlyphLayout layout = new GlyphLayout(AssetLoader.font, String.format("%.3f",parabola.Tafter) + " s");
        // Places the flight-time label at the landing point. With End = (40, 0) and magnitude 1,
        // the world point is (1250 + 200 + 10, 3000 + 240) = (1460, 3240), and the label is then
        // raised 50 pixels.
        AssetLoader.font.draw(batcher, layout, tr.ScreenX(5f/magnitude*parabola.End.x + startcenter.x + 10), tr.ScreenY(-5f/magnitude*parabola.End.y + startcenter.y + 240) - 50);

        // Maximum height
        GlyphLayout layout1 = new GlyphLayout(AssetLoader.font, String.format("%.3f",parabola.Ymax) + " m");
        // Midpoint between the peak (offset 190 rather than 250) and the ground at the same x.
        // This puts the height label beside the vertical peak arrow drawn in RenderParabola.
        Vector2 v = Vector2D.Center2(new Vector2(5f/magnitude*parabola.Hmax.x + startcenter.x, -5f/magnitude*parabola.Hmax.y + startcenter.y + 190), new Vector2(5f/magnitude*parabola.Hmax.x + startcenter.x, startcenter.y + 250));
        // Saved so each rotated label can restore the batch transform. Otherwise later draws in
        // this pass would stay rotated.
        Matrix4 oldTransformMatrix = batcher.getTransformMatrix().cpy();
        Matrix4 mx4Font = new Matrix4();
        // Rotates the text 90 degrees to run along the vertical arrow, then moves the origin to
        // the arrow's midpoint. The draw offsets of -50 are in that rotated frame.
        mx4Font.rotate(new Vector3(0, 0, 1), 90);
        mx4Font.trn(tr.ScreenX(v.x), tr.ScreenY(v.y), 0);
        batcher.setTransformMatrix(mx4Font);
        AssetLoader.font.draw(batcher, layout1, -50, -50);
        batcher.setTransformMatrix(oldTransformMatrix);

        // Current Height
        Vector2 currentPos = parabola.GetPos(gameworld.simulationTime);
        GlyphLayout layout2 = new GlyphLayout(AssetLoader.font, String.format("%.3f",currentPos.y) + " m");
        v = Vector2D.Center2(new Vector2(5f/magnitude*currentPos.x + startcenter.x, -5f/magnitude*currentPos.y + startcenter.y + 190), new Vector2(5f/magnitude*currentPos.x + startcenter.x, startcenter.y + 250));
        Matrix4 mx4Font1 = new Matrix4();
        mx4Font1.rotate(new Vector3(0, 0, 1), -90);
        mx4Font1.trn(tr.ScreenX(v.x), tr.ScreenY(v.y), 0);
        batcher.setTransformMatrix(mx4Font1);
        AssetLoader.font.draw(batcher, layout2, -50, -80);
        batcher.setTransformMatrix(oldTransformMatrix);

        // Current Velocity
        Vector2 currentVelocity = parabola.GetVvector(gameworld.simulationTime);
        // The velocity arrow's tip is the current position plus 5/magnitude times the velocity.
        // The label sits at the arrow's midpoint, rotated by velocity.angle() degrees to line up
        // with it.
        Vector2 currentVelocityScreen = new Vector2(5f/magnitude*currentPos.x + 5f/magnitude*currentVelocity.x + startcenter.x, -5f/magnitude*currentPos.y + 5f/magnitude*currentVelocity.y + startcenter.y + 250);
        v = Vector2D.Center2(currentVelocityScreen, new Vector2(5f/magnitude*currentPos.x + startcenter.x, -5f/magnitude*currentPos.y + startcenter.y + 250));
        GlyphLayout layout3 = new GlyphLayout(AssetLoader.font, String.format("%.3f",parabola.GetV(gameworld.simulationTime)) + " m/s");
        Matrix4 mx4Font2 = new Matrix4(); 
        mx4Font2.rotate(new Vector3(0, 0, 1), currentVelocity.angle());
        mx4Font2.trn(tr.ScreenX(v.x), tr.ScreenY(v.y), 0);
        batcher.setTransformMatrix(mx4Font2);
        AssetLoader.font.draw(batcher, layout3, -40, -80);
        batcher.setTransformMatrix(oldTransformMatrix);

        // Horizontal distance throughout the flight / before the first bounce
        float offsetY2 = 420, offsetY3 = tr.Width(340) + 90;
        GlyphLayout layout4;
        Vector2 PosB; 
        // A simulationTime of exactly 0, which RestartSimulation assigns, means no time has
        // passed. The label then shows the whole distance to End; otherwise it shows the current
        // x.
        if(gameworld.simulationTime == 0){
            PosB = new Vector2(5f/magnitude*parabola.End.x + startcenter.x, startcenter.y + offsetY2);
            layout4 = new GlyphLayout(AssetLoader.font, String.format("%.3f",parabola.Xto) + " m");
        } else {
            PosB = new Vector2(5f/magnitude*currentPos.x + startcenter.x, startcenter.y + offsetY2);
            layout4 = new GlyphLayout(AssetLoader.font, String.format("%.3f",currentPos.x) + " m");
        }
        Vector2 middleRoute = Vector2D.Center2(new Vector2(5f/magnitude*parabola.Start.x + startcenter.x, startcenter.y + offsetY2), new Vector2(PosB.x, PosB.y));
        // Subtracting half the layout width centres the text on the midpoint of the distance
        // arrow.
        AssetLoader.font.draw(batcher, layout4, tr.ScreenX(middleRoute.x) - layout4.width/2, tr.ScreenY(startcenter.y) + offsetY3);

        // The frame image is drawn last, over the whole camera area, so it covers everything drawn
        // before it in the frame.
        batcher.draw(AssetLoader.frame, 0, 0, width, height);
        batcher.end();    
    }
    /**
     * Lists the computed results in a column under the launch point, at world y offsets 510 to
     * 880. The font scale is tr.Width(0.46f), so the text zooms with the scene. The bounce count
     * passes magnitude and the view scale so it can apply the one-pixel threshold described in the
     * last line.
     */
    public void RenderNotes() {
        AssetLoader.font.setColor(Color.WHITE);
        AssetLoader.font.getData().setScale(tr.Width(0.46f));
        batcher.begin();
        batcher.enableBlending();
        GlyphLayout layout = new GlyphLayout(AssetLoader.font, " - Flight time: " + String.format("%.3f",parabola.Tafter) + " s");
        AssetLoader.font.draw(batcher, layout, tr.ScreenX(startcenter.x), tr.ScreenY(startcenter.y + 510));
        GlyphLayout layout1 = new GlyphLayout(AssetLoader.font, "       - with bounces: " + String.format("%.3f", parabola.GetTimeWithBounces()) + " s");
        AssetLoader.font.draw(batcher, layout1, tr.ScreenX(startcenter.x), tr.ScreenY(startcenter.y + 560));
        GlyphLayout layout2 = new GlyphLayout(AssetLoader.font, " - Maximum height: " + String.format("%.3f",parabola.Ymax) + " m");
        AssetLoader.font.draw(batcher, layout2, tr.ScreenX(startcenter.x), tr.ScreenY(startcenter.y + 630));
        GlyphLayout layout3 = new GlyphLayout(AssetLoader.font, " - Total distance: " + String.format("%.3f",parabola.End.x) + " m");
        AssetLoader.font.draw(batcher, layout3, tr.ScreenX(startcenter.x), tr.ScreenY(startcenter.y + 710));
        GlyphLayout layout4 = new GlyphLayout(AssetLoader.font, "       - with bounces: " + String.format("%.3f",parabola.GetPos(parabola.GetFullTime()).x) + " m");
        AssetLoader.font.draw(batcher, layout4, tr.ScreenX(startcenter.x), tr.ScreenY(startcenter.y + 760));
        GlyphLayout layout5 = new GlyphLayout(AssetLoader.font, " - Visible bounces*: " +  parabola.bm.BounceCount(1f, magnitude, tr.GetScale(), 1f/tr.screenscaleY));
        AssetLoader.font.draw(batcher, layout5, tr.ScreenX(startcenter.x), tr.ScreenY(startcenter.y + 830));
        GlyphLayout layout6 = new GlyphLayout(AssetLoader.font, "       *with the height of at least 1 pixel");
        AssetLoader.font.draw(batcher, layout6, tr.ScreenX(startcenter.x), tr.ScreenY(startcenter.y + 880));
        batcher.end();
    }
    /**
     * Labels are drawn blue on the panel, and values white at scale 0.8. Both are centred on
     * width/4, width/2 and 3*width/4, matching the input-button centres. The label x values use
     * integer division because width is an int.
     */
    public void SettingsRender() {
        AssetLoader.font.setColor(0f, 0.407843f, 1f, 1f);
        batcher.begin();
        batcher.enableBlending();

        batcher.draw(AssetLoader.settingsBg, 300, 200, 1960, 1040);
        AssetLoader.font.getData().setScale(1);
        GlyphLayout layout = new GlyphLayout(AssetLoader.font, "Edit initial values");
        AssetLoader.font.draw(batcher, layout, width/2 - layout.width/2, 300);
        GlyphLayout layout1 = new GlyphLayout(AssetLoader.font, "Velocity");
        AssetLoader.font.draw(batcher, layout1, width/4 - layout1.width/2, 500);
        GlyphLayout layout2 = new GlyphLayout(AssetLoader.font, "Angle");
        AssetLoader.font.draw(batcher, layout2, width/2 - layout2.width/2, 500);
        GlyphLayout layout3 = new GlyphLayout(AssetLoader.font, "Height");
        AssetLoader.font.draw(batcher, layout3, width*3/4 - layout3.width/2, 500);
        GlyphLayout layout4 = new GlyphLayout(AssetLoader.font, "Bounciness");
        AssetLoader.font.draw(batcher, layout4, width/2 - layout4.width/2, 900);

        veloBtn.Render(batcher);
        angleBtn.Render(batcher);
        heightBtn.Render(batcher);
        bounceBtn.Render(batcher);

        AssetLoader.font.setColor(Color.WHITE);
        AssetLoader.font.getData().setScale(0.8f);
        GlyphLayout layout5 = new GlyphLayout(AssetLoader.font, Settings.V + " m/s");
        AssetLoader.font.draw(batcher, layout5, width/4 - layout5.width/2, 700 - layout5.height/2);
        GlyphLayout layout6 = new GlyphLayout(AssetLoader.font, Settings.angle + " d");
        AssetLoader.font.draw(batcher, layout6, width/2 - layout6.width/2, 700 - layout6.height/2);
        GlyphLayout layout7 = new GlyphLayout(AssetLoader.font, Settings.height + " m");
        AssetLoader.font.draw(batcher, layout7, width*3/4 - layout7.width/2, 700 - layout7.height/2);
        GlyphLayout layout8 = new GlyphLayout(AssetLoader.font, "" + Settings.bounciness);
        AssetLoader.font.draw(batcher, layout8, width/2 - layout8.width/2, 1100 - layout8.height/2);

        batcher.end();
    }

    /**
     * Both texts are in fixed pixel positions, independent of tr, so they stay in place while the
     * view pans or zooms.
     */
    public void SimulationRender() {
        batcher.begin();
        batcher.enableBlending();
        AssetLoader.font.getData().setScale(0.9f);

        GlyphLayout layout = new GlyphLayout(AssetLoader.font, String.format("%.3f", gameworld.timescale) + "X");
        AssetLoader.font.draw(batcher, layout, 505 - layout.width/2, 225 - layout.height/2);

        // Math.min stops the displayed time at the end of the bouncing motion. For example, a
        // simulationTime of 12.4 with a total of 10.2 shows 10.200 s.
        GlyphLayout layout1 = new GlyphLayout(AssetLoader.font, String.format("%.3f", Math.min(gameworld.simulationTime,parabola.GetTimeWithBounces())) + " s");
        AssetLoader.font.draw(batcher, layout1, 2260 - layout1.width/2, 1250 - layout1.height/2);

        batcher.end();
    }

    public void OpenSettings(){
        gameState = GameState.SETTINGS;
    }
    /**
     * Always returns to SKETCH. That is the only state whose settings button opens the panel.
     */
    public void CloseSettings(){
        gameState = GameState.SKETCH;
    }

    /**
     * Draws every shape of the trajectory view in one filled pass: the current-position dot, the
     * dashed path, the peak and current-height arrows, the velocity arrow and the horizontal
     * distance arrow.
     */
    public void RenderParabola(Parabola parabola){
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        float t = parabola.Tbefore; // starting time
        // Each sample adds 0.6 to this phase, and a sample is drawn only while its sine exceeds
        // 0.3. That holds for about 2.84 of every 6.28 radians, giving dashes of about 4 to 5
        // samples separated by gaps of about 5 to 6.
        float sinx = -counter/0.5f; 
        float dashLenght = 0.6f; // length of the dash
        float dens = 1.2f; // determines the density of the dots
        Vector2 pos = parabola.GetPos(gameworld.simulationTime);
        // The dot marks the current simulated position. Its radius grows with zoom through
        // tr.Width(6) plus a fixed 24 pixels.
        shapeRenderer.circle(tr.ScreenX(5f/magnitude*pos.x + startcenter.x), tr.ScreenY(-5f/magnitude*pos.y + startcenter.y + 250), tr.Width(6) + 24);
        while(t < parabola.GetFullTime()){
            sinx += dashLenght;
            if(Math.sin(sinx) > 0.3f){
                pos = parabola.GetPos(t);
                // Off-screen samples are skipped. Samples at t <= 0 get the smaller radius.
                if(tr.OnScreen(tr.ScreenX(5f/magnitude*pos.x + startcenter.x), tr.ScreenY(-5f/magnitude*pos.y + startcenter.y + 250)))
                    shapeRenderer.circle(tr.ScreenX(5f/magnitude*pos.x + startcenter.x), tr.ScreenY(-5f/magnitude*pos.y + startcenter.y + 250), t > 0 ? tr.Width(1) + 5 : tr.Width(0.4f) + 2);
                // Only drawn samples are tested. x never falls with time, so sampling ends at the
                // first one right of the screen, and off-screen points past it are never computed.
                if(tr.ScreenX(5f/magnitude*pos.x + startcenter.x) > width) break;
            }
            // The step is inversely proportional to speed, which keeps the spacing along the path
            // roughly even. With view scale 1, speed 20 and magnitude 1, dt = 1.3 * 1.2 / 20 =
            // 0.078 s. Zero speed uses a 1 s step to avoid dividing by zero.
            if(parabola.GetV(t) != 0)
                t += (tr.GetScale() + 0.3f) * dens / (parabola.GetV(t)/magnitude);
            else t += 1;
        }
        float lineWidth = 7;
        // A vertical arrow from the peak down to the ground. The heads at the peak end spread 20
        // to each side and 60 downward (y grows downward), so they point up at the peak. The heads
        // at the ground end spread 60 upward, so they point down at the ground.
        shapeRenderer.rectLine(tr.ScreenX(5f/magnitude*parabola.Hmax.x + startcenter.x), tr.ScreenY(-5f/magnitude*parabola.Hmax.y + startcenter.y + 250), tr.ScreenX(5f/magnitude*parabola.Hmax.x + startcenter.x), tr.ScreenY(startcenter.y + 250), lineWidth);
        float offsetX = 20, offsetY = 60;
        shapeRenderer.rectLine(tr.ScreenX(5f/magnitude*parabola.Hmax.x + startcenter.x), tr.ScreenY(-5f/magnitude*parabola.Hmax.y + startcenter.y + 250), tr.ScreenX(5f/magnitude*parabola.Hmax.x + startcenter.x) - offsetX, tr.ScreenY(-5f/magnitude*parabola.Hmax.y + startcenter.y + 250) + offsetY, lineWidth);
        shapeRenderer.rectLine(tr.ScreenX(5f/magnitude*parabola.Hmax.x + startcenter.x), tr.ScreenY(-5f/magnitude*parabola.Hmax.y + startcenter.y + 250), tr.ScreenX(5f/magnitude*parabola.Hmax.x + startcenter.x) + offsetX, tr.ScreenY(-5f/magnitude*parabola.Hmax.y + startcenter.y + 250) + offsetY, lineWidth);
        shapeRenderer.rectLine(tr.ScreenX(5f/magnitude*parabola.Hmax.x + startcenter.x), tr.ScreenY(startcenter.y + 250), tr.ScreenX(5f/magnitude*parabola.Hmax.x + startcenter.x) - offsetX, tr.ScreenY(startcenter.y + 250) - offsetY, lineWidth);
        shapeRenderer.rectLine(tr.ScreenX(5f/magnitude*parabola.Hmax.x + startcenter.x), tr.ScreenY(startcenter.y + 250), tr.ScreenX(5f/magnitude*parabola.Hmax.x + startcenter.x) + offsetX, tr.ScreenY(startcenter.y + 250) - offsetY, lineWidth);

        // Current position
        float offsetY2 = tr.Width(340) + 70;
        // The same double-headed vertical arrow as at the peak, drawn at the current position.
        Vector2 currentPos = parabola.GetPos(gameworld.simulationTime);
        shapeRenderer.rectLine(tr.ScreenX(5f/magnitude*currentPos.x + startcenter.x), tr.ScreenY(-5f/magnitude*currentPos.y + startcenter.y + 250), tr.ScreenX(5f/magnitude*currentPos.x + startcenter.x), tr.ScreenY(startcenter.y + 250), lineWidth);
        shapeRenderer.rectLine(tr.ScreenX(5f/magnitude*currentPos.x + startcenter.x), tr.ScreenY(-5f/magnitude*currentPos.y + startcenter.y + 250), tr.ScreenX(5f/magnitude*currentPos.x + startcenter.x) - offsetX, tr.ScreenY(-5f/magnitude*currentPos.y + startcenter.y + 250) + offsetY, lineWidth);
        shapeRenderer.rectLine(tr.ScreenX(5f/magnitude*currentPos.x + startcenter.x), tr.ScreenY(-5f/magnitude*currentPos.y + startcenter.y + 250), tr.ScreenX(5f/magnitude*currentPos.x + startcenter.x) + offsetX, tr.ScreenY(-5f/magnitude*currentPos.y + startcenter.y + 250) + offsetY, lineWidth);
        shapeRenderer.rectLine(tr.ScreenX(5f/magnitude*currentPos.x + startcenter.x), tr.ScreenY(startcenter.y + 250), tr.ScreenX(5f/magnitude*currentPos.x + startcenter.x) - offsetX, tr.ScreenY(startcenter.y + 250) - offsetY, lineWidth);
        shapeRenderer.rectLine(tr.ScreenX(5f/magnitude*currentPos.x + startcenter.x), tr.ScreenY(startcenter.y + 250), tr.ScreenX(5f/magnitude*currentPos.x + startcenter.x) + offsetX, tr.ScreenY(startcenter.y + 250) - offsetY, lineWidth);

        // Current velocity vector
        Vector2 currentVelocity = parabola.GetVvector(gameworld.simulationTime);
        // The tip is kept relative to startcenter here; the offset is added to it a few lines
        // below.
        Vector2 currentVelocityScreen = new Vector2(5f/magnitude*currentPos.x + 5f/magnitude*currentVelocity.x, -5f/magnitude*currentPos.y + 5f/magnitude*currentVelocity.y);
        shapeRenderer.rectLine(tr.ScreenX(5f/magnitude*currentPos.x + startcenter.x), tr.ScreenY(-5f/magnitude*currentPos.y + startcenter.y + 250), tr.ScreenX(currentVelocityScreen.x + startcenter.x), tr.ScreenY(currentVelocityScreen.y + startcenter.y + 250), lineWidth);
        Vector2 unitV = currentVelocity.scl(5/currentVelocity.len());
        currentVelocityScreen.add(startcenter.x, startcenter.y + 250);
        Vector2 deltoidC = currentVelocityScreen.cpy().sub(unitV.scl(10*tr.GetScale()));
        Vector2 NunitV = new Vector2(unitV.y, -unitV.x).scl(0.5f);
        Vector2 arrowEnd1 = deltoidC.cpy().add(NunitV);
        Vector2 arrowEnd2 = deltoidC.cpy().sub(NunitV);
        shapeRenderer.rectLine(tr.ScreenX(currentVelocityScreen.x), tr.ScreenY(currentVelocityScreen.y), tr.ScreenX(arrowEnd1.x), tr.ScreenY(arrowEnd1.y), lineWidth);
        shapeRenderer.rectLine(tr.ScreenX(currentVelocityScreen.x), tr.ScreenY(currentVelocityScreen.y), tr.ScreenX(arrowEnd1.x), tr.ScreenY(arrowEnd1.y), lineWidth);
        shapeRenderer.rectLine(tr.ScreenX(currentVelocityScreen.x), tr.ScreenY(currentVelocityScreen.y), tr.ScreenX(arrowEnd2.x), tr.ScreenY(arrowEnd2.y), lineWidth);
        shapeRenderer.rectLine(tr.ScreenX(currentVelocityScreen.x), tr.ScreenY(currentVelocityScreen.y), tr.ScreenX(arrowEnd2.x), tr.ScreenY(arrowEnd2.y), lineWidth);
        

        // Horizontal distance throughout the flight / before the first bounce
        Vector2 PosB; 
        // Uses the same choice as the distance label in GameRender: the full distance before any
        // time has passed, the current x afterwards.
        if(gameworld.simulationTime == 0)
            PosB = new Vector2(5f/magnitude*parabola.End.x + startcenter.x, startcenter.y);
        else PosB = new Vector2(5f/magnitude*currentPos.x + startcenter.x, startcenter.y);
        shapeRenderer.rectLine(tr.ScreenX(5f/magnitude*parabola.Start.x + startcenter.x), tr.ScreenY(startcenter.y) + offsetY2, tr.ScreenX(PosB.x), tr.ScreenY(PosB.y) + offsetY2, lineWidth);
        // The heads now lie along the line: 60 pixels long and 20 to each side. The start head
        // opens rightward, so it points left at the start, and the end head opens leftward, so it
        // points right.
        offsetX = 60;
        offsetY = 20;
        shapeRenderer.rectLine(tr.ScreenX(5f/magnitude*parabola.Start.x + startcenter.x), tr.ScreenY(startcenter.y) + offsetY2, tr.ScreenX(5f/magnitude*parabola.Start.x + startcenter.x) + offsetX, tr.ScreenY(startcenter.y) + offsetY2 + offsetY, lineWidth);
        shapeRenderer.rectLine(tr.ScreenX(5f/magnitude*parabola.Start.x + startcenter.x), tr.ScreenY(startcenter.y) + offsetY2, tr.ScreenX(5f/magnitude*parabola.Start.x + startcenter.x) + offsetX, tr.ScreenY(startcenter.y) + offsetY2 - offsetY, lineWidth);
        shapeRenderer.rectLine(tr.ScreenX(PosB.x), tr.ScreenY(startcenter.y) + offsetY2, tr.ScreenX(PosB.x) - offsetX, tr.ScreenY(startcenter.y) + offsetY2 + offsetY, lineWidth);
        shapeRenderer.rectLine(tr.ScreenX(PosB.x), tr.ScreenY(startcenter.y) + offsetY2, tr.ScreenX(PosB.x) - offsetX, tr.ScreenY(startcenter.y) + offsetY2 - offsetY, lineWidth);

        shapeRenderer.end();
        // Advanced once per call, which is once per frame, so the dash pattern scrolls along the
        // path.
        counter += 0.2f;
    }
    /**
     * A true flag from the switch pauses the world, and false resumes it.
     */
    public void OnPaused(boolean paused){
        if(paused)
            gameworld.PauseSimulation();
        else
            gameworld.ResumeSimulation();
    }
    /**
     * Called by StopSimulation after gameworld has stopped.
     */
    public void OnSimulationStopped(){
        pauseBtn.Reset();
    }
    public void StopSimulation(){
        // Returns to the sketch view, where playBtn replaces the simulation controls.
        gameState = GameState.SKETCH;
        gameworld.StopSimulation();
        OnSimulationStopped();
    }
    public void StartSimulation(){
        gameState = GameState.SIMULATION;
        gameworld.StartSimulation();
    }
    public void RestartSimulation() {
        // Resets only the clock. Timescale and the pause switch keep their current values.
        gameworld.simulationTime = 0;
    }
    /**
     * Multiplies the speed with no limits, so repeated halving keeps shrinking it toward zero.
     */
    public void ScaleTime(float amount) {
        gameworld.timescale *= amount;
    }
    /**
     * Draws a ground line across the full grid width, 10 world units thick, just below the ground
     * level at startcenter.y + 250.
     */
    public void RenderGround(){
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.rectLine(tr.ScreenX(wTopLeft.x), tr.ScreenY(startcenter.y + 250) + tr.Height(5), tr.ScreenX(wBottomRight.x), tr.ScreenY(startcenter.y + 250) + tr.Height(5), tr.Height(10));
        float y = startcenter.y + 60 + 250, x = -100 + wTopLeft.x, d = 30;
        // Hatches the ground with 102 strokes spaced 100 apart, starting at wTopLeft.x - 100 =
        // -2350. The last stroke is at -2350 + 101*100 = 7750, the right edge of the grid. Each
        // stroke runs from (x-30, y+30) to (x+30, y-30), slanting up to the right below the line.
        for(int i = 0; i < 102; i++){
            shapeRenderer.rectLine(tr.ScreenX(x - d + i*100), tr.ScreenY(y + d), tr.ScreenX(x + d + i*100), tr.ScreenY(y - d), tr.Height(10));
        }
        shapeRenderer.end();
    }
    public void RenderButtons(){
        batcher.begin();
        batcher.enableBlending();
        // The static list may not exist yet; in that case no buttons are drawn this frame.
        if(InputHandler.buttons != null){
            for(int i = 0; i < InputHandler.buttons.size(); i++){
                Button current = InputHandler.buttons.get(i);
                // Skips buttons of other states and those drawn manually by SettingsRender, so no
                // button is drawn twice in a frame.
                if(gameState == current.gameState && !current.renderedManually) current.Render(batcher);
            }
        }
        batcher.end();
    }
}
