package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The player on the map. The sheet holds 32x32 frames, three per direction in the order up, left,
 * right, down, and frame 3d+1 stands. It walks tile by tile: a move starts only towards a free
 * tile, and the held flag of its direction keeps it going until it stands on the next tile.
 */
public class PlayerSprite extends Hero implements Updatable {

    // column and row steps of the directions up, left, right, down
    private static final int[] stepX = new int[]{0, -1, 1, 0};
    private static final int[] stepY = new int[]{-1, 0, 0, 1};

    public TileMap map;
    public int baseSpeed;
    public int spawnCol, spawnRow;
    public int facing;
    public int walkFrame;
    public boolean upHeld, downHeld, leftHeld, rightHeld;
    public boolean moving;

    public PlayerSprite(TileMap map, String imageName) {
        super(ScreenUtil.loadImage(new StringBuffer().append("/images/man/").append(imageName).toString()), 32, 32);
        this.map = map;
        map.entities.addElement(this);
    }

    public void setSpawn(int col, int row) {
        this.spawnCol = col;
        this.spawnRow = row;
    }

    public void placeAt(int col, int row) {
        this.setPosition(col * TileMap.tileSize, row * TileMap.tileSize);
    }

    public void setInitialFrame(int frame) {
        this.facing = frame / 3;
    }

    public void moveUp() {
        this.upHeld = this.step(0);
    }

    public void moveLeft() {
        this.leftHeld = this.step(1);
    }

    public void moveRight() {
        this.rightHeld = this.step(2);
    }

    public void moveDown() {
        this.downHeld = this.step(3);
    }

    /**
     * Faces dir and moves moveSpeed px that way, unless the sprite stands on a tile and the next
     * tile is blocked. Answers whether it moved.
     */
    private boolean step(int dir) {
        int size = TileMap.tileSize;
        this.facing = dir;
        if (this.onTile() && this.blocked(this.getX() / size + stepX[dir], this.getY() / size + stepY[dir])) {
            return false;
        }
        this.move(stepX[dir] * this.moveSpeed, stepY[dir] * this.moveSpeed);
        this.moving = true;
        if (stepX[dir] == 0) {
            GameView.instance.clampCameraY();
        } else {
            GameView.instance.clampCameraX();
        }
        return true;
    }

    private boolean onTile() {
        return this.getX() % TileMap.tileSize == 0 && this.getY() % TileMap.tileSize == 0;
    }

    /**
     * Off the map, or any tile but floor (cell 1, tile id 0).
     */
    private boolean blocked(int col, int row) {
        return col < 0 || row < 0 || col >= this.map.tiles.getColumns() || row >= this.map.tiles.getRows() || this.map.tiles.getCell(col, row) != 1;
    }

    /**
     * Ends the step once the sprite stands on a tile, and drops the keys latched while it walked,
     * so a tap walks one tile and a key still held walks on.
     */
    public void stop() {
        if (this.onTile()) {
            this.upHeld = this.downHeld = this.leftHeld = this.rightHeld = false;
            GameView.instance.getKeyStates();
        }
    }

    public void update(boolean animate) {
        if (animate && this.moving) {
            this.walkFrame = (this.walkFrame + 1) % 3;
            this.setFrame(3 * this.facing + this.walkFrame);
        } else {
            this.updateIdle();
        }
    }

    public void updateIdle() {
        this.setFrame(3 * this.facing + 1);
    }

    /**
     * Talks to the event on the faced tile, if there is one.
     */
    public void fire() {
        int col = this.getX() / TileMap.tileSize + stepX[this.facing];
        int row = this.getY() / TileMap.tileSize + stepY[this.facing];
        for (int i = 0; i < this.map.eventCol.length; ++i) {
            if (this.map.eventCol[i] == col && this.map.eventRow[i] == row) {
                this.talk(i);
            }
        }
    }

    /**
     * Shows event i's line speakFrame[i] in the speak box over the painted scene, waits for a new
     * FIRE, then moves the event on to its next line. The last line repeats.
     */
    private void talk(int i) {
        GameView view = GameView.instance;
        Graphics g = view.graphics;
        Sprite box = view.speakFrame;
        String[] lines = this.map.eventLines[i];
        int left = ScreenUtil.screenX;
        int right = ScreenUtil.screenX + ScreenUtil.screenWidth - box.getWidth();
        int top = ScreenUtil.screenY + ScreenUtil.screenHeight - box.getHeight();
        box.setFrame(1);
        for (int x = left + box.getWidth(); x < right; x += box.getWidth()) {
            box.setPosition(x, top);
            box.paint(g);
        }
        box.setFrame(0);
        box.setPosition(left, top);
        box.paint(g);
        box.setFrame(2);
        box.setPosition(right, top);
        box.paint(g);
        g.setColor(0xFFFFFF);
        g.drawString(lines[this.map.speakFrame[i]], left + 8, top + 8, Graphics.TOP | Graphics.LEFT);
        g.drawImage(view.speakWaitImage, ScreenUtil.screenX + ScreenUtil.screenWidth - 4, ScreenUtil.screenY + ScreenUtil.screenHeight - 4, Graphics.BOTTOM | Graphics.RIGHT);
        view.flushScreen();
        ScreenUtil.waitFire(view.canvas);
        if (this.map.speakFrame[i] < lines.length - 1) {
            ++this.map.speakFrame[i];
        }
    }
}
