// Stand-in for the Bukkit API: an inventory of slots; a player's has 36 and armour.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
	private final String title;
	private final ItemStack[] contents;
	private ItemStack[] armorContents = new ItemStack[4];

	public Inventory(int size, String title) {
		this.title = title;
		this.contents = new ItemStack[size];
	}

	public ItemStack getItem(int slot) {
		return contents[slot];
	}

	public void setItem(int slot, ItemStack item) {
		contents[slot] = item;
	}

	/** Puts the item into the first empty slot. */
	public void addItem(ItemStack item) {
		// Never merges with a like stack and drops the item when full. Bukkit merges and returns
		// what did not fit.
		for (int slot = 0; slot < contents.length; slot++) {
			if (contents[slot] == null) {
				contents[slot] = item;
				return;
			}
		}
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void setContents(ItemStack[] items) {
		clear();
		System.arraycopy(items, 0, contents, 0, items.length);
	}

	public void clear() {
		Arrays.fill(contents, null);
	}

	public void setArmorContents(ItemStack[] items) {
		armorContents = items == null ? new ItemStack[4] : items.clone();
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(title + ":");
		for (int slot = 0; slot < contents.length; slot++) {
			if (contents[slot] != null) {
				text.append(" [").append(slot).append("] ").append(contents[slot]);
			}
		}
		return text.toString();
	}
}
