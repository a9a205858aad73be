/*
 * Holds the event's shared state: the player list, the start cooldown and its task, both keyed by
 * the string sumo, and the messages.yml configuration. The sendMessage overloads look up a key in
 * messages.yml, translate & colour codes, fill up to two placeholders and then %prefix%.
 * saveMessageConfig writes default entries into that file on enable.
 */
package tk.cynetix.sumo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class SumoUtils {

	public static HashMap<String, Integer> cooldown = new HashMap<String, Integer>();
	public static HashMap<String, BukkitRunnable> cooldownTask = new HashMap<String, BukkitRunnable>();
	/**
	 * Players in the event, in join order. startNextPair takes each pair from the end.
	 */
	public static ArrayList<Player> ply = new ArrayList<>();
	
	/**
	 * Resolved when the class first loads, which needs Sumo's instance already set by onEnable.
	 */
	private static File file = new File(Sumo.getInstance().getDataFolder().getPath(), "messages.yml");
	public static FileConfiguration config = YamlConfiguration.loadConfiguration(file);
	
	public static void addPlayer(Player p){
		ply.add(p);
	}
	public static void removePlayer(Player p){
		ply.remove(p);
	}
	
	public static Integer getPlayers(){
		return ply.size();
	}
	
	public static void sendMessage(Player p, String key){
		String prefix = ChatColor.translateAlternateColorCodes('&', config.getString("prefix"));
		
		// Colour codes are translated before placeholders are filled, so & codes inside a
		// substituted value, such as a player name, stay as typed.
		p.sendMessage(ChatColor.translateAlternateColorCodes('&',config.getString(key))
				.replace("%prefix%", prefix));
	}
	public static void sendMessage(Player p, String key, String placeholder, String value){
		String prefix = ChatColor.translateAlternateColorCodes('&', config.getString("prefix"));
		
		p.sendMessage(ChatColor.translateAlternateColorCodes('&',config.getString(key)).replace(placeholder, value)
				.replace("%prefix%", prefix));
	}
	public static void sendMessage(Player p, String key, String placeholder1, String value1, String placeholder2, String value2){
		String prefix = ChatColor.translateAlternateColorCodes('&', config.getString("prefix"));
		
		p.sendMessage(ChatColor.translateAlternateColorCodes('&',config.getString(key)).replace(placeholder1, value1)
				.replace(placeholder2, value2).replace("%prefix%", prefix));
	}
	
	public static void saveMessageConfig() {
		
		SumoUtils.config.addDefault("prefix", "&8[&3Sumo&8]");
		SumoUtils.config.addDefault("player-rimanenti", "%prefix% &bPlayers rimanenti: &9%players%");
		SumoUtils.config.addDefault("winner", "%prefix% &aThe winner is %player%");
		SumoUtils.config.addDefault("join-game", "%prefix% &b%player% &7joined the game. &9(%players%)");
		SumoUtils.config.addDefault("maximum-player-reached", "%prefix% &cYou can't join this event.");
		// Starts from any list already in the file and appends the default lines. A default only
		// takes effect when the file has no value for the key, so an existing list is kept as
		// written.
		List<String> message = SumoUtils.config.getStringList("event-announce");
		message.add("&7&m------------------");
		message.add("&bEvent: &3Sumo");
		message.add("&bSeconds: &3%count%");
		message.add("&bPlayers: &3%players%");
		message.add("&bHost: &3%host%");
		message.add("&7Type /sumo join to join the game.");
		message.add("&7&m------------------");
		SumoUtils.config.addDefault("event-announce",message);
		
		
		// copyDefaults makes save write every missing key into the file; keys already present are
		// left unchanged.
		SumoUtils.config.options().copyDefaults(true);
		try {
			SumoUtils.config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
}
