package unnamed;

import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Three save slots, each a RecordStore "save" + slot (1 to 3) holding one record: every table of
 * config.getFrameSet(id) for id in config.frameOrder, then the hero's data.
 */
public final class SaveMenu {

    public GameCanvas canvas;
    public Graphics graphics;

    public SaveMenu(GameCanvas canvas, Graphics graphics) {
        this.canvas = canvas;
        this.graphics = graphics;
    }

    /**
     * UP and DOWN choose a slot; FIRE, with save set, writes it and says so until FIRE; GAME_B
     * leaves without writing once it is let go. The only caller saves, so load does nothing.
     */
    public void open(SpriteTables config, byte[] data, boolean load, boolean save) {
        int slot = 1;
        ScreenUtil.flush(this.canvas);
        while (true) {
            this.paint(slot);
            switch (this.canvas.getKeyStates()) {
                case GameCanvas.UP_PRESSED:
                    slot = slot == 1 ? 3 : slot - 1;
                    break;
                case GameCanvas.DOWN_PRESSED:
                    slot = slot % 3 + 1;
                    break;
                case GameCanvas.FIRE_PRESSED:
                    if (!save) {
                        break;
                    }
                    write(config, data, slot);
                    ScreenUtil.clear(this.graphics, 0);
                    this.graphics.setColor(255, 255, 255);
                    this.graphics.drawString(MessageText.savedText(), ScreenUtil.screenX + 8, ScreenUtil.screenY + 8, Graphics.TOP | Graphics.LEFT);
                    ScreenUtil.flush(this.canvas);
                    ScreenUtil.waitFire(this.canvas);
                    return;
                case GameCanvas.GAME_B_PRESSED:
                    // wait until GAME_B is let go, so the map does not read it as a quit
                    ScreenUtil.waitRelease(this.canvas);
                    return;
            }
            ScreenUtil.sleep(200);
        }
    }

    private void paint(int slot) {
        String[] names = RecordStore.listRecordStores();
        ScreenUtil.clear(this.graphics, 0);
        this.graphics.setColor(255, 255, 255);
        this.graphics.drawString(MessageText.saveTitle(), ScreenUtil.screenX + 8, ScreenUtil.screenY + 8, Graphics.TOP | Graphics.LEFT);
        for (int i = 1; i <= 3; ++i) {
            // the chosen slot in red
            this.graphics.setColor(i == slot ? 0xFF0000 : 0xFFFFFF);
            this.graphics.drawString(MessageText.slotLabel(i, used(names, i)), ScreenUtil.screenX + 8, ScreenUtil.screenY + 8 + i * 2 * ScreenUtil.lineHeight, Graphics.TOP | Graphics.LEFT);
        }
        this.canvas.flushGraphics();
    }

    private static String storeName(int slot) {
        return new StringBuffer().append("save").append(slot).toString();
    }

    private static boolean used(String[] names, int slot) {
        for (int i = 0; names != null && i < names.length; ++i) {
            if (names[i].equals(storeName(slot))) {
                return true;
            }
        }
        return false;
    }

    private static void write(SpriteTables config, byte[] data, int slot) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < config.frameOrder.length; ++i) {
            byte[] table = config.getFrameSet(config.frameOrder[i]);
            bytes.write(table, 0, table.length);
        }
        bytes.write(data, 0, data.length);
        byte[] record = bytes.toByteArray();
        try {
            RecordStore store = RecordStore.openRecordStore(storeName(slot), true);
            if (store.getNumRecords() == 0) {
                store.addRecord(record, 0, record.length);
            } else {
                store.setRecord(1, record, 0, record.length);
            }
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }
}
