/*
 * Keeps a win count for each player name in stats.yml and writes the file after every change. The
 * file and its configuration are static and are made on first use of the class.
 */
package tk.cynetix.sumo;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class StatsUtils {

	/**
	 * Wins by player name, under <name>.wins. Saved on each change.
	 */
	private static File file = new File(Sumo.getInstance().getDataFolder(), "stats.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	public static void createPlayer(Player p){
		// Writes 0 only when no count exists, so calling this again keeps earlier wins.
		if(cfg.get(p.getName() + ".wins") == null){
			cfg.set(p.getName() + ".wins", 0);
			save();
		}
	}
	
	public static void addWins(Player p){
		// A name with no entry reads 0, so its first win stores 1.
		cfg.set(p.getName() + ".wins", cfg.getInt(p.getName() + ".wins") + 1);
		save();
	}
	
	private static void save(){
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
