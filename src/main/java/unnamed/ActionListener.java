package unnamed;

/**
 * Hands a tiled sprite's moves to the game (GameCanvas and Walker); the sprites call nothing on
 * it.
 */
public interface ActionListener {
}
