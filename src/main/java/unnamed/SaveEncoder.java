/*
 * encode writes the fields big-endian through a DataOutputStream into a new in-memory array of 29
 * + 4n bytes for n inventory entries: seven ints, one byte and the n entries. Each call builds a
 * fresh array from the fields as they stand.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The hero's part of a save: inventory (length, then entries), tile count, level, experience,
 * frame, move speed, health and tile size, in that order.
 */
public final class SaveEncoder {

    public int[] inventory;
    public int tileCount, level, experience;
    public byte frame;
    public int moveSpeed, health, tileSize;

    public SaveEncoder(int[] inventory, int tileCount, int level, int experience, byte frame, int moveSpeed, int health, int tileSize) {
        this.inventory = inventory;
        this.tileCount = tileCount;
        this.level = level;
        this.experience = experience;
        this.frame = frame;
        this.moveSpeed = moveSpeed;
        this.health = health;
        this.tileSize = tileSize;
    }

    public byte[] encode() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            // The count goes first so a reader knows how many entries follow.
            out.writeInt(this.inventory.length);
            for (int i = 0; i < this.inventory.length; ++i) {
                out.writeInt(this.inventory[i]);
            }
            out.writeInt(this.tileCount);
            out.writeInt(this.level);
            out.writeInt(this.experience);
            // The only single-byte field: a reader must use readByte here, or every later field
            // shifts.
            out.writeByte(this.frame);
            out.writeInt(this.moveSpeed);
            out.writeInt(this.health);
            out.writeInt(this.tileSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes.toByteArray();
    }
}
