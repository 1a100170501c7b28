/*
 * Runs one map scene on a GameCanvas. The constructor loads the hero and speech images, the map,
 * the player and the camera position. runGameLoop then repeats a cycle of painting (map, effect
 * sprite, overlay, layers, weather particles, decor), reading input and updating map entities,
 * paced to about 33 ms. The title screen, battles, the save menu and the exit prompt each run
 * their own blocking loop on the same canvas and graphics. The static instance points at the
 * latest view and is what getImage, buildSaveData, releaseResources and the key polling in those
 * loops go through. One set of particle arrays serves both the title sparks and the scene weather.
 */
package unnamed;

import current.RPGMIDlet;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public final class GameView {

    public GameCanvas canvas;
    public Graphics graphics;
    public boolean running;
    public int pendingKeys = 0x70000000;

    /**
     * Set by each constructor, so it always refers to the most recently built view. Several
     * methods read it instead of this.
     */
    public static GameView instance;
    public Sprite heroSprite;
    public SpriteTables config;

    /**
     * Maps a resource path to its loaded Image. getImage fills it and releaseResources empties it.
     */
    public Hashtable imageCache = new Hashtable();
    /**
     * Checked after each entity update in runGameLoop. If it is set, the entities are updated
     * again within the same frame and the flag is cleared.
     */
    public boolean needsRedraw;
    public boolean fadingOut = false;

    public TileMap map;
    public PlayerSprite player;
    /**
     * cameraX and cameraY are added to map coordinates when drawing, so they are usually zero or
     * negative. The clamp methods recompute them from the player position.
     */
    public int cameraX;
    public int cameraY;

    public Sprite overlaySprite;
    public int[] decorIds;

    public LayerManager layers;
    /**
     * Drawing origin handed to LayerManager.paint in paintScene.
     */
    public int offsetX, offsetY;

    public boolean inputEnabled = true;
    /**
     * Gates the GAME_C key in handleInput. While this is false, that key does nothing.
     */
    public boolean canEnterBattle = true;
    /**
     * Source pixels passed to drawRGB when a sparkle flash fires.
     */
    public int[] pixelBuffer;

    public Image speakWaitImage;
    public Sprite speakFrame;

    public Sprite effectSprite;
    /**
     * Per-frame durations in milliseconds, indexed by effectSprite's current frame. There must be
     * one entry for each frame the sprite can reach.
     */
    public int[] effectDurations;
    public boolean effectActive;
    /**
     * Counts painted ticks since the effect frame last advanced. paintEffect resets it to 0 on
     * each advance.
     */
    public int effectTimer;
    /**
     * Effect position in map coordinates. The camera offset is added on every paint.
     */
    public int effectBaseX, effectBaseY;

    /**
     * Reset to 0 by releaseResources, which makes drawParticles draw nothing.
     */
    public int sceneType;
    /**
     * Number of weather particles drawn per frame. It must not exceed the particle arrays' length.
     */
    public int particleCount;
    public Sprite leafSprite;
    public Sprite rainSprite;
    public int[] particleFrames;
    /**
     * Title sparks use each entry as a vertical step. Rain and sparkles use only entry 0, as a
     * shared leftward shift for every particle. Leaves use each entry as a sine phase.
     */
    public float[] particleDrift;
    public int[] particleVelocity;
    public int[] particleX, particleY;

    /**
     * Velocity given to every rain or sparkle particle when it respawns below the area.
     */
    public int particleSpeedBase;

    /**
     * Holds the last frame's sleep length, or its full elapsed time if no sleep was needed.
     */
    public int frameTime;

    public Sprite sparkSprite;
    /**
     * MIDP Sprite transform codes 0–7, one per title spark.
     */
    public int[] particleTransform;

    /**
     * Open only while loadResources runs; it is closed and nulled at the end of that method.
     */
    public DataInputStream reader;

    /**
     * instance is published before loadResources, so anything that reads GameView.instance while
     * loading already sees this view.
     */
    public GameView(GameCanvas canvas, Graphics graphics, Sprite heroSprite, int[] pixelBuffer, SpriteTables config) {
        this.running = true;
        GameView.instance = this;
        this.canvas = canvas;
        this.graphics = graphics;
        this.heroSprite = heroSprite;
        this.pixelBuffer = pixelBuffer;
        this.config = config;
        this.loadResources();
    }

    /**
     * Order matters here. The map must exist before the player is created on it, and centering the
     * camera needs both the player position and the map size. Entities get update(false) once
     * before the text stream is closed. A failed close only prints a stack trace, and reader is
     * nulled either way.
     */
    private void loadResources() {
        Hero.heroImage = ScreenUtil.loadImage("/images/man/manempty.png");
        this.loadSpeakImages();
        this.reader = this.openTextStream(this.config.mapId);
        this.map = new TileMap(this.config.mapId);
        this.map.speakFrame = this.config.getFrameSet(this.config.mapId);
        this.createPlayer(this.map);
        this.centerCamera();

        this.stopEntities();
        try {
            this.reader.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        this.reader = null;
    }

    /**
     * The resource path is "/text/" followed by the decimal id; for example, id 54 gives
     * "/text/54".
     */
    public final DataInputStream openTextStream(int id) {
        return new DataInputStream(this.getClass().getResourceAsStream(new StringBuffer().append("/text/").append(id).toString()));
    }

    /**
     * moveSpeed and baseSpeed both start from config.moveSpeed. The same spawn tile is recorded
     * with setSpawn and then occupied with placeAt.
     */
    private void createPlayer(TileMap map) {
        this.player = new PlayerSprite(map, this.config.characterImage);
        this.player.setFrame(this.config.initialFrame);
        this.player.moveSpeed = this.config.moveSpeed;
        this.player.baseSpeed = this.config.moveSpeed;
        this.player.health = this.config.health;
        this.player.setSpawn(this.config.spawnX, this.config.spawnY);
        this.player.placeAt(this.config.spawnX, this.config.spawnY);
        this.player.setInitialFrame(this.config.initialFrame);
    }

    /**
     * The frame sheet is cut into three equal frames across its width. A 90×30 image, for example,
     * gives three 30×30 frames.
     */
    private void loadSpeakImages() {
        Image img;
        this.speakWaitImage = ScreenUtil.loadImage("/images/title/speakwait.png");
        img = ScreenUtil.loadImage("/images/title/speakframe_new.png");
        this.speakFrame = new Sprite(img, img.getWidth() / 3, img.getHeight());
    }

    public final void render() {
        // Clears to white before each frame is painted.
        ScreenUtil.clear(this.graphics, 0xFFFFFF);
        this.paintScene();
        this.flushCanvas();
    }

    /**
     * Call order sets the layering: map at the bottom, then the effect, overlay, layer manager,
     * weather particles and decor on top. Particles get the map's width and height as their area,
     * and the camera offset is added when they are drawn, so weather covers the whole map and
     * scrolls with it.
     */
    public final void paintScene() {
        this.map.draw(this.graphics, this.cameraX, this.cameraY);
        this.paintEffect();
        if (this.overlaySprite != null) {
            this.overlaySprite.paint(this.graphics);
        }
        if (this.layers != null) {
            this.layers.paint(this.graphics, this.offsetX, this.offsetY);
        }
        this.drawParticles(ScreenUtil.screenX, ScreenUtil.screenY, this.map.width, this.map.height, this.particleCount, this.graphics, this.cameraX, this.cameraY, true);
        if (this.decorIds != null) {
            EffectRenderer.draw(this.graphics, this.decorIds);
        }
        ScreenUtil.finish(this.graphics);
    }

    /**
     * The effect is painted every tick at its base position plus the camera offset. It animates
     * only while effectActive is set and durations exist. A frame advances once effectTimer
     * exceeds duration/30. For a 100 ms frame the limit is 3: the timer goes 0,1,2,3,4, and at 4
     * the frame advances, so the frame is shown for five ticks.
     */
    private void paintEffect() {
        if (this.effectSprite == null) {
            return;
        }
        if (this.effectActive && this.effectDurations != null) {
            this.effectSprite.setPosition(this.effectBaseX + this.cameraX, this.effectBaseY + this.cameraY);
            this.effectSprite.paint(this.graphics);
            // frame durations are in milliseconds, one tick is about 30 ms
            if (this.effectDurations[this.effectSprite.getFrame()] / 30 < this.effectTimer) {
                this.effectTimer = 0;
                this.effectSprite.nextFrame();
            } else {
                ++this.effectTimer;
            }
        } else {
            this.effectSprite.setPosition(this.effectBaseX + this.cameraX, this.effectBaseY + this.cameraY);
            this.effectSprite.paint(this.graphics);
        }
    }

    /**
     * Requires player and map to be set.
     */
    public final void centerCamera() {
        this.clampCameraY();
        this.clampCameraX();
    }

    /**
     * Tries to put the player mid-screen, then stops at the map edges. With screenHeight 200 and
     * map height 640: player y 300 gives 100-300-16 = -216, which is kept. Player y 20 gives 64,
     * which min caps to 0 so the top edge stays put. If the map is shorter than the screen, max
     * returns the positive gap.
     */
    public final void clampCameraY() {
        this.cameraY = ScreenUtil.screenHeight / 2 - this.player.getY() - 16;
        this.cameraY = Math.min(this.cameraY, 0);
        this.cameraY = Math.max(this.cameraY, ScreenUtil.screenHeight - this.map.height);
    }

    /**
     * Same rule as clampCameraY, using widths. With screenWidth 176 and map width 480, the result
     * stays between -304 and 0.
     */
    public final void clampCameraX() {
        this.cameraX = ScreenUtil.screenWidth / 2 - this.player.getX() - 16;
        this.cameraX = Math.min(this.cameraX, 0);
        this.cameraX = Math.max(this.cameraX, ScreenUtil.screenWidth - this.map.width);
    }

    /**
     * map.init runs once before the first frame. Each pass renders, handles input, then updates
     * entities. The do-while condition clears needsRedraw as a side effect, so updates repeat only
     * while entities keep setting it again. Pacing example: 12 ms of work sleeps 21 ms; 40 ms of
     * work sleeps 0 and records 40. After running goes false, effects are stopped and the thread
     * pauses 2 s.
     */
    public final void runGameLoop() {
        long start, elapsed;
        this.map.init();
        while (this.running) {
            start = System.currentTimeMillis();
            this.render();
            this.handleInput();
            do {
                this.startEntities();
            } while (this.running && this.needsRedraw && !(this.needsRedraw = false));

            // keep roughly 33 ms per frame
            elapsed = System.currentTimeMillis() - start;
            if (elapsed < 33L) {
                this.frameTime = (int) (33L - elapsed);
                ScreenUtil.sleep(this.frameTime);
            } else {
                this.frameTime = (int) elapsed;
            }
        }
        EffectRenderer.stop(5);
        ScreenUtil.sleep(2000);
    }

    /**
     * Held movement flags win over keys, checked in the fixed order up, down, left, right. The
     * first flag that is set moves the player, stops it and returns, so no keys are read that
     * tick. Otherwise moving is cleared before keys are polled.
     */
    private void handleInput() {
        // With inputEnabled false, every input is ignored, both held flags and keys.
        if (!this.inputEnabled) {
            return;
        }
        if (this.player.upHeld) {
            this.player.moveUp();
            this.player.stop();
            return;
        }
        if (this.player.downHeld) {
            this.player.moveDown();
            this.player.stop();
            return;
        }
        if (this.player.leftHeld) {
            this.player.moveLeft();
            this.player.stop();
            return;
        }
        if (this.player.rightHeld) {
            this.player.moveRight();
            this.player.stop();
            return;
        }
        this.player.moving = false;

        // Only exact single-key states match, so two keys pressed together fall through to
        // updateIdle.
        switch (this.getKeyStates()) {
            case GameCanvas.UP_PRESSED:
                this.player.moveUp();
                break;
            case GameCanvas.LEFT_PRESSED:
                this.player.moveLeft();
                break;
            case GameCanvas.RIGHT_PRESSED:
                this.player.moveRight();
                break;
            case GameCanvas.DOWN_PRESSED:
                this.player.moveDown();
                break;
            case GameCanvas.FIRE_PRESSED:
                this.player.fire();
                break;
            case GameCanvas.GAME_A_PRESSED:
                this.openSaveMenu();
                break;
            // Goes through the confirmation dialog; only a Yes ends the loop.
            case GameCanvas.GAME_B_PRESSED:
                this.requestExit(false);
                break;
            case GameCanvas.GAME_C_PRESSED: {
                if (!this.canEnterBattle) break;
                this.enterBattle();
                break;
            }
            default: {
                this.player.updateIdle();
            }
        }
    }

    /**
     * Runs the battle synchronously on the shared canvas; the map loop is paused until run
     * returns. The optional onExit callback runs after the battle. The engine cache is then
     * cleared and garbage collection requested.
     */
    private void enterBattle() {
        BattleScene battle = new BattleScene(this.canvas, this.graphics);
        this.flushScreen();
        battle.run();
        if (battle.onExit != null) {
            battle.onExit.run();
        }
        this.flushScreen();
        RPGMIDlet.instance.engine.cache.clear();
        System.gc();
    }

    /**
     * Calls update(false) on each map entity. Every element of entities must be Updatable, or the
     * cast throws.
     */
    public final void stopEntities() {
        for (int i = 0; i < this.map.entities.size(); ++i) {
            ((Updatable) this.map.entities.elementAt(i)).update(false);
        }
    }

    /**
     * Calls update(true) on each map entity. runGameLoop calls this once per frame, plus extra
     * passes when needsRedraw is set.
     */
    private void startEntities() {
        for (int i = 0; i < this.map.entities.size(); ++i) {
            ((Updatable) this.map.entities.elementAt(i)).update(true);
        }
    }

    /**
     * Starts title music, loads a sheet of 16×16 spark frames, and seeds 15 particles. The shown
     * image is over.png, centered; for example, a 120-wide image on a 176-wide screen sits at x =
     * 28 + screenX. Keys are polled every 300 ms through instance. Any key ends the screen and
     * calls requestExit(true), which stops the game loop without a prompt.
     */
    public final void showTitle() {
        Image img = null;

        TileMap.setMusic(false, 0);
        TileMap.playMusic("2205005.mid", -1);

        try {
            img = Image.createImage("/images/title/gold.png");
            sparkSprite = new Sprite(img, 16, 16);
            initParticles(15);
            img = Image.createImage("/images/title/over.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        flushScreen();
        // 176x200 drawing area, waits for any key
        while (instance.getKeyStates() == 0) {
            ScreenUtil.clear(graphics, 0);
            graphics.drawImage(img, ((ScreenUtil.screenWidth - img.getWidth()) / 2) + ScreenUtil.screenX, (ScreenUtil.screenHeight - img.getHeight()) / 2 + ScreenUtil.screenY, 0);
            updateSparks(0, 0, ScreenUtil.screenWidth, ScreenUtil.screenHeight, 15, ScreenUtil.screenX, ScreenUtil.screenY);
            flushCanvas();
            try {
                Thread.sleep(300L);
            } catch (Exception e) {
            }
        }
        requestExit(true);
    }

    /**
     * Allocates fresh arrays, replacing any scene particle arrays. Since abs(nextInt()%3) is 0..2,
     * velocity and drift start at 1..3. x can be negative before the offset, so it lands within
     * ±screenWidth of screenX. y is 0..height-1, frames 0..4 and transforms 0..7.
     */
    void initParticles(int count) {
        particleDrift = new float[count];
        particleVelocity = new int[count];
        particleX = new int[count];
        particleY = new int[count];
        particleFrames = new int[count];
        particleTransform = new int[count];
        for (int i = 0; i < count; ++i) {
            particleVelocity[i] = Math.abs(Hero.random.nextInt() % 3) + 1;
            particleDrift[i] = Math.abs(Hero.random.nextInt() % 3) + 1;
            particleX[i] = Hero.random.nextInt() % ScreenUtil.screenWidth + ScreenUtil.screenX;
            particleY[i] = Math.abs(Hero.random.nextInt() % ScreenUtil.screenHeight);
            particleFrames[i] = Math.abs(Hero.random.nextInt() % 5);
            particleTransform[i] = Math.abs(Hero.random.nextInt() % 8);
        }
    }

    /**
     * Each spark moves right by its velocity and down by its drift. Only crossing the right edge
     * respawns it, and the respawn re-rolls position, speed, drift and frame but keeps its
     * transform. A per-spark roll of 0..199 sets the transform on results 0–7, about 4% of rolls.
     * Results 1–3 also add 1–3 to both speed and drift.
     */
    private void updateSparks(int x, int y, int width, int height, int count, int offsetX, int offsetY) {
        for (int i = 0; i < count; ++i) {
            this.particleY[i] = (int) (this.particleY[i] + this.particleDrift[i]);
            this.particleX[i] = this.particleX[i] + this.particleVelocity[i];
            if (this.particleX[i] > width) {
                this.particleX[i] = x + Hero.random.nextInt() % width;
                this.particleY[i] = y + Hero.random.nextInt() % height;
                this.particleVelocity[i] = Math.abs(Hero.random.nextInt() % 3) + 1;
                this.particleDrift[i] = Math.abs(Hero.random.nextInt() % 3) + 1;
                this.particleFrames[i] = Math.abs(Hero.random.nextInt() % 5);
            }
            switch (Math.abs(Hero.random.nextInt() % 200)) {
                case 0: {
                    this.particleTransform[i] = 0;
                    break;
                }
                case 1: {
                    this.particleTransform[i] = 1;
                    this.particleVelocity[i] = this.particleVelocity[i] + 1;
                    this.particleDrift[i] = this.particleDrift[i] + 1.0f;
                    break;
                }
                case 2: {
                    this.particleTransform[i] = 2;
                    this.particleVelocity[i] = this.particleVelocity[i] + 2;
                    this.particleDrift[i] = this.particleDrift[i] + 2.0f;
                    break;
                }
                case 3: {
                    this.particleTransform[i] = 3;
                    this.particleVelocity[i] = this.particleVelocity[i] + 3;
                    this.particleDrift[i] = this.particleDrift[i] + 3.0f;
                    break;
                }
                case 4: {
                    this.particleTransform[i] = 4;
                    break;
                }
                case 5: {
                    this.particleTransform[i] = 5;
                    break;
                }
                case 6: {
                    this.particleTransform[i] = 6;
                    break;
                }
                case 7: {
                    this.particleTransform[i] = 7;
                }
            }
            this.sparkSprite.setTransform(this.particleTransform[i]);
            this.sparkSprite.setPosition(this.particleX[i] + offsetX, this.particleY[i] + offsetY);
            this.sparkSprite.setFrame(this.particleFrames[i]);
            this.sparkSprite.paint(this.graphics);
        }
    }

    /**
     * A force of true skips the dialog. Choosing No leaves running unchanged.
     */
    public final void requestExit(boolean force) {
        if (force || this.confirmDialog(MessageText.exitPrompt())) {
            this.running = false;
        }
    }

    /**
     * Drops scene references and cached images through both this and instance. render and
     * paintScene need map, so they must not run again until a new map exists.
     */
    public final void releaseResources() {
        this.map = null;
        this.decorIds = null;
        this.overlaySprite = null;
        this.layers = null;
        this.effectSprite = null;
        this.effectDurations = null;
        this.imageCache.clear();

        sceneType = 0;
        instance.leafSprite = null;
        instance.rainSprite = null;
        instance.particleFrames = null;
        instance.particleVelocity = null;
        instance.particleDrift = null;
        instance.particleX = null;
        instance.particleY = null;
        System.gc();
    }

    /**
     * Type 1 draws leaves with leafSprite, type 2 draws rain and type 3 draws sparkles, both with
     * rainSprite. Any other value draws nothing. Each particle array must hold at least count
     * entries.
     */
    public final void drawParticles(int x, int y, int width, int height, int count, Graphics graphics, int offsetX, int offsetY, boolean flag) {
        // paintScene passes the screen origin as x and y, so respawn positions are the map area
        // shifted by that origin.
        switch (this.sceneType) {
            case 1: {
                this.drawLeaves(x, y, width, height, count, graphics, offsetX, offsetY);
                break;
            }
            case 2: {
                this.drawRain(x, y, width, height, count, graphics, offsetX, offsetY);
                break;
            }
            case 3: {
                this.drawSparkles(x, y, width, height, count, graphics, offsetX, offsetY);
            }
        }
    }

    /**
     * Each drop falls by its velocity and every drop shifts left by particleDrift[0]. Once y
     * passes top+height, the drop respawns: x within ±width of left, y within [top, top+height),
     * frame 0..2, velocity particleSpeedBase. For example, with top 0 and height 320, a drop at
     * 318 with velocity 4 reaches 322 and respawns.
     */
    private void drawRain(int left, int top, int width, int height, int count, Graphics graphics, int cameraX, int cameraY) {
        for (int i = 0; i < count; ++i) {
            this.particleY[i] = this.particleY[i] + this.particleVelocity[i];
            this.particleX[i] = (int) (this.particleX[i] - this.particleDrift[0]);
            if (this.particleY[i] > top + height) {
                this.particleX[i] = left + Hero.random.nextInt() % width;
                this.particleY[i] = top + Math.abs(Hero.random.nextInt() % height);
                this.particleVelocity[i] = this.particleSpeedBase;
                this.particleFrames[i] = Math.abs(Hero.random.nextInt() % 3);
            }
            this.rainSprite.setPosition(this.particleX[i] + cameraX, this.particleY[i] + cameraY);
            this.rainSprite.setFrame(this.particleFrames[i]);
            this.rainSprite.paint(graphics);
        }
    }

    /**
     * Same motion as drawRain, but respawn x is shifted right by half the width. With left 0 and
     * width 176, x falls in -87..262.
     */
    private void drawSparkles(int left, int top, int width, int height, int count, Graphics graphics, int cameraX, int cameraY) {
        for (int i = 0; i < count; ++i) {
            this.particleY[i] = this.particleY[i] + this.particleVelocity[i];
            this.particleX[i] = (int) (this.particleX[i] - this.particleDrift[0]);
            if (this.particleY[i] > top + height) {
                this.particleX[i] = left + Hero.random.nextInt() % width + width / 2;
                this.particleY[i] = top + Math.abs(Hero.random.nextInt() % height);
                this.particleVelocity[i] = this.particleSpeedBase;
                this.particleFrames[i] = Math.abs(Hero.random.nextInt() % 3);
            }
            this.rainSprite.setPosition(this.particleX[i] + cameraX, this.particleY[i] + cameraY);
            this.rainSprite.setFrame(this.particleFrames[i]);
            this.rainSprite.paint(graphics);
            // rare full-area flash
            if (Hero.random.nextInt() % 10000 != 0) {
                continue;
            }
            graphics.drawRGB(this.pixelBuffer, 0, 1, left + ScreenUtil.screenX, top + ScreenUtil.screenY, Math.min(width, ScreenUtil.screenWidth), Math.min(height, ScreenUtil.screenHeight), true);
        }
    }

    /**
     * Leaves fall by their own velocity. A leaf that passes the bottom restarts at the top edge
     * with velocity 1..3, phase -19..19 and frame 0..2.
     */
    private void drawLeaves(int left, int top, int width, int height, int count, Graphics graphics, int cameraX, int cameraY) {
        for (int i = 0; i < count; ++i) {
            this.particleY[i] = this.particleY[i] + this.particleVelocity[i];
            if (this.particleY[i] > top + height) {
                this.particleX[i] = left + Hero.random.nextInt() % width;
                this.particleY[i] = top;
                this.particleVelocity[i] = Math.abs(Hero.random.nextInt() % 3) + 1;
                this.particleDrift[i] = Hero.random.nextInt() % 20;
                this.particleFrames[i] = Math.abs(Hero.random.nextInt() % 3);
            }
            // The phase grows 0.5 per frame, so with 5·sin the sway is ±5 px and one full cycle
            // takes about 12.6 frames.
            this.particleDrift[i] = (float) (this.particleDrift[i] + 0.5);
            // sideways sway along a sine curve
            this.leafSprite.setPosition((int) (this.particleX[i] + 5.0 * Math.sin(this.particleDrift[i])) + cameraX, this.particleY[i] + cameraY);
            this.leafSprite.setFrame(this.particleFrames[i]);
            this.leafSprite.paint(graphics);
        }
    }

    public final void flushScreen() {
        ScreenUtil.flush(this.canvas);
    }

    /**
     * GameCanvas key states are latched, so a short press between two polls still appears once.
     * Callers compare against single-key masks.
     */
    public final int getKeyStates() {
        return this.canvas.getKeyStates();
    }

    /**
     * Loads a path once and serves the cached Image afterwards. The cache used is the one on
     * instance, not on this.
     */
    public final Image getImage(String name) {
        Image image;
        if ((image = (Image) GameView.instance.imageCache.get(name)) == null) {
            image = readImage(name);
            GameView.instance.imageCache.put(name, image);
        }
        return image;
    }

    /**
     * The stream is closed in finally whether createImage succeeds or throws. An IOException
     * prints a message containing the path and returns null.
     */
    private Image readImage(String path) {
        InputStream input = this.getClass().getResourceAsStream(path);
        try {
            return Image.createImage(input);
        } catch (IOException ex) {
            System.out.println(new StringBuffer().append("\u8f09\u5165\u5716\u7247").append(path).append("\u932f\u8aa4").toString());
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    /**
     * Takes a snapshot of the current player and map through instance, so a view with player and
     * map set must exist.
     */
    private static byte[] buildSaveData() {
        // The current frame is narrowed to a byte.
        SaveEncoder encoder = new SaveEncoder(instance.player.inventory, instance.map.tileCount, instance.player.level, instance.player.experience, (byte) instance.player.getFrame(), instance.player.moveSpeed, instance.player.health, TileMap.tileSize);
        return encoder.encode();
    }

    public final void flushCanvas() {
        this.canvas.flushGraphics();
    }

    /**
     * The save data is built at call time, so the menu sees the state at the moment GAME_A was
     * pressed.
     */
    public final void openSaveMenu() {
        SaveMenu menu = new SaveMenu(this.canvas, this.graphics);
        menu.open(this.config, buildSaveData(), false, true);
    }

    /**
     * The message is centered by character count: 6 chars at charWidth 12 on a 176-wide screen
     * gives x = 52. Yes and No sit one character left and right of center, one line below. No
     * starts highlighted. Left selects Yes, right selects No, and only fire returns. Combined keys
     * match no case. Polling repeats every 200 ms.
     */
    private boolean confirmDialog(String msg) {
        boolean yes = false;
        ScreenUtil.flush(this.canvas);
        int msgX = (ScreenUtil.screenWidth - msg.length() * ScreenUtil.charWidth) / 2;
        int msgY = (ScreenUtil.screenHeight - ScreenUtil.lineHeight) / 2;
        int yesX = ScreenUtil.screenWidth / 2 - ScreenUtil.charWidth;
        int noX = ScreenUtil.screenWidth / 2 + ScreenUtil.charWidth;
        int rowY = msgY + ScreenUtil.lineHeight;
        while (true) {
            ScreenUtil.clear(this.graphics, 0);
            this.graphics.setColor(255, 255, 255);
            this.graphics.drawString(msg, msgX, msgY, 0);
            this.graphics.drawString(MessageText.yesLabel(), yesX, rowY, 0);
            this.graphics.drawString(MessageText.noLabel(), noX, rowY, 0);
            // highlight the current choice in red
            if (yes) {
                this.graphics.setColor(255, 0, 0);
                this.graphics.drawString(MessageText.yesLabel(), yesX, rowY, 0);
            } else {
                this.graphics.setColor(255, 0, 0);
                this.graphics.drawString(MessageText.noLabel(), noX, rowY, 0);
            }
            this.canvas.flushGraphics();

            switch (instance.getKeyStates()) {
                case GameCanvas.LEFT_PRESSED:
                    yes = true;
                    break;
                case GameCanvas.RIGHT_PRESSED:
                    yes = false;
                    break;
                case GameCanvas.FIRE_PRESSED:
                    return yes;
            }
            ScreenUtil.sleep(200);
        }
    }
}
