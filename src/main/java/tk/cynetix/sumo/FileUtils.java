/*
 * Stores the event's named places (spawn1, spawn2, pregame, lobby, mainlobby) in locations.yml.
 * Each setter hands the player's current location to setLocation, which writes it under
 * game.<name> and saves the file at once. The getters rebuild a place through getLocation, and the
 * two spawn getters teleport the player to it. The file and its configuration are static and are
 * built on first use of the class, which calls Sumo.getInstance().
 */
package tk.cynetix.sumo;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class FileUtils {

	/**
	 * The event's places, each under game.<name> as world, x, y, z, yaw and pitch. Built in the
	 * static initializer, like SumoUtils.
	 */
	private static File file = new File(Sumo.getInstance().getDataFolder(), "locations.yml");
	/**
	 * Public, so other code can change it, but such changes reach disk only with the next
	 * setLocation save.
	 */
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	public static void setFirstSpawn(Player p){
		setLocation("spawn1", p.getLocation());
	}
	public static void setSecondSpawn(Player p){
		setLocation("spawn2", p.getLocation());
	}
	public static void setPreGame(Player p){
		setLocation("pregame", p.getLocation());
	}
	public static void setLobby(Player p){
		setLocation("lobby", p.getLocation());
	}
	public static void setMainLobby(Player p){
		setLocation("mainlobby", p.getLocation());
	}
	
	public static Location getLobby(){
		return getLocation("lobby");
	}
	public static Location getPreGame(){
		return getLocation("pregame");
	}
	public static Location getMainLobby(){
		return getLocation("mainlobby");
	}
	
	/**
	 * Teleports the player to the first spawn.
	 */
	public static void getFirstSpawn(Player p){
		p.teleport(getLocation("spawn1"));
	}
	/**
	 * Teleports the player to the second spawn.
	 */
	public static void getSecondSpawn(Player p){
		p.teleport(getLocation("spawn2"));
	}
	
	private static void setLocation(String name, Location loc){
		String path = "game." + name;
		cfg.set(path + ".world", loc.getWorld().getName());
		cfg.set(path + ".x", loc.getX());
		cfg.set(path + ".y", loc.getY());
		cfg.set(path + ".z", loc.getZ());
		// Stored as doubles so getLocation can read all six parts with getDouble and cast yaw and
		// pitch back to float.
		cfg.set(path + ".yaw", (double) loc.getYaw());
		cfg.set(path + ".pitch", (double) loc.getPitch());
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private static Location getLocation(String name){
		String path = "game." + name;
		// A place never saved has no world name, and getDouble gives 0 for each missing
		// coordinate.
		return new Location(Bukkit.getWorld(cfg.getString(path + ".world")), cfg.getDouble(path + ".x"),
				cfg.getDouble(path + ".y"), cfg.getDouble(path + ".z"), (float) cfg.getDouble(path + ".yaw"),
				(float) cfg.getDouble(path + ".pitch"));
	}
}
