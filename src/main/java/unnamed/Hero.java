package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * What a hero carries from map to battle and into a save.
 */
public class Hero extends Sprite {

    /**
     * The hero's picture in battle.
     */
    public static Image heroImage;
    public static Random random = new Random();

    public int[] inventory = new int[0];
    public int level = 1;
    public int experience;
    public int moveSpeed;
    public int health;

    public Hero(Image image, int frameWidth, int frameHeight) {
        super(image, frameWidth, frameHeight);
    }
}
