/*
 * Holds the starting settings that GameView reads when it builds a scene. These are the character
 * sheet, the starting frame, the map id, the spawn tile, speed and health. getFrameSet looks up a
 * per-id byte array, and createAnimation builds an AnimationData from a fixed table. The static
 * flags and texts belong to the class, so every instance sees the same values. All frameData
 * arrays start zero-filled at their declared sizes.
 */
package unnamed;

public final class SpriteTables {

    /**
     * Passed unchanged to the PlayerSprite constructor.
     */
    public String characterImage = "character01001.png";
    /**
     * Used both for the player's current frame and its initial frame. As a byte it is limited to
     * -128..127.
     */
    public byte initialFrame = 10;
    /**
     * One id drives three lookups: the text stream "/text/54", the TileMap, and getFrameSet(54),
     * whose 5-byte array becomes the map's speakFrame.
     */
    public int mapId = 54;

    /**
     * Tile coordinates passed to both setSpawn and placeAt. As bytes they are limited to 127.
     */
    public byte spawnX = 6;
    public byte spawnY = 8;
    /**
     * Copied into both moveSpeed and baseSpeed of the player.
     */
    public byte moveSpeed = 4;
    /**
     * Copied into player.health when the player is created.
     */
    public byte health = 4;

    public static int timeLimit = 99999;

    /**
     * Twenty-one entries, all false until set.
     */
    public boolean[] flagsUnlocked = new boolean[21];
    /**
     * Starts as an empty array, not null, so its length can be read right away.
     */
    public int[] eventQueue = new int[0];

    /**
     * The static flags belong to the class, not to an instance.
     */
    public static boolean musicEnabled = true;
    public static boolean paused = false;
    public static boolean gameOver = false;
    public static boolean levelComplete = false;

    public static String nameText;
    public static String titleText;

    /**
     * One-element array.
     */
    public int[] scratchInts = new int[1];

    /**
     * Lists 57 ids, the same set that getFrameSet has cases and frameData fields for, though 58
     * and 63 appear in a different order. Ids outside this set, such as 12 or 59, have no table,
     * and getFrameSet returns null for them.
     */
    public short[] frameOrder = new short[]{0, 1, 2, 3, 4, 53, 54, 5, 6, 7, 8, 9, 10, 11, 74, 75, 76, 77, 78, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 79, 85, 32, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 70, 55, 56, 57, 63, 58, 65, 60, 62, 61, 64, 71, 72, 80, 83};

    /**
     * Sizes vary by id, from 25 bytes down to 1. The last fourteen tables hold a single byte each.
     */
    public byte[] frameData0 = new byte[25];
    public byte[] frameData1 = new byte[10];
    public byte[] frameData2 = new byte[8];
    public byte[] frameData3 = new byte[13];
    public byte[] frameData4 = new byte[10];
    public byte[] frameData53 = new byte[11];
    public byte[] frameData54 = new byte[5];
    public byte[] frameData5 = new byte[6];
    public byte[] frameData6 = new byte[9];
    public byte[] frameData7 = new byte[9];
    public byte[] frameData8 = new byte[8];
    public byte[] frameData9 = new byte[7];
    public byte[] frameData10 = new byte[11];
    public byte[] frameData11 = new byte[9];
    public byte[] frameData74 = new byte[10];
    public byte[] frameData75 = new byte[8];
    public byte[] frameData76 = new byte[5];
    public byte[] frameData77 = new byte[12];
    public byte[] frameData78 = new byte[10];
    public byte[] frameData22 = new byte[7];
    public byte[] frameData23 = new byte[10];
    public byte[] frameData24 = new byte[8];
    public byte[] frameData25 = new byte[11];
    public byte[] frameData26 = new byte[9];
    public byte[] frameData27 = new byte[14];
    public byte[] frameData28 = new byte[17];
    public byte[] frameData29 = new byte[7];
    public byte[] frameData30 = new byte[12];
    public byte[] frameData31 = new byte[12];
    public byte[] frameData79 = new byte[10];
    public byte[] frameData85 = new byte[7];
    public byte[] frameData32 = new byte[10];
    public byte[] frameData43 = new byte[7];
    public byte[] frameData44 = new byte[10];
    public byte[] frameData45 = new byte[8];
    public byte[] frameData46 = new byte[5];
    public byte[] frameData47 = new byte[11];
    public byte[] frameData48 = new byte[11];
    public byte[] frameData49 = new byte[12];
    public byte[] frameData50 = new byte[14];
    public byte[] frameData51 = new byte[11];
    public byte[] frameData52 = new byte[4];
    public byte[] frameData70 = new byte[6];
    /**
     * Tables 55 through 83 from here on are one byte each.
     */
    public byte[] frameData55 = new byte[1];
    public byte[] frameData56 = new byte[1];
    public byte[] frameData57 = new byte[1];
    public byte[] frameData58 = new byte[1];
    public byte[] frameData63 = new byte[1];
    public byte[] frameData65 = new byte[1];
    public byte[] frameData60 = new byte[1];
    public byte[] frameData62 = new byte[1];
    public byte[] frameData61 = new byte[1];
    public byte[] frameData64 = new byte[1];
    public byte[] frameData71 = new byte[1];
    public byte[] frameData72 = new byte[1];
    public byte[] frameData80 = new byte[1];
    public byte[] frameData83 = new byte[1];

    /**
     * Static, so one value is shared by every instance.
     */
    public static int frameDelay = 60;

    /**
     * Maps an id to its frameData field; for example, 54 gives the 5-byte array and 12 gives null.
     * The field itself is returned, so writes through the result show in this table and in every
     * other holder of it.
     */
    public final byte[] getFrameSet(int frameId) {
        byte[] out;
        switch (frameId) {
            case 0: {
                out = this.frameData0;
                break;
            }
            case 1: {
                out = this.frameData1;
                break;
            }
            case 2: {
                out = this.frameData2;
                break;
            }
            case 3: {
                out = this.frameData3;
                break;
            }
            case 4: {
                out = this.frameData4;
                break;
            }
            case 53: {
                out = this.frameData53;
                break;
            }
            case 54: {
                out = this.frameData54;
                break;
            }
            case 5: {
                out = this.frameData5;
                break;
            }
            case 6: {
                out = this.frameData6;
                break;
            }
            case 7: {
                out = this.frameData7;
                break;
            }
            case 8: {
                out = this.frameData8;
                break;
            }
            case 9: {
                out = this.frameData9;
                break;
            }
            case 10: {
                out = this.frameData10;
                break;
            }
            case 11: {
                out = this.frameData11;
                break;
            }
            case 74: {
                out = this.frameData74;
                break;
            }
            case 75: {
                out = this.frameData75;
                break;
            }
            case 76: {
                out = this.frameData76;
                break;
            }
            case 77: {
                out = this.frameData77;
                break;
            }
            case 78: {
                out = this.frameData78;
                break;
            }
            case 22: {
                out = this.frameData22;
                break;
            }
            case 23: {
                out = this.frameData23;
                break;
            }
            case 24: {
                out = this.frameData24;
                break;
            }
            case 25: {
                out = this.frameData25;
                break;
            }
            case 26: {
                out = this.frameData26;
                break;
            }
            case 27: {
                out = this.frameData27;
                break;
            }
            case 28: {
                out = this.frameData28;
                break;
            }
            case 29: {
                out = this.frameData29;
                break;
            }
            case 30: {
                out = this.frameData30;
                break;
            }
            case 31: {
                out = this.frameData31;
                break;
            }
            case 79: {
                out = this.frameData79;
                break;
            }
            case 85: {
                out = this.frameData85;
                break;
            }
            case 32: {
                out = this.frameData32;
                break;
            }
            case 43: {
                out = this.frameData43;
                break;
            }
            case 44: {
                out = this.frameData44;
                break;
            }
            case 45: {
                out = this.frameData45;
                break;
            }
            case 46: {
                out = this.frameData46;
                break;
            }
            case 47: {
                out = this.frameData47;
                break;
            }
            case 48: {
                out = this.frameData48;
                break;
            }
            case 49: {
                out = this.frameData49;
                break;
            }
            case 50: {
                out = this.frameData50;
                break;
            }
            case 51: {
                out = this.frameData51;
                break;
            }
            case 52: {
                out = this.frameData52;
                break;
            }
            case 70: {
                out = this.frameData70;
                break;
            }
            case 55: {
                out = this.frameData55;
                break;
            }
            case 56: {
                out = this.frameData56;
                break;
            }
            case 57: {
                out = this.frameData57;
                break;
            }
            case 58: {
                out = this.frameData58;
                break;
            }
            case 63: {
                out = this.frameData63;
                break;
            }
            case 65: {
                out = this.frameData65;
                break;
            }
            case 60: {
                out = this.frameData60;
                break;
            }
            case 62: {
                out = this.frameData62;
                break;
            }
            case 61: {
                out = this.frameData61;
                break;
            }
            case 64: {
                out = this.frameData64;
                break;
            }
            case 71: {
                out = this.frameData71;
                break;
            }
            case 72: {
                out = this.frameData72;
                break;
            }
            case 80: {
                out = this.frameData80;
                break;
            }
            case 83: {
                out = this.frameData83;
                break;
            }
            // Any id outside the 57 listed cases lands here.
            default: {
                out = null;
            }
        }
        return out;
    }

    /**
     * The id selects one of thirteen fixed animations, numbered 1 to 13. Any other id returns
     * null. In every case the fourth argument equals the length of the duration array, for example
     * 17 and 17 for id 6.
     */
    public static AnimationData createAnimation(int mapId) {
        AnimationData out = null;
        switch (mapId) {
            case 1: {
                out = new AnimationData("aniamtion01008.png", 1, 1, 5, new int[]{50, 100, 100, 100, 50});
                break;
            }
            case 2: {
                out = new AnimationData("aniamtion01009.png", 2, 2, 5, new int[]{50, 50, 50, 50, 50});
                break;
            }
            case 3: {
                out = new AnimationData("animation01005.png", 1, 1, 5, new int[]{50, 100, 100, 50, 50});
                break;
            }
            case 4: {
                out = new AnimationData("animation01011.png", 1, 2, 4, new int[]{50, 50, 50, 50});
                break;
            }
            case 5: {
                out = new AnimationData("animation01016.png", 1, 2, 10, new int[]{50, 50, 50, 50, 50, 50, 50, 50, 50, 50});
                break;
            }
            case 6: {
                out = new AnimationData("animation01026.png", 1, 2, 17, new int[]{50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50});
                break;
            }
            // Ids 7 through 13 share the arguments 0, 2, 5 and the durations 50, 50, 50, 500, 50.
            // Only the sheet name differs, and the fourth frame is held ten times longer than the
            // others.
            case 7: {
                out = new AnimationData("animation13002.png", 0, 2, 5, new int[]{50, 50, 50, 500, 50});
                break;
            }
            case 8: {
                out = new AnimationData("animation13003.png", 0, 2, 5, new int[]{50, 50, 50, 500, 50});
                break;
            }
            case 9: {
                out = new AnimationData("animation13004.png", 0, 2, 5, new int[]{50, 50, 50, 500, 50});
                break;
            }
            case 10: {
                out = new AnimationData("animation13006.png", 0, 2, 5, new int[]{50, 50, 50, 500, 50});
                break;
            }
            case 11: {
                out = new AnimationData("animation13007.png", 0, 2, 5, new int[]{50, 50, 50, 500, 50});
                break;
            }
            case 12: {
                out = new AnimationData("animation13012.png", 0, 2, 5, new int[]{50, 50, 50, 500, 50});
                break;
            }
            case 13: {
                out = new AnimationData("animation13008.png", 0, 2, 5, new int[]{50, 50, 50, 500, 50});
                break;
            }
        }
        return out;
    }

}
