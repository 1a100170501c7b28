package unnamed;

import static javax.microedition.lcdui.game.GameCanvas.FIRE_PRESSED;
import static javax.microedition.lcdui.game.GameCanvas.GAME_C_PRESSED;
import static javax.microedition.lcdui.game.GameCanvas.UP_PRESSED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import current.RPGMIDlet;

import java.util.Random;

import org.junit.Test;

public class BattleTest {

    @Test(timeout = 10000)
    public void aWonBattleGivesExperienceAndALevelAtLevelTimesThree() {
        // GAME_C, the battle's flush, then three strikes: let go, FIRE, let go
        GameView view = ScriptedEngine.start(new int[]{GAME_C_PRESSED, 0, 0, FIRE_PRESSED, 0, 0, FIRE_PRESSED, 0, 0, FIRE_PRESSED, 0});
        view.player.experience = 2;
        view.runGameLoop();
        assertEquals(2, view.player.level);
        assertEquals(0, view.player.experience);
        assertTrue(view.player.health > 0);
        assertTrue(RPGMIDlet.instance.engine.cache.isEmpty());
    }

    @Test(timeout = 10000)
    public void aLostBattleShowsTheGameOverScreenThatEndsTheGame() {
        // the battle's flush, one strike, the title's flush, the key that ends it and the flush
        // after the battle; the UPs are never read
        GameView view = ScriptedEngine.start(new int[]{GAME_C_PRESSED, 0, 0, FIRE_PRESSED, 0, 0, FIRE_PRESSED, 0, UP_PRESSED, UP_PRESSED});
        view.player.health = 1;
        // its first nextInt(2) is 0, so the enemy strikes back
        Hero.random = new Random(4096);
        view.runGameLoop();
        assertEquals(0, view.player.health);
        assertFalse(view.running);
        assertFalse(((ScriptedEngine) view.canvas).ranOut);
    }
}
