// Stand-in for the Bukkit API: the sound the plug-ins play; the stand-in plays none.
package org.bukkit;

public enum Sound {
	BLOCK_NOTE_PLING;
}
