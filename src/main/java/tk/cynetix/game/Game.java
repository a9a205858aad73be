package tk.cynetix.game;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

import tk.cynetix.SumoPlugin;

/**
 * One sumo round. players holds those still in the round; aplayers starts empty and is filled when
 * the round starts.
 */
public class Game {
	
	private int maxPlayers;
	private int lobbyTime;
	private List<Player> players = new ArrayList<>();
	private List<Player> aplayers = new ArrayList<>();
	private Player host;
	int taskid;
	int pl = 0;
	Player p1;
	Player p2;
	GameState state;
	int nextPlayerTaskid;
	
	public Game(int maxPlayers, int lobbyTime, Player host) {
		this.maxPlayers=maxPlayers;
		this.lobbyTime=lobbyTime;
		this.host=host;
		players.add(host);
		startCountdown();
		state = GameState.LOBBY;
	
	}
	
	

	public void startCountdown() {
		BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
		taskid= scheduler.scheduleSyncRepeatingTask(SumoPlugin.getInstance(), new Runnable() {
			// Counts down from lobbyTime, one step per 20 ticks (one second).
			int time=lobbyTime;
			@Override
			public void run() {
				// Announces at every multiple of 10 and at 5. Since 0 % 10 == 0, the zero mark is
				// announced too.
				if(time%10 == 0) {
					for (String str: SumoPlugin.getMsgFile().getCountMsg()) {
						Bukkit.broadcastMessage(str.replace("&", "§").replace("%host%", host.getName()).replace("%time%", String.valueOf(time)));
					}
					
				}
				if(time==5) {
					for (String str: SumoPlugin.getMsgFile().getCountMsg()) {
						Bukkit.broadcastMessage(str.replace("&", "§").replace("%host%", host.getName()).replace("%time%", String.valueOf(time)));
					}
					
				}
				if(time==0) {
					// At zero the round starts only with 4 or more players. Otherwise everyone is
					// warned and the count restarts from lobbyTime.
					if(players.size()>=4) {
						stopTimer();
						// From here aplayers and players are the same list object, so removing a
						// player from one removes them from both.
						aplayers=players;
						nextPlayer();
						state=GameState.INGAME;
				
						return;
					}
					for(Player all : players) {
						all.sendMessage(SumoPlugin.getMsgFile().getFewPlMsg());
					}
					time=lobbyTime;
				}
				for(Player p : players) {
					// The exp bar shows the part of lobbyTime left. For example, 15 of 30 seconds gives 0.5.
					p.setExp((float)time / lobbyTime);
					
				}
				time--;
					
				}
		
			}, 0l, 20l);
	}

	public void stopTimer() {
		Bukkit.getScheduler().cancelTask(taskid);
	}
	
	/**
	 * Starts at once and skips the 4-player check.
	 */
	public void forceStart() {
		stopTimer();
		aplayers=players;
		nextPlayer();
		state=GameState.INGAME;
	}
	
	
	/**
	 * Waits 5 seconds, then sends the next two players from index pl to spawn1 and spawn2. When
	 * only one player remains, that player is announced as the winner and the game is cleared.
	 */
	public void nextPlayer() {
		// A pairing still waiting is replaced, so that only one task holds nextPlayerTaskid.
		cancelNextPlayer();
		BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
		nextPlayerTaskid= scheduler.scheduleSyncRepeatingTask(SumoPlugin.getInstance(), new Runnable() {
			int time=5;
			@Override
			public void run() {
			if(time==0) {
				
				// With nobody left, as when the last two quit, the round ends with no winner.
				if(players.size() <= 1) {
					if(players.size() == 1) {
						msg(SumoPlugin.getMsgFile().getGameFinishMsg(players.get(0)));
					}
					// Everyone with a saved inventory, losers too. A copy: remove drops each one while
					// the loop runs.
					for(Player all : new ArrayList<>(SumoPlugin.getGameManager().getInv().keySet())) {

						if(all.isOnline()) {
							SumoPlugin.getGameManager().remove(all);

						}
					}
					SumoPlugin.getGameManager().setGame(null);
					cancelNextPlayer();
					return;
				}
				// pl wraps to 0 once it reaches the end of players, which shrinks as losers are
				// dropped, so both picks are players still in the round.
				if(pl >= players.size()) {
					pl = 0;
				}
				if(players.get(pl).isOnline()) {
					Player p = players.get(pl);
					p.teleport(SumoPlugin.getArenaFile().getSpawn1());
					p1 = p;
					pl++;
				}
				
				if(pl >= players.size()) {
					pl = 0;

				}
				if(players.get(pl).isOnline()) {

					Player p = players.get(pl);
					p.teleport(SumoPlugin.getArenaFile().getSpawn2());
					p2 = p;
					pl++;
				}
				
				// The task runs one pairing only. The next call comes when a fighter lands in
				// water.
				cancelNextPlayer();
				return;
				
			}
			time--;
			}
			
			}, 0l, 20l);
		
	}
	
	/**
	 * A fighter who leaves or quits loses the bout: the other goes back to the lobby and the next
	 * pair follows.
	 */
	public void fighterLeft(Player p) {
		if(p == p1 || p == p2) {
			(p == p1 ? p2 : p1).teleport(SumoPlugin.getArenaFile().getLobby());
			nextPlayer();
		}
	}

	public void cancelNextPlayer() {

		Bukkit.getScheduler().cancelTask(nextPlayerTaskid);
	}
	
	public void addPlayer(Player p) {
		players.add(p);
		
	}
	
	public void removePlayer(Player p) {
		players.remove(p);
	}
	

	public int getLobbyTime() {
		return lobbyTime;
	}

	
	public int getMaxPlayers() {
		return maxPlayers;
	}

	public Player getHost() {
		return host;
	}
	
	public List<Player> getPlayers() {
		return players;
	}

	public int getPlayersCount() {
		return players.size();
	}
	
	public void msg(String message) {
		for(Player p :players) {
			p.sendMessage(message);
		}
	}
	
	
	public List<Player> getAplayers() {
		return aplayers;
	}


	public GameState getState() {
		return state;
	}
	
	public Player getP1() {
		return p1;
	}
	
	public Player getP2() {
		return p2;
	}
	
	
	
}
