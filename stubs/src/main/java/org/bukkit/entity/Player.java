// Stand-in for the Bukkit API: an online player as the server keeps it. Messages and teleports show
// on the server's output.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements Entity, CommandSender {
	private final String name;
	private final Set<String> permissions = new HashSet<>();
	private final Inventory inventory = new Inventory(36, "inventory");
	private Inventory openInventory;
	private Location location;
	private boolean op, online = true, flying;
	private double health = 20;
	private int foodLevel = 20;
	private float exp;
	private GameMode gameMode = GameMode.SURVIVAL;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print(name, message);
	}

	/** Permission names are compared case-insensitively; an op has them all. */
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission.toLowerCase());
	}

	public void addPermission(String permission) {
		permissions.add(permission.toLowerCase());
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public Location getLocation() {
		return location.clone();
	}

	/** Where a move puts the player, before the move event is fired. */
	public void setLocation(Location location) {
		this.location = location.clone();
	}

	public boolean teleport(Location to) {
		// Here no teleport event is fired and the player gets a message. Bukkit fires
		// PlayerTeleportEvent and sends no message.
		location = to.clone();
		sendMessage("teleported to " + to);
		return true;
	}

	public Inventory getInventory() {
		return inventory;
	}

	/** Slot 0 is held; an empty hand holds AIR. */
	public ItemStack getItemInHand() {
		ItemStack held = inventory.getItem(0);
		return held == null ? new ItemStack(Material.AIR) : held;
	}

	public Inventory getOpenInventory() {
		// Null when nothing is open. Bukkit returns an InventoryView, never null.
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
	}

	public void closeInventory() {
		openInventory = null;
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		// Any value is taken, even below zero. Bukkit throws IllegalArgumentException outside zero
		// to max health.
		this.health = health;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public float getExp() {
		return exp;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	public void playEffect(Location location, Effect effect, Object data) {
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}
}
