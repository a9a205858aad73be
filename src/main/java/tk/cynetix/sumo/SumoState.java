/*
 * Event phase, kept in one static field shared across the plugin.
 */
package tk.cynetix.sumo;

public enum SumoState {
	InGame, Lobby, Off;
	
	private static SumoState state;
	
	public static void setState(SumoState currentstate){
		state = currentstate;
	}
	
	public static SumoState getState(){
		return state;
	}
}
