/*
 * run takes the hero from GameView.instance and the image cache from the engine, then repeats
 * paint and a wait for a new FIRE until one side is at 0 or below. The outcome is left in fields
 * and on the hero for the caller to read: onExit is set only on a loss, and a win raises
 * experience and sometimes the level.
 */
package unnamed;

import current.RPGMIDlet;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * One fight against a single enemy with 3 health. Each new FIRE strikes for the hero's level, and
 * an enemy still standing strikes back for 1 on a 1-in-2 draw. A lost fight leaves the game-over
 * screen in onExit.
 */
public final class BattleScene {

    private static final String enemyPath = "/images/battle/enemy.png";

    public GameCanvas canvas;
    public Graphics graphics;
    public Runnable onExit;
    public int enemyHealth = 3;

    public BattleScene(GameCanvas canvas, Graphics graphics) {
        this.canvas = canvas;
        this.graphics = graphics;
    }

    public void run() {
        Hero hero = GameView.instance.player;
        Hashtable cache = RPGMIDlet.instance.engine.cache;
        // A fight reuses the image already in the cache instead of reading the file again.
        Image enemy = (Image) cache.get(enemyPath);
        if (enemy == null) {
            try {
                enemy = Image.createImage(enemyPath);
                cache.put(enemyPath, enemy);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        while (hero.health > 0 && this.enemyHealth > 0) {
            this.paint(hero, enemy);
            ScreenUtil.waitFire(this.canvas);
            // The strike equals the level: level 1 needs three strikes (3, 2, 1, 0), level 3 needs
            // one, and health can drop below 0.
            this.enemyHealth -= hero.level;
            // Testing enemyHealth first means a killing strike is never answered.
            if (this.enemyHealth > 0 && Hero.random.nextInt(2) == 0) {
                --hero.health;
            }
        }
        // Enemy health still above 0 here means the loop ended because the hero's health ran out.
        if (this.enemyHealth > 0) {
            this.onExit = new Runnable() {
                public void run() {
                    GameView.instance.showTitle();
                }
            };
            return;
        }
        ++hero.experience;
        // At level 1 the third win (experience 3 >= 3) gives level 2 and restarts experience at 0.
        if (hero.experience >= hero.level * 3) {
            ++hero.level;
            hero.experience = 0;
        }
    }

    private void paint(Hero hero, Image enemy) {
        int middle = ScreenUtil.screenY + ScreenUtil.screenHeight / 2;
        ScreenUtil.clear(this.graphics, 0);
        this.graphics.drawImage(Hero.heroImage, ScreenUtil.screenX + 16, middle, Graphics.LEFT | Graphics.VCENTER);
        this.graphics.drawImage(enemy, ScreenUtil.screenX + ScreenUtil.screenWidth - 16, middle, Graphics.RIGHT | Graphics.VCENTER);
        this.graphics.setColor(255, 255, 255);
        this.graphics.drawString(new StringBuffer().append(MessageText.heroLabel()).append(' ').append(hero.health).toString(), ScreenUtil.screenX + 8, ScreenUtil.screenY + 8, Graphics.TOP | Graphics.LEFT);
        this.graphics.drawString(new StringBuffer().append(MessageText.enemyLabel()).append(' ').append(this.enemyHealth).toString(), ScreenUtil.screenX + ScreenUtil.screenWidth - 8, ScreenUtil.screenY + 8, Graphics.TOP | Graphics.RIGHT);
        this.canvas.flushGraphics();
    }
}
