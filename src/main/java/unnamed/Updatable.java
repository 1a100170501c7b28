package unnamed;

/**
 * Something on the map that GameView steps each frame: update(true) while the loop runs,
 * update(false) once before it starts.
 */
public interface Updatable {

    void update(boolean animate);
}
