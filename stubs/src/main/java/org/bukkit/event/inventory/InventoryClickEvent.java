// Stand-in for the Bukkit API: a click on one slot of an inventory.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final Entity whoClicked;
	private final Inventory clickedInventory;
	private final int slot;

	public InventoryClickEvent(Entity whoClicked, Inventory clickedInventory, int slot) {
		this.whoClicked = whoClicked;
		this.clickedInventory = clickedInventory;
		this.slot = slot;
	}

	public Entity getWhoClicked() {
		return whoClicked;
	}

	public Inventory getClickedInventory() {
		return clickedInventory;
	}

	/** Air for an empty slot, as on a server. */
	public ItemStack getCurrentItem() {
		ItemStack item = clickedInventory.getItem(slot);
		return item == null ? new ItemStack(Material.AIR) : item;
	}
}
