package unnamed;

/**
 * The game that a LevelMap is drawn for (GameCanvas); the map calls nothing on it.
 */
public interface GameListener {
}
