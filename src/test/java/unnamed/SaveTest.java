package unnamed;

import static javax.microedition.lcdui.game.GameCanvas.DOWN_PRESSED;
import static javax.microedition.lcdui.game.GameCanvas.FIRE_PRESSED;
import static javax.microedition.lcdui.game.GameCanvas.GAME_A_PRESSED;
import static javax.microedition.lcdui.game.GameCanvas.GAME_B_PRESSED;
import static javax.microedition.lcdui.game.GameCanvas.UP_PRESSED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SaveTest {

    // GAME_A, the menu's flush, DOWN to slot 2, FIRE, the flush of "saved", let go, FIRE, let go
    private static final int[] saveToSlot2 = new int[]{GAME_A_PRESSED, 0, DOWN_PRESSED, FIRE_PRESSED, 0, 0, FIRE_PRESSED, 0};

    @Test(timeout = 10000)
    public void savingTwiceToASlotKeepsOneRecordOfTheTablesThenTheHero() throws Exception {
        // between the saves the player steps up and talks to event 4, which moves frameData54[4]
        int[] talk = new int[]{UP_PRESSED, 0, FIRE_PRESSED, 0, 0, FIRE_PRESSED, 0};
        int[] script = new int[2 * saveToSlot2.length + talk.length];
        System.arraycopy(saveToSlot2, 0, script, 0, saveToSlot2.length);
        System.arraycopy(talk, 0, script, saveToSlot2.length, talk.length);
        System.arraycopy(saveToSlot2, 0, script, saveToSlot2.length + talk.length, saveToSlot2.length);
        GameView view = ScriptedEngine.start(script);
        view.player.level = 5;
        view.runGameLoop();

        RecordStore store = RecordStore.openRecordStore("save2", false);
        assertEquals(1, store.getNumRecords());
        byte[] record = store.getRecord(1);
        store.closeRecordStore();
        // the 57 tables hold 433 bytes, and frameData54 starts at 77; the hero's part is 29
        assertEquals(433 + 29, record.length);
        assertEquals(1, record[77 + 4]);
        DataInputStream hero = new DataInputStream(new ByteArrayInputStream(record, 433, 29));
        assertEquals(0, hero.readInt());
        assertEquals(120, hero.readInt());
        assertEquals(5, hero.readInt());
    }

    @Test(timeout = 10000)
    public void gameBLeavesTheMenuWithoutWriting() {
        // GAME_B is still down on the next read; the map must not take it for a quit
        GameView view = ScriptedEngine.start(new int[]{GAME_A_PRESSED, 0, DOWN_PRESSED, DOWN_PRESSED, GAME_B_PRESSED, GAME_B_PRESSED, 0});
        view.runGameLoop();
        String[] names = RecordStore.listRecordStores();
        assertFalse(names != null && Arrays.asList(names).contains("save3"));
    }
}
