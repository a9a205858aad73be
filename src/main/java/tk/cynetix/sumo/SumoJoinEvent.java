/*
 * Adds a player to the event: it saves and clears their inventory, resets health, food and game
 * mode, moves them to the lobby and tells every player already in the event.
 */
package tk.cynetix.sumo;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SumoJoinEvent {

	/**
	 * Inventories saved on join, keyed by player. SumoListener restores them when the player is
	 * eliminated and when the player wins.
	 */
	public static HashMap<Player, ItemStack[]> pinv = new HashMap<>();
	/**
	 * Read once when the class loads, so later config reloads don't change it.
	 */
	public static int maxplayers = Sumo.getInstance().getConfig().getInt("max-players");
	
	@SuppressWarnings("deprecation")
	public static void Join(Player p) {
		if (!SumoUtils.ply.contains(p)) {
			if (SumoUtils.ply.size()==maxplayers) {
				SumoUtils.sendMessage(p, "maximum-player-reached");
				return;
			}
			// A player already in ply is refused above, so this entry isn't overwritten while they
			// are in the event.
			pinv.put(p, p.getInventory().getContents());
			p.getInventory().clear();
			p.getInventory().setArmorContents(null);
			p.teleport(FileUtils.getLobby());
			p.setHealth(20D);
			p.setFoodLevel(20);
            p.setGameMode(GameMode.SURVIVAL);
            p.setFlying(false);

			SumoUtils.addPlayer(p);
			for (Player pg : Bukkit.getServer().getOnlinePlayers()) {
				if (SumoUtils.ply.contains(pg)) {
					SumoUtils.sendMessage(pg, "join-game", "%player%", p.getName(), "%players%", String.valueOf(SumoUtils.getPlayers()));
				}

			}
		} else {
			p.sendMessage("§4You are in game.");
		}

	}

}
