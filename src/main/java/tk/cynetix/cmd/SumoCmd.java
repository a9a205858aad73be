/*
 * Handles /sumo for players only, sending a help menu when no argument is given and dispatching
 * one-word subcommands otherwise. The help shown depends on permission: sumo.admin sees every
 * command, sumo.vip sees start and join, everyone else sees join. Admin-only setup subcommands are
 * gated by a single regex check placed ahead of their branches, so the branches themselves do no
 * permission check. The set subcommands store the player's current position through ArenaFile,
 * while join, start and forcestart go through GameManager and its current game.
 */
package tk.cynetix.cmd;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tk.cynetix.SumoPlugin;

public class SumoCmd implements CommandExecutor {
    /**
     * Minecraft colour-code prefixes: dark red tag with red text, gold with yellow, and dark green
     * with green.
     */
    private String error = "§4[Sumo] §c";
    private String info = "§6[Sumo] §e";
    private String success = "§2[Sumo] §a";

    @Override
    public boolean onCommand(final CommandSender sender, Command command, String label, String[] args) {
        // Console and command blocks are refused because every subcommand needs a Player, either
        // for its location or for joining.
        if(!(sender instanceof Player)) {
            sender.sendMessage(error+"You can't run this command here");
            return true;
        }

        Player p = (Player) sender;

        // If the command is run through an alias other than "sumo", none of the branches run and
        // the method still returns true, so nothing is sent back.
        if(label.equalsIgnoreCase("sumo")) {
            if(args.length == 0) {

                // Admin is tested first, so a player holding both sumo.admin and sumo.vip gets the
                // full admin list.
                if(p.hasPermission("sumo.admin")) {
                    p.sendMessage("§8§m-+--------------------------+-");
                    p.sendMessage("");
                    // The author lookup takes index 0, so plugin.yml must list at least one author
                    // or get(0) throws.
                    p.sendMessage("§7> §bSumo Plugin v"+SumoPlugin.getInstance().getDescription().getVersion()+" by "+
                            SumoPlugin.getInstance().getDescription().getAuthors().get(0));
                    p.sendMessage("");
                    p.sendMessage(" §7- §a/Sumo setlobby");
                    p.sendMessage(" §7- §a/Sumo setspawn1");
                    p.sendMessage(" §7- §a/Sumo setspawn2");
                    p.sendMessage(" §7- §a/Sumo setmain");
                    p.sendMessage("");
                    p.sendMessage(" §7- §a/Sumo forcestart");
                    p.sendMessage(" §7- §a/Sumo start");
                    p.sendMessage(" §7- §a/Sumo join");
                    p.sendMessage("");
                    p.sendMessage("§8§m-+--------------------------+-");

                } else if(p.hasPermission("sumo.vip")) {
                    p.sendMessage("§8§m-+--------------+-");
                    p.sendMessage("");
                    p.sendMessage(" §7- §a/Sumo start");
                    p.sendMessage(" §7- §a/Sumo join");
                    p.sendMessage("");
                    p.sendMessage("§8§m-+--------------+-");

                } else {
                    p.sendMessage("§8§m-+--------------+-");
                    p.sendMessage("");
                    p.sendMessage(" §7- §a/Sumo join");
                    p.sendMessage("");
                    p.sendMessage("§8§m-+--------------+-");

                }

            } else if(args.length == 1) {

                if(args[0].equalsIgnoreCase("join")) {
                    // A null game means no event is running, so joining is refused instead of
                    // calling GameManager.join.
                    if(SumoPlugin.getGameManager().getGame() != null) {
                        SumoPlugin.getGameManager().join(p);
                    } else {
                        p.sendMessage("§8[§3Sumo§8] §cThis event is off");
                    }

                } else if(args[0].equalsIgnoreCase("start")) {
                    // sumo.admin is tested too, so an admin without sumo.vip may still start, and
                    // the sending player is passed to gameStart.
                    if(p.hasPermission("sumo.vip") || p.hasPermission("sumo.admin")) {
                        SumoPlugin.getGameManager().gameStart(p);
                    } else {
                        p.sendMessage(SumoPlugin.getMsgFile().getPrefix() + SumoPlugin.getMsgFile().getNoPermissionsMsg());
                        return true;
                    }

                } else if(!p.hasPermission("sumo.admin") && args[0].matches("(?i)setlobby|setspawn1|setspawn2|setmain|forcestart")) {
                    p.sendMessage(SumoPlugin.getMsgFile().getPrefix() + SumoPlugin.getMsgFile().getNoPermissionsMsg());
                    return true;

                } else if(args[0].equalsIgnoreCase("setlobby")) {
                    //Save the location
                    SumoPlugin.getArenaFile().setLobby(p.getLocation());
                    // ArenaFile.setLobby saves arena.yml at once, so the location survives a
                    // restart without a separate save.
                    p.sendMessage("§8[§3Sumo§8] §aThe location lobby has been saved");

                } else if(args[0].equalsIgnoreCase("setspawn1")) {
                    //Save the location
                    SumoPlugin.getArenaFile().setPlayerSpawn(p.getLocation(), 1);
                    // Index 1 stores the location under arena.spawn1, and index 2 below stores it
                    // under arena.spawn2.
                    p.sendMessage("§8[§3Sumo§8] §aThe location spawn1 has been saved");

                } else if(args[0].equalsIgnoreCase("setspawn2")) {
                    //Save the location
                    SumoPlugin.getArenaFile().setPlayerSpawn(p.getLocation(), 2);
                    p.sendMessage("§8[§3Sumo§8] §aThe location spawn2 has been saved");

                } else if(args[0].equalsIgnoreCase("setmain")) {
                    //Save the location
                    SumoPlugin.getArenaFile().setMain(p.getLocation());
                    // The main location is kept under arena.main.
                    p.sendMessage("§8[§3Sumo§8] §aThe location main has been saved");

                } else if(args[0].equalsIgnoreCase("forcestart")) {
                    //Start the game
                    if(SumoPlugin.getGameManager().getGame() != null) {
                        // forceStart is called on the current game object, so it only works while
                        // a game exists.
                        SumoPlugin.getGameManager().getGame().forceStart();
                    } else {
                        p.sendMessage("§8[§3Sumo§8] §cThis event is off");
                    }
                }
            } else {
                // Two or more arguments only get a usage hint.
                p.sendMessage("§8[§3Sumo§8] §c/Sumo");
            }
        }

        // Always returning true stops Bukkit from printing the usage text from plugin.yml.
        return true;
    }
}
