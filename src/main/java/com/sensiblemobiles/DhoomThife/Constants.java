/*
 * Holds the help text as one constant string, with each new line starting a paragraph; nothing
 * here computes anything or changes any state.
 */
package com.sensiblemobiles.DhoomThife;

public final class Constants {

	/** The help text shown before the level menu. */
	public static final String infoContent = "HOW TO PLAY\n"
			+ "Drop every ball into the hole, then stand on the hole and press Down to finish the level.\n"
			+ "Arrows move you and dig through sand. Walk into a ball, stone or bomb to push it into an "
			+ "empty cell; with nothing below, it falls. A bomb explodes where it lands. A key opens the "
			+ "doors. Drop a stone on the enemy, and never touch it. Beat the clock.\n"
			+ "Right soft key: pause. Left soft key: resume.";
}
