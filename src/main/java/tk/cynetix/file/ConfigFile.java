/*
 * Wraps config.yml, which holds the maximum player count, the lobby time, and the leave item's
 * material, name and slot. Defaults are written only when the file does not exist yet, and the
 * getters read the configuration that was loaded when the object was built.
 */
package tk.cynetix.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import tk.cynetix.SumoPlugin;

public class ConfigFile {
    public File file = new File(SumoPlugin.getInstance().getDataFolder(), "config.yml");
    public FileConfiguration config = YamlConfiguration.loadConfiguration(file);

    public ConfigFile() {
        // An existing file is never filled in, so a key removed by hand reads back as 0 from
        // getInt or null from getString.
        if(!isExists())
            setDefault();

        Bukkit.getConsoleSender().sendMessage("§a[Sumo] Config.yml loaded");
    }

    public boolean isExists() {
        return file.exists();
    }


    //Set default values
    public void setDefault() {
        config.addDefault("max-players", 20);
        config.addDefault("lobby-time", 30);

        //Leave item
        config.addDefault("leave-item.material", "351:1");
        config.addDefault("leave-item.name", "&cLeave");
        config.addDefault("leave-item.slot", 0);

        // Without copyDefaults the defaults would only live in memory and the saved file would be
        // empty.
        config.options().copyDefaults(true);

        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getMaxPlayers() {
        return config.getInt("max-players");
    }

    public int getLobbyTime() {
        return config.getInt("lobby-time");
    }

    public String getLItemMaterial() {
        return config.getString("leave-item.material");
    }

    public String getLItemName() {
        // "&" has no special meaning in a regex, so every "&" becomes "§"; "&cLeave" turns into
        // "§cLeave". A missing key makes getString return null, and replaceAll then throws.
        return config.getString("leave-item.name").replaceAll("&","§");
    }

    public int getLItemSlot() {
        return config.getInt("leave-item.slot");
    }
}
