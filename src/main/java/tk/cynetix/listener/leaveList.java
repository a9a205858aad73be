package tk.cynetix.listener;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

import tk.cynetix.SumoPlugin;

/**
 * Right-clicking the leave item removes the player from the game; moving it in an inventory is
 * blocked.
 */
public class leaveList implements Listener {


	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onClick(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_AIR) {
			// An empty hand can never match the leave item.
			if (e.getPlayer().getItemInHand().getType() == Material.AIR) {
				return;
			}
			// no leave item exists until someone has joined a game
			if (SumoPlugin.getGameManager().item == null) {
				return;
			}
			// Matches only an item of the leave item's name and material.
			if (SumoPlugin.getGameManager().item.getItemMeta().getDisplayName()
					.equals(e.getPlayer().getItemInHand().getItemMeta().getDisplayName())
					&& e.getPlayer().getItemInHand().getType() == SumoPlugin.getGameManager().item.getType()) {
				SumoPlugin.getGameManager().remove(p);
				SumoPlugin.getGameManager().getGame().fighterLeft(p);
			}

		}
	}

	
	@EventHandler
	public void onInv(InventoryClickEvent e) {
		ItemStack it = e.getCurrentItem();
		// The current item is null when the click lands outside a slot, and air with no meta on an
		// empty slot.
		if (it == null || it.getType() == Material.AIR || SumoPlugin.getGameManager().item == null) {
			return;
		}
		if (SumoPlugin.getGameManager().item.getItemMeta().getDisplayName().equals(it.getItemMeta().getDisplayName())
				&& it.getType() == SumoPlugin.getGameManager().item.getType()) {
			e.setCancelled(true);
		}
	}

}
