/*
 * Drives the quit dialog twice from one key script given to ScriptedEngine.start: GAME_B opens it,
 * FIRE on No goes back to the map, and LEFT then FIRE picks Yes and stops the loop.
 */
package unnamed;

import static javax.microedition.lcdui.game.GameCanvas.FIRE_PRESSED;
import static javax.microedition.lcdui.game.GameCanvas.GAME_B_PRESSED;
import static javax.microedition.lcdui.game.GameCanvas.LEFT_PRESSED;
import static javax.microedition.lcdui.game.GameCanvas.UP_PRESSED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ExitTest {

    @Test(timeout = 10000)
    public void fireOnNoPlaysOnAndLeftThenFireEndsTheGame() {
        // each GAME_B is followed by the dialog's flush; the UP is never read
        GameView view = ScriptedEngine.start(new int[]{GAME_B_PRESSED, 0, FIRE_PRESSED, GAME_B_PRESSED, 0, LEFT_PRESSED, FIRE_PRESSED, UP_PRESSED});
        view.runGameLoop();
        assertFalse(view.running);
        // A next of 7 means the UP at index 7 was never read.
        assertEquals(7, ((ScriptedEngine) view.canvas).next);
    }
}
