package current;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts. The first startApp builds the engine, shows it and starts its
 * thread; a later resume finds the engine already running.
 */
public class RPGMIDlet extends MIDlet {

    public static RPGMIDlet instance;
    public GameEngine engine;

    protected void startApp() {
        if (this.engine != null) {
            return;
        }
        RPGMIDlet.instance = this;
        this.engine = new GameEngine();
        Display.getDisplay(this).setCurrent(this.engine);
        new Thread(this.engine).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
