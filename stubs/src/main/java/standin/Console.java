// Stand-in console of the Minecraft server: loads the plug-in jars named on the command line into a
// stand-in Server with one world "world", then reads lines from standard input, each one thing that
// a player or the server does, and prints what comes back.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.event.block.Action;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Console {
	private final Server server;
	private final World world;

	public Console(Server server) {
		this.server = server;
		this.world = server.getWorld("world");
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console(new Server(new File("."), System.out));
		for (String jar : args) {
			console.server.load(new File(jar));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			console.run(line);
		}
	}

	/** Does what one line says; a line it can't read is answered with what is wrong. */
	public void run(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			if (w.length > 1 && w[1].startsWith("/")) {
				String command = line.substring(line.indexOf('/') + 1);
				server.dispatch(w[0].equals("console") ? server.getConsoleSender() : server.getPlayer(w[0]), command);
				return;
			}
			switch (w[0]) {
			case "":
				return;
			case "login":
				server.join(new Player(w[1], new Location(world, 0, 64, 0)));
				return;
			case "wait":
				server.getScheduler().tick(Integer.parseInt(w[1]));
				return;
			case "block":
				block(w, 1).setType(Material.valueOf(w[4]));
				return;
			default:
			}
			Player player = server.getPlayer(w[1]);
			switch (w[0]) {
			case "quit":
				server.quit(player);
				break;
			case "op":
				player.setOp(true);
				break;
			case "perm":
				player.addPermission(w[2]);
				break;
			case "move":
				Location from = player.getLocation();
				player.setLocation(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), from.getYaw(), from.getPitch()));
				if (!fire(new PlayerMoveEvent(player, from, player.getLocation()))) {
					player.setLocation(from);
				}
				break;
			case "give":
				player.getInventory().addItem(new ItemStack(Material.valueOf(w[2])));
				break;
			case "inv":
				Inventory open = player.getOpenInventory();
				player.sendMessage("health " + player.getHealth() + ", food " + player.getFoodLevel() + ", exp " + player.getExp() + ", "
						+ player.getGameMode() + (player.isFlying() ? ", flying" : "") + ", " + player.getInventory() + (open == null ? "" : "; open " + open));
				break;
			case "use":
				fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
				break;
			case "click":
				Inventory clicked = player.getOpenInventory() == null ? player.getInventory() : player.getOpenInventory();
				fire(new InventoryClickEvent(player, clicked, Integer.parseInt(w[2])));
				break;
			case "hit":
				Player victim = server.getPlayer(w[2]);
				EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(player, victim, 1);
				if (!victim.getLocation().getWorld().getPVP()) {
					player.sendMessage("PvP is off in this world");
				} else if (fire(hit)) {
					// Health can fall below zero and no one dies. A server kills the player at
					// zero.
					victim.setHealth(victim.getHealth() - hit.getDamage());
					victim.sendMessage("hit for " + hit.getDamage() + ", health " + victim.getHealth());
				}
				break;
			case "break":
				if (fire(new BlockBreakEvent(player))) {
					block(w, 2).setType(Material.AIR);
				}
				break;
			case "place":
				if (fire(new BlockPlaceEvent(player))) {
					// The held item stays in the inventory, and an empty hand places AIR. On a
					// server a survival player uses up the item.
					block(w, 2).setType(player.getItemInHand().getType());
				}
				break;
			case "hunger":
				FoodLevelChangeEvent hunger = new FoodLevelChangeEvent(player, player.getFoodLevel() - 1);
				if (fire(hunger)) {
					player.setFoodLevel(hunger.getFoodLevel());
				}
				break;
			case "pickup":
				// Nothing is added to the inventory even when the event goes through, unlike a
				// pickup on a server.
				fire(new PlayerPickupItemEvent(player));
				break;
			default:
				server.print("console", "unknown line: " + line);
			}
		} catch (RuntimeException e) {
			server.print("console", "can't run \"" + line + "\": " + e.getMessage());
		}
	}

	private org.bukkit.block.Block block(String[] w, int from) {
		int[] at = Arrays.stream(w, from, from + 3).mapToInt(Integer::parseInt).toArray();
		return world.getBlockAt(at[0], at[1], at[2]);
	}

	/** Fires the event; a cancelled one is shown. Answers whether it went through. */
	private boolean fire(Event event) {
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			server.print("server", event.getEventName() + " was cancelled");
		}
		return !event.isCancelled();
	}
}
