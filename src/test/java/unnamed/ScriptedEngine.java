package unnamed;

import current.GameEngine;
import current.RPGMIDlet;

import org.microemu.app.Headless;

/**
 * The game's canvas in tests: getKeyStates answers from a script, one entry a call, and once the
 * script runs out it stops the game loop. The emulator's device is started once.
 */
public class ScriptedEngine extends GameEngine {

    private static RPGMIDlet midlet;

    public int[] script;
    public int next;
    public boolean ranOut;

    private ScriptedEngine(int[] script) {
        this.script = script;
    }

    /**
     * Builds the view as the engine does, on a new scripted canvas that the MIDlet holds.
     */
    public static GameView start(int[] script) {
        if (midlet == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[]{"--rms", "memory"});
            midlet = new RPGMIDlet();
            RPGMIDlet.instance = midlet;
        }
        midlet.engine = new ScriptedEngine(script);
        return midlet.engine.createView();
    }

    public int getKeyStates() {
        if (this.next < this.script.length) {
            return this.script[this.next++];
        }
        this.ranOut = true;
        GameView.instance.running = false;
        return 0;
    }
}
