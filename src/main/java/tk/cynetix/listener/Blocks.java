/*
 * Protects round players. Once a round has begun, players in aplayers can't place or break blocks
 * or lose hunger, and only the two fighters take hits, at no damage. Each handler does nothing
 * while no game exists. A player who quits gets their saved state back and, if fighting, loses the
 * bout.
 */
package tk.cynetix.listener;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import tk.cynetix.SumoPlugin;

public class Blocks implements Listener {
	
	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		if(SumoPlugin.getGameManager().getGame() == null) {
			return;
		}
		// aplayers stays empty during the lobby countdown, so these rules start with the round.
		if(SumoPlugin.getGameManager().getGame().getAplayers().contains(e.getPlayer())) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		if(SumoPlugin.getGameManager().getGame() == null) {
			return;
		}

		if(SumoPlugin.getGameManager().getGame().getAplayers().contains(e.getPlayer())) {
			e.setCancelled(true);
		}
	}
	@EventHandler
	public void onHit(EntityDamageByEntityEvent e) {
		if(!(e.getEntity() instanceof Player) || !(e.getDamager() instanceof Player)) {
			return;
		}
		if(SumoPlugin.getGameManager().getGame() == null) {
			return;
		}
		Player p = (Player) e.getEntity();
		if(p == SumoPlugin.getGameManager().getGame().getP1() || p == SumoPlugin.getGameManager().getGame().getP2()) {
			// Clears any earlier cancel so a fighter's hit still lands. With zero damage nobody
			// dies, and only the water check in pDeath ends a bout.
			e.setCancelled(false);
			e.setDamage(0.0);
		}
		if (SumoPlugin.getGameManager().getGame().getAplayers().contains(p)) {
			// Other round players, such as those waiting in the lobby, can't be hit.
			if (p != SumoPlugin.getGameManager().getGame().getP1() && p != SumoPlugin.getGameManager().getGame().getP2()) {
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onFood(FoodLevelChangeEvent e) {
		if(!(e.getEntity() instanceof Player)) {
			return;
		}
		Player p = (Player)e.getEntity();

		if(SumoPlugin.getGameManager().getGame() == null) {
			return;
		}

		if(SumoPlugin.getGameManager().getGame().getAplayers().contains(p)) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		if(SumoPlugin.getGameManager().getGame() == null) {
			return;
		}
		// Repeats GameManager.remove inline, for every player with a saved inventory.
		if(SumoPlugin.getGameManager().getInv().containsKey(p)) {
			p.setGameMode(GameMode.SURVIVAL);
			p.setHealth(20);
			p.getInventory().clear();
			p.getInventory().setContents(SumoPlugin.getGameManager().getInv().get(p));
			SumoPlugin.getGameManager().getInv().remove(p);
			p.teleport(SumoPlugin.getArenaFile().getMain());
			if(SumoPlugin.getGameManager().getGame().getPlayers().contains(p)) {
				SumoPlugin.getGameManager().getGame().removePlayer(p);
			}
			if(SumoPlugin.getGameManager().getGame().getAplayers().contains(p)) {
				SumoPlugin.getGameManager().getGame().getAplayers().remove(p);
			}
			// Acts only for one of the two fighters: the opponent returns to the lobby and the
			// next pair is scheduled. The player has already left both lists, so the next pairing
			// won't pick them.
			SumoPlugin.getGameManager().getGame().fighterLeft(p);
		}
	}
	

	
}
