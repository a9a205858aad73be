// Stand-in for the Bukkit API: a click on one slot of an inventory.
package org.bukkit.event.inventory;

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

	/** Null for an empty slot. */
	public ItemStack getCurrentItem() {
		return clickedInventory.getItem(slot);
	}
}
