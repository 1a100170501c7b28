/*
 * Checks scene drawing on a view built with an empty key script. Weather particles must move by
 * their velocity on each paintScene and come back inside the map, the effect sprite must change
 * frame once its time is used, and each animation id from 1 to 13 must name a sheet of square
 * frames laid side by side.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class SceneTest {

    @Test
    public void everyWeatherMovesItsParticlesAndRespawnsOneThatLeavesTheMap() {
        GameView view = ScriptedEngine.start(new int[0]);
        view.map.init();
        assertEquals(2, view.sceneType);
        int bottom = ScreenUtil.screenY + view.map.height;
        for (int type = 1; type <= 3; ++type) {
            view.sceneType = type;
            view.particleY[0] = ScreenUtil.screenY;
            // Placed on the map's lower edge, this particle can stay within bottom after moving
            // only if paintScene respawns it.
            view.particleY[1] = bottom;
            view.paintScene();
            assertEquals(ScreenUtil.screenY + view.particleVelocity[0], view.particleY[0]);
            assertTrue(view.particleY[1] <= bottom);
        }
    }

    @Test
    public void theEffectMovesOnOnceItsFrameHasLasted() {
        GameView view = ScriptedEngine.start(new int[0]);
        view.map.init();
        // effect 3's first frame lasts 50 ms, past after two 30 ms ticks
        view.paintScene();
        view.paintScene();
        assertEquals(0, view.effectSprite.getFrame());
        view.paintScene();
        // The frame changes on the third tick, not the second.
        assertEquals(1, view.effectSprite.getFrame());
    }

    @Test
    public void createAnimationKnowsIds1To13AndEachSheetHoldsItsFrames() {
        ScriptedEngine.start(new int[0]);
        assertNull(SpriteTables.createAnimation(0));
        assertNull(SpriteTables.createAnimation(14));
        for (int id = 1; id <= 13; ++id) {
            AnimationData effect = SpriteTables.createAnimation(id);
            Image sheet = ScreenUtil.loadImage("/images/animation/" + effect.image);
            assertEquals(effect.durations.length, effect.frameCount);
            // Four frames on a sheet 16 pixels high need a width of 64.
            assertEquals(effect.frameCount * sheet.getHeight(), sheet.getWidth());
        }
    }
}
