package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The game area's place and size on the canvas, and the small drawing helpers every screen uses.
 */
public final class ScreenUtil {

    /**
     * Top left of the game area on the canvas, set by the engine before the view is built.
     */
    public static int screenX, screenY;
    public static final int screenWidth = 176;
    public static final int screenHeight = 200;
    public static final int charWidth = 12;
    public static final int lineHeight = 16;

    /**
     * Goes through the view's image cache.
     */
    public static Image loadImage(String path) {
        return GameView.instance.getImage(path);
    }

    public static void clear(Graphics g, int color) {
        GameCanvas canvas = GameView.instance.canvas;
        g.setColor(color);
        g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
    }

    /**
     * Paints black over the canvas outside the game area.
     */
    public static void finish(Graphics g) {
        GameCanvas canvas = GameView.instance.canvas;
        int right = screenX + screenWidth;
        int bottom = screenY + screenHeight;
        g.setColor(0);
        g.fillRect(0, 0, canvas.getWidth(), screenY);
        g.fillRect(0, bottom, canvas.getWidth(), canvas.getHeight() - bottom);
        g.fillRect(0, screenY, screenX, screenHeight);
        g.fillRect(right, screenY, canvas.getWidth() - right, screenHeight);
    }

    /**
     * Reading the key states drops the keys latched so far, so the next screen starts clean.
     */
    public static void flush(GameCanvas canvas) {
        canvas.getKeyStates();
        canvas.flushGraphics();
    }

    /**
     * Waits for a new FIRE: the keys down now are let go first, and FIRE is let go before the
     * caller goes on, so it is not read again.
     */
    public static void waitFire(GameCanvas canvas) {
        waitRelease(canvas);
        while (canvas.getKeyStates() != GameCanvas.FIRE_PRESSED) {
            sleep(50);
        }
        waitRelease(canvas);
    }

    /**
     * Waits until no key is down.
     */
    public static void waitRelease(GameCanvas canvas) {
        while (canvas.getKeyStates() != 0) {
            sleep(50);
        }
    }

    public static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }
}
