/*
 * Wraps message.yml, which holds the player-facing texts and the countdown lines. Defaults are
 * written only when the file is missing. Each string getter turns "&" colour codes into "§" first
 * and then fills in placeholders: %prefix% always, and %player% where a Player is given. The
 * countdown list is returned raw, with its %host% and %time% placeholders and "&" codes left for
 * the caller to handle.
 */
package tk.cynetix.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import tk.cynetix.SumoPlugin;

public class MsgFile {
    File file = new File(SumoPlugin.getInstance().getDataFolder(), "message.yml");
    FileConfiguration config = YamlConfiguration.loadConfiguration(file);

    public MsgFile() {
        // As with ConfigFile, defaults are written only when the file is missing, so an existing
        // file that lacks a key is left as it is.
        if(!isExists())
            setDefault();

        Bukkit.getConsoleSender().sendMessage("§a[Sumo] Message.yml loaded");
    }

    public boolean isExists() {
        return file.exists();
    }


    //Set default values
    public void setDefault() {
        config.addDefault("prefix", "&8[&3Sumo&8]&f");
        // %prefix% is stored literally and only swapped for the coloured prefix when the message
        // is read.
        config.addDefault("no-perm", "%prefix% &cYou don't have permission");
        config.addDefault("join", "%prefix% &aThe player &2%player% &ahas joined");
        config.addDefault("game-finish", "%prefix% &aThe winner is &7%player%");
        config.addDefault("few-players", "%prefix% &cThere are few players");

        // The empty first and last entries give blank lines around the countdown text.
        List<String> countdown = new ArrayList<>();
        countdown.add("");
        countdown.add("&bSumo Event");
        countdown.add("&bHost: &3%host%");
        countdown.add("&3%time% &bseconds remained");
        countdown.add("");

        config.addDefault("countdown", countdown);

        config.options().copyDefaults(true);

        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getNoPermissionsMsg() {
        // Colours are converted before the prefix goes in, and getPrefix converts its own codes.
        // With the defaults this gives "§8[§3Sumo§8]§f §cYou don't have permission".
        return config.getString("no-perm").replaceAll("&", "§").replace("%prefix%", getPrefix());
    }

    public String getFewPlMsg() {
        return config.getString("few-players").replaceAll("&", "§").replace("%prefix%", getPrefix());
    }

    /**
     * The player name goes in last, after colour conversion, so any "&" in a name stays as it is.
     */
    public String getJoinMsg(Player p) {
        return config.getString("join")
                .replaceAll("&", "§").replace("%prefix%", getPrefix())
                .replace("%player%", p.getName());
    }

    public String getGameFinishMsg(Player p) {
        return config.getString("game-finish")
                .replaceAll("&", "§").replace("%prefix%", getPrefix())
                .replace("%player%", p.getName());
    }

    /**
     * The cast is not checked, so a countdown entry that is not a list of strings only fails where
     * an element is used. A missing key makes getList return null.
     */
    @SuppressWarnings("unchecked")
    public List<String> getCountMsg() {
        return (List<String>) config.getList("countdown");
    }

    /**
     * Used on its own as a prefix and also by every getter that fills in %prefix%.
     */
    public String getPrefix() {
        return config.getString("prefix").replaceAll("&", "§");
    }

}
