/*
 * Ends a bout when a fighter moves into a water block. The one who fell leaves the players list,
 * the next pairing is scheduled, and both fighters go to the lobby.
 */
package tk.cynetix.listener;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

import tk.cynetix.SumoPlugin;

public class pDeath implements Listener {
	
	@EventHandler
	@SuppressWarnings("deprecation")
	public void pDeath(PlayerMoveEvent e) {
		Player player = e.getPlayer();
		// The block at the player's feet, checked on every move.
		Material m = e.getPlayer().getLocation().getBlock().getType();
		if(SumoPlugin.getGameManager().getGame()==null) {
			return;
		}

		
		// Only one of the two fighters can fall, into still or flowing water.
		if(SumoPlugin.getGameManager().getGame().getPlayers().contains(player) && (m== Material.WATER || m == Material.STATIONARY_WATER)
				&& (player == SumoPlugin.getGameManager().getGame().getP1() || player == SumoPlugin.getGameManager().getGame().getP2())) {
			Player p1 = SumoPlugin.getGameManager().getGame().getP1();
			Player p2 = SumoPlugin.getGameManager().getGame().getP2();
			if(player == p1) {
				// The loser keeps a saved inventory, so the round's end still restores them.
				SumoPlugin.getGameManager().getGame().getPlayers().remove(p1);
				SumoPlugin.getGameManager().getGame().nextPlayer();
	
			}else {
				SumoPlugin.getGameManager().getGame().getPlayers().remove(p2);
				SumoPlugin.getGameManager().getGame().nextPlayer();
			}
			// nextPlayer waits five seconds before teleporting, so both fighters reach the lobby
			// first.
			p1.teleport(SumoPlugin.getArenaFile().getLobby());
			p2.teleport(SumoPlugin.getArenaFile().getLobby());
		}
	}
}
