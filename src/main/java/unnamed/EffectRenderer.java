package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The scene's decor and the closing of the screen.
 */
public final class EffectRenderer {

    private static final int decorSize = 16;

    /**
     * Draws frame ids[k] of the decor sheet at the game area's top, left to right.
     */
    public static void draw(Graphics g, int[] ids) {
        Image decor = ScreenUtil.loadImage("/images/scene/decor.png");
        for (int k = 0; k < ids.length; ++k) {
            g.drawRegion(decor, ids[k] * decorSize, 0, decorSize, decorSize, 0, ScreenUtil.screenX + k * decorSize, ScreenUtil.screenY, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Closes the game area in black bands growing from its top and bottom, one flushed step at a
     * time, ending black.
     */
    public static void stop(int steps) {
        GameView view = GameView.instance;
        view.graphics.setColor(0);
        for (int i = 1; i <= steps; ++i) {
            int band = ScreenUtil.screenHeight / 2 * i / steps;
            view.graphics.fillRect(ScreenUtil.screenX, ScreenUtil.screenY, ScreenUtil.screenWidth, band);
            view.graphics.fillRect(ScreenUtil.screenX, ScreenUtil.screenY + ScreenUtil.screenHeight - band, ScreenUtil.screenWidth, band);
            view.flushCanvas();
            ScreenUtil.sleep(100);
        }
    }
}
