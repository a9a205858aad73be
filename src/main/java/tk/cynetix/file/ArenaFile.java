/*
 * Wraps arena.yml in the plugin data folder, which holds the lobby, main and two spawn locations
 * under the "arena" section. Each location is turned into a string by Util when written and parsed
 * back by Util when read. The configuration is loaded once when the object is built, and each
 * setter changes that in-memory copy and then writes the whole file straight away.
 */
package tk.cynetix.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import tk.cynetix.SumoPlugin;

public class ArenaFile {

    /**
     * Resolved while the object is built, so SumoPlugin's instance must already be set.
     */
    public File file = new File(SumoPlugin.getInstance().getDataFolder(), "arena.yml");
    /**
     * Read only once here, so later edits made to the file by hand are not seen until a new
     * ArenaFile is built.
     */
    public FileConfiguration config = YamlConfiguration.loadConfiguration(file);

    public ArenaFile() {
        Bukkit.getConsoleSender().sendMessage("§a[Sumo] Arena.yml loaded");
    }

    public boolean isFileExists() {
        if(file.exists())
            return true;
        return false;
    }

    public FileConfiguration getConfig() {
        return config;
    }

    /**
     * Creates any missing parent folders and then the file itself, and seeds an empty "arena" key.
     * save() still runs if createNewFile threw, because it sits outside the try block.
     */
    public void createNewFile() {
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            file.createNewFile();

            config.set("arena", "");
        } catch (IOException e) {
            e.printStackTrace();
        }
        save();
    }

    public void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each setter writes the whole configuration to disk at once, so callers never need to call
     * save().
     */
    public void setLobby(Location loc) {
        String location = SumoPlugin.getInstance().getUtil().locationToString(loc);
        config.set("arena.lobby", location);
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setMain(Location loc) {
        String location = SumoPlugin.getInstance().getUtil().locationToString(loc);
        config.set("arena.main", location);
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //Spawn 1 / Spawn 2
    public void setPlayerSpawn(Location loc, int playerSpawn) {
        String location = SumoPlugin.getInstance().getUtil().locationToString(loc);
        // Only 1 picks spawn1; every other value, such as 0 or 3, writes spawn2.
        if(playerSpawn == 1) {
            config.set("arena.spawn1", location);
        } else {
            config.set("arena.spawn2", location);
        }
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * If arena.lobby was never set, getString gives null and that null is passed on to
     * stringToLocation.
     */
    public Location getLobby() {
        return SumoPlugin.getUtil().stringToLocation(config.getString("arena.lobby"));
    }

    public Location getMain() {
        return SumoPlugin.getUtil().stringToLocation(config.getString("arena.main"));
    }

    public Location getSpawn1() {
        return SumoPlugin.getUtil().stringToLocation(config.getString("arena.spawn1"));
    }

    public Location getSpawn2() {
        return SumoPlugin.getUtil().stringToLocation(config.getString("arena.spawn2"));
    }
}
