/*
 * Handles /sumo for players only. With no arguments it lists the subcommands the sender's
 * permissions allow. The set subcommand saves one of five named locations through FileUtils. Join
 * enters the event only while the state is Lobby. Start opens the shared SumoMenu inventory and
 * keeps its items refreshed with a repeating task. Non-player senders get no reply, and every path
 * returns true, so Bukkit never shows the usage text.
 */
package tk.cynetix.sumo;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class SumoCommand implements CommandExecutor {
	/**
	 * One refresh task is shared by every start call from all players; it is static so a later
	 * start can cancel the earlier one.
	 */
	private static BukkitTask menuTask;

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player){
			Player p = (Player) sender;
		
			if (args.length == 0) {
				if (label.equalsIgnoreCase("sumo")) {
					// Permissions are checked from highest to lowest, so an admin who also has
					// sumo.vip sees the admin list.
					if (p.hasPermission("Sumo.admin")) {
						p.sendMessage("§6Sumo commands list:");
						p.sendMessage("");
						p.sendMessage("§e/sumo set <spawn1/spawn2/pregame/lobby/mainlobby>");
						p.sendMessage("§e/sumo start");
						p.sendMessage("§e/sumo join");
						p.sendMessage("");
					} else if (p.hasPermission("sumo.vip")) {
						p.sendMessage("§6Sumo commands list:");
						p.sendMessage("");
						p.sendMessage("§e/sumo start");
						p.sendMessage("§e/sumo join");
						p.sendMessage("");
					} else {
						p.sendMessage("§6Sumo commands list:");
						p.sendMessage("");
						p.sendMessage("§e/sumo join");
						p.sendMessage("");
					}

				}
			} else {
				if (args.length >= 1) {
					if (args[0].equalsIgnoreCase("set")) {
						// Without Sumo.admin, the set subcommand does nothing and sends no reply.
						if (p.hasPermission("Sumo.admin")) {
							// Exactly two arguments are required; an unknown second argument
							// matches no branch and sends nothing.
							if (args.length == 2) {
								if (args[1].equalsIgnoreCase("spawn1")) {
									FileUtils.setFirstSpawn(p);
									p.sendMessage("§aFirst spawn location saved.");
								} else if (args[1].equalsIgnoreCase("spawn2")) {
									FileUtils.setSecondSpawn(p);
									p.sendMessage("§aSecond spawn location saved.");
								} else if (args[1].equalsIgnoreCase("pregame")) {
									FileUtils.setPreGame(p);
									p.sendMessage("§aPregame spawn location saved.");
								} else if (args[1].equalsIgnoreCase("lobby")) {
									FileUtils.setLobby(p);
									p.sendMessage("§aLobby spawn location saved.");
								} else if (args[1].equalsIgnoreCase("mainlobby")) {
									FileUtils.setMainLobby(p);
									p.sendMessage("§aMainLobby spawn location saved.");
								}
							} else {
								p.sendMessage("§e/sumo set <spawn1/spawn2/pregame/lobby/mainlobby>");
							}
						}
					} else if (args[0].equalsIgnoreCase("join")){
						// Joining is open only during the countdown; SumoStartEvent sets Lobby on
						// the countdown's first tick.
						if(SumoState.getState()==SumoState.Lobby){
							SumoJoinEvent.Join(p);
						}else{
							p.sendMessage("§4You can't join this event.");
						}
					}else if (args[0].equalsIgnoreCase("start")){
						if(p.hasPermission("Sumo.admin")||(p.hasPermission("sumo.vip"))){
							p.openInventory(SumoMenu.inv);
							// Redraws the menu items every tick, starting after a 20-tick delay,
							// so the remaining seconds shown in the lore keep changing. The task of an
							// earlier start is cancelled, so only one runs.
							if(menuTask != null){
								menuTask.cancel();
							}
							menuTask = new BukkitRunnable(){
								public void run(){
									SumoMenu.setSumoItems();
								}
							}.runTaskTimer(JavaPlugin.getPlugin(Sumo.class), 20, 1);
						}
					}
				}
			}
	}
		return true;
	}
}
