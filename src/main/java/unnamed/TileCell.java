/*
 * Holds one integer tile value read from the map for obstacle tests.
 */
package unnamed;

public final class TileCell {

	private int value;

	public final int getValue() {
		return value;
	}

	public final void setValue(int value) {
		this.value = value;
	}
}
