package unnamed;

import static javax.microedition.lcdui.game.GameCanvas.FIRE_PRESSED;
import static javax.microedition.lcdui.game.GameCanvas.LEFT_PRESSED;
import static javax.microedition.lcdui.game.GameCanvas.UP_PRESSED;
import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class TalkTest {

    // FIRE opens the box; the box's flush, then let go, FIRE and let go close it
    private static final int[] talk = new int[]{FIRE_PRESSED, 0, 0, FIRE_PRESSED, 0};

    @Test(timeout = 10000)
    public void fireBeforeAnEventShowsItsNextLineUpToTheLast() {
        int[] script = new int[2 + 3 * talk.length];
        script[0] = UP_PRESSED;
        for (int i = 0; i < 3; ++i) {
            System.arraycopy(talk, 0, script, 2 + i * talk.length, talk.length);
        }
        GameView view = ScriptedEngine.start(script);
        view.runGameLoop();
        // event 4 stands at (6, 6) with three lines; the third talk repeats the last one
        assertArrayEquals(new byte[]{0, 0, 0, 0, 2}, view.config.frameData54);
    }

    @Test(timeout = 10000)
    public void fireFacingFloorDoesNothing() {
        GameView view = ScriptedEngine.start(new int[]{LEFT_PRESSED, 0, FIRE_PRESSED});
        view.runGameLoop();
        assertArrayEquals(new byte[5], view.config.frameData54);
    }
}
