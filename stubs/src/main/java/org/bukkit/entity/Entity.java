// Stand-in for the Bukkit API: what events name as hurt, hitting or clicking.
package org.bukkit.entity;

public interface Entity {
}
