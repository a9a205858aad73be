/*
 * Plugin entry point: on enable it keeps the running instance for static access, registers the
 * listeners and the sumo command, sets the state to Off and saves the default config files.
 */
package tk.cynetix.sumo;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Sumo extends JavaPlugin implements Listener {
	
	private static Sumo instance;
	public void onEnable(){
		// Set first because other classes call getInstance in their static field initializers.
		instance = this;
		
		load();
		
		SumoState.setState(SumoState.Off);
		saveDefaultConfig();
	    SumoUtils.saveMessageConfig();
	}
	
	public void onDisable(){
		
	}
	
	public void load(){
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(this, this);
		pm.registerEvents(new SumoListener(), this);
		pm.registerEvents(new SumoMenu(), this);
		
		getCommand("sumo").setExecutor(new SumoCommand());
	}

	public static Sumo getInstance(){
		return instance;
	}
}
