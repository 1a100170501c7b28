package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * One scene, read from GameView.instance.reader ("/text/" + map id), a DataInputStream in this
 * order:
 * <ol>
 * <li>readUTF: music file under /music/, "" for none</li>
 * <li>readByte: weather, 0 none, 1 leaves, 2 rain, 3 sparkles</li>
 * <li>readByte: effect id for SpriteTables.createAnimation, 0 none</li>
 * <li>readByte: decor count, then one readByte per decor id</li>
 * <li>readByte cols, readByte rows, then cols x rows readByte tile ids, row by row (0 floor,
 * 1 wall, 2 event; any id but 0 blocks)</li>
 * <li>readByte: event count; per event readByte col, readByte row, readByte line count, then that
 * many readUTF lines</li>
 * </ol>
 */
public class TileMap {

    public static int tileSize = 32;

    private static Player music;

    /**
     * In px.
     */
    public int width, height;
    public int tileCount;
    public Vector entities = new Vector();
    /**
     * Set by GameView: event i's next line.
     */
    public byte[] speakFrame;

    /**
     * Tile id t is cell t + 1.
     */
    public TiledLayer tiles;
    public String musicName;
    public int weather;
    public int effectId;
    public int[] decorIds;
    public int[] eventCol, eventRow;
    public String[][] eventLines;

    /**
     * The reader is already opened on "/text/" + mapId.
     */
    public TileMap(int mapId) {
        DataInputStream in = GameView.instance.reader;
        try {
            this.musicName = in.readUTF();
            this.weather = in.readByte();
            this.effectId = in.readByte();
            this.decorIds = new int[in.readByte()];
            for (int i = 0; i < this.decorIds.length; ++i) {
                this.decorIds[i] = in.readByte();
            }
            int cols = in.readByte();
            int rows = in.readByte();
            this.tiles = new TiledLayer(cols, rows, ScreenUtil.loadImage("/images/map/tiles.png"), tileSize, tileSize);
            for (int row = 0; row < rows; ++row) {
                for (int col = 0; col < cols; ++col) {
                    this.tiles.setCell(col, row, in.readByte() + 1);
                }
            }
            this.width = cols * tileSize;
            this.height = rows * tileSize;
            this.tileCount = cols * rows;
            int events = in.readByte();
            this.eventCol = new int[events];
            this.eventRow = new int[events];
            this.eventLines = new String[events][];
            for (int i = 0; i < events; ++i) {
                this.eventCol[i] = in.readByte();
                this.eventRow[i] = in.readByte();
                this.eventLines[i] = new String[in.readByte()];
                for (int k = 0; k < this.eventLines[i].length; ++k) {
                    this.eventLines[i][k] = in.readUTF();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints the tiles and every entity, shifted by the game area's corner plus the camera.
     */
    public void draw(Graphics g, int cameraX, int cameraY) {
        int x = ScreenUtil.screenX + cameraX;
        int y = ScreenUtil.screenY + cameraY;
        g.translate(x, y);
        this.tiles.paint(g);
        for (int i = 0; i < this.entities.size(); ++i) {
            ((Sprite) this.entities.elementAt(i)).paint(g);
        }
        g.translate(-x, -y);
    }

    /**
     * Starts the scene: its music, weather, effect and decor.
     */
    public void init() {
        GameView view = GameView.instance;
        setMusic(false, 0);
        if (this.musicName.length() > 0) {
            playMusic(this.musicName, -1);
        }
        view.sceneType = this.weather;
        view.particleCount = 30;
        view.particleSpeedBase = 6;
        view.leafSprite = new Sprite(ScreenUtil.loadImage("/images/scene/leaf.png"), 8, 8);
        view.rainSprite = new Sprite(ScreenUtil.loadImage("/images/scene/rain.png"), 8, 8);
        view.initParticles(view.particleCount);
        // initParticles picks frames 0 to 4 for the title's sparks; the weather sheets hold 3
        for (int i = 0; i < view.particleCount; ++i) {
            view.particleFrames[i] %= 3;
        }
        AnimationData effect = SpriteTables.createAnimation(this.effectId);
        if (effect != null) {
            Image img = ScreenUtil.loadImage(new StringBuffer().append("/images/animation/").append(effect.image).toString());
            view.effectSprite = new Sprite(img, img.getWidth() / effect.frameCount, img.getHeight());
            view.effectDurations = effect.durations;
            view.effectActive = true;
            view.effectBaseX = effect.x * tileSize;
            view.effectBaseY = effect.y * tileSize;
        }
        view.decorIds = this.decorIds;
    }

    /**
     * Only off is asked for: stops and frees the music that plays.
     */
    public static void setMusic(boolean on, int n) {
        if (!on && music != null) {
            music.close();
            music = null;
        }
    }

    /**
     * Plays "/music/" + name as MIDI, loops times (-1 for ever). A phone with no sound prints the
     * failure and the game goes on.
     */
    public static void playMusic(String name, int loops) {
        if (!SpriteTables.musicEnabled) {
            return;
        }
        try {
            music = Manager.createPlayer(TileMap.class.getResourceAsStream(new StringBuffer().append("/music/").append(name).toString()), "audio/midi");
            music.setLoopCount(loops);
            music.start();
        } catch (Exception e) {
            System.out.println(new StringBuffer().append("no music: ").append(e).toString());
        }
    }
}
