// Stand-in for the Bukkit API: the materials the plug-ins and the console use, with their 1.12 ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), DIRT(3), WATER(8), STATIONARY_WATER(9), REDSTONE(331), SLIME_BALL(341), INK_SACK(351);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
