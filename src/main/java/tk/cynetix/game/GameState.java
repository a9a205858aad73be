/*
 * Round phase: LOBBY while counting down, INGAME once pairings start.
 */
package tk.cynetix.game;

public enum GameState {
	
	LOBBY,
	INGAME;
}
