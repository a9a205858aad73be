// Stand-in for the Bukkit API: the effect the plug-ins play; the stand-in shows none.
package org.bukkit;

public enum Effect {
	FIREWORK_SHOOT;
}
