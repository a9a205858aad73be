// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.event.block.Action;
import org.bukkit.entity.Player;

/**
 * No item or block, unlike Bukkit.
 */
public class PlayerInteractEvent extends PlayerEvent {
	private final Action action;

	public PlayerInteractEvent(Player player, Action action) {
		super(player);
		this.action = action;
	}

	public Action getAction() {
		return action;
	}
}
