/*
 * Checks the first map's size and spawn right after start, then one blocked step and one free
 * step.
 */
package unnamed;

import static javax.microedition.lcdui.game.GameCanvas.DOWN_PRESSED;
import static javax.microedition.lcdui.game.GameCanvas.LEFT_PRESSED;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MapTest {

    @Test
    public void startsOnMap54AtTheSpawnFacingDown() {
        GameView view = ScriptedEngine.start(new int[0]);
        assertEquals(10, ScreenUtil.screenY);
        // 384 / 32 = 12 columns and 320 / 32 = 10 rows, so 12 x 10 = 120 tiles.
        assertEquals(384, view.map.width);
        assertEquals(320, view.map.height);
        assertEquals(120, view.map.tileCount);
        assertEquals(view.config.frameData54.length, view.map.eventCol.length);
        assertEquals(192, view.player.getX());
        assertEquals(256, view.player.getY());
        // Frame 10 = 3 x 3 + 1: facing down and standing.
        assertEquals(10, view.player.getFrame());
        assertEquals(-120, view.cameraX);
        assertEquals(-120, view.cameraY);
    }

    @Test(timeout = 10000)
    public void aWallStopsAStepAndAFreeTileTakesOneWithTheCamera() {
        GameView view = ScriptedEngine.start(new int[]{DOWN_PRESSED, LEFT_PRESSED, 0});
        view.runGameLoop();
        assertEquals(160, view.player.getX());
        assertEquals(256, view.player.getY());
        // DOWN is blocked, so y stays the same; LEFT moves one tile (192 - 32 = 160) and the
        // camera follows by 32. Frame 4 = 3 x 1 + 1 faces left and stands.
        assertEquals(4, view.player.getFrame());
        assertEquals(-88, view.cameraX);
        assertEquals(-120, view.cameraY);
    }
}
