package current;

import java.util.Hashtable;

import javax.microedition.lcdui.game.GameCanvas;

import unnamed.GameView;
import unnamed.ScreenUtil;
import unnamed.SpriteTables;
import unnamed.TileMap;

/**
 * The full-screen canvas and the game's thread: builds the view, runs its loop, then ends the
 * MIDlet.
 */
public class GameEngine extends GameCanvas implements Runnable {

    /**
     * Battle images, keyed by resource path. GameView empties it after each battle.
     */
    public Hashtable cache = new Hashtable();

    public GameEngine() {
        super(false);
        this.setFullScreenMode(true);
    }

    public void run() {
        GameView view = this.createView();
        view.runGameLoop();
        view.releaseResources();
        TileMap.setMusic(false, 0);
        RPGMIDlet.instance.notifyDestroyed();
    }

    /**
     * Places the game area and builds the view on this canvas.
     */
    public GameView createView() {
        // centre the 176x200 game area on the canvas
        ScreenUtil.screenX = (this.getWidth() - ScreenUtil.screenWidth) / 2;
        ScreenUtil.screenY = (this.getHeight() - ScreenUtil.screenHeight) / 2;
        // the flash of drawSparkles reads row r from index r on, so it needs width + height entries
        int[] buffer = new int[ScreenUtil.screenWidth + ScreenUtil.screenHeight];
        for (int i = 0; i < buffer.length; ++i) {
            buffer[i] = 0x80FFFFFF;
        }
        return new GameView(this, this.getGraphics(), null, buffer, new SpriteTables());
    }
}
