/*
 * Bukkit plugin entry point that builds one shared instance each of the utility helper, the three
 * YAML file wrappers and the game manager, keeps them in static fields, and hands them out through
 * static getters. On enable it creates arena.yml when it is missing, binds the sumo command to
 * SumoCmd, and registers three event listeners. Every other class reaches shared state through
 * these getters, so they return null until onEnable has run.
 */
package tk.cynetix;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import tk.cynetix.cmd.SumoCmd;
import tk.cynetix.file.ArenaFile;
import tk.cynetix.file.ConfigFile;
import tk.cynetix.file.MsgFile;
import tk.cynetix.file.Util;
import tk.cynetix.game.GameManager;
import tk.cynetix.listener.Blocks;
import tk.cynetix.listener.leaveList;
import tk.cynetix.listener.pDeath;

public final class SumoPlugin extends JavaPlugin {

    //Instance
    private static SumoPlugin instance;

    //Util
    private static Util util;

    //Files
    private static ArenaFile arenaFile;
    private static MsgFile msgFile;
    private static ConfigFile configFile;

    //Game
    private static GameManager gameManager;

    @Override
    public void onEnable() {
        // This must come first: the ArenaFile, MsgFile and ConfigFile field initializers call
        // getInstance().getDataFolder(), so building them before this line would hit a null
        // instance.
        instance = this; // Plugin startup logic

        //Load classes
        util = new Util();
        arenaFile = new ArenaFile();
        msgFile = new MsgFile();
        configFile = new ConfigFile();
        gameManager = new GameManager();

        //check exists arena file
        if(!arenaFile.isFileExists()) {
            // Writes an "arena" key holding an empty string and saves it, so later location
            // setters have a file on disk to save into.
            arenaFile.createNewFile();
        }

        //Command
        this.getCommand("sumo").setExecutor(new SumoCmd());

        //Listener
        Bukkit.getPluginManager().registerEvents(new Blocks(), this);
        // Each listener is registered with this plugin as owner, so Bukkit unregisters it when the
        // plugin is disabled.
        Bukkit.getPluginManager().registerEvents(new leaveList(), this);
        Bukkit.getPluginManager().registerEvents(new pDeath(), this);

    }

    @Override
    public void onDisable() {
    }

    public static SumoPlugin getInstance() {
        return instance;
    }

    public static Util getUtil() {
        return util;
    }

    public static ArenaFile getArenaFile() {
        return arenaFile;
    }

    public static MsgFile getMsgFile() {
        return msgFile;
    }

    public static ConfigFile getConfigFile() {
        return configFile;
    }

    public static GameManager getGameManager() {
        return gameManager;
    }
}
