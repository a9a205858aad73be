/*
 * Keeps the one current Game and each joined player's saved inventory. gameStart builds a Game
 * from config values and joins the host. join saves and clears the inventory, sends the player to
 * the lobby and gives out the leave item. remove puts the inventory back and sends the player to
 * the main location. game is null between rounds, so callers check it first.
 */
package tk.cynetix.game;

import java.util.HashMap;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import tk.cynetix.SumoPlugin;

public class GameManager {
	
	Game game;
	HashMap<Player, ItemStack[]> inv = new HashMap<>();
	public ItemStack item;
	
	public GameManager() {
		game=null;
	}
	
	public void gameStart(Player host) {
		int maxPlayers = SumoPlugin.getConfigFile().getMaxPlayers();
		int lobbyTime = SumoPlugin.getConfigFile().getLobbyTime();
		game = new Game(maxPlayers, lobbyTime, host);
		join(host);
	}
	
	@SuppressWarnings("deprecation")
	public void join(Player p) {
		p.setGameMode(GameMode.SURVIVAL);
		p.setHealth(20);
		// Saved before the clear below; remove and the round's end put it back.
		inv.put(p, p.getInventory().getContents());
		p.getInventory().clear();
		p.teleport(SumoPlugin.getArenaFile().getLobby());
		game.msg(SumoPlugin.getMsgFile().getJoinMsg(p));
		// The Game constructor already adds the host, so gameStart's join skips the add.
		if(!game.getPlayers().contains(p)) {
			game.addPlayer(p);
		}
		// LEAVE LIST ITEM
		
		
		  String mat[] = SumoPlugin.getConfigFile().getLItemMaterial().split(":");
		  // The material setting must read "id:data"; "3:1" gives id 3 with data 1.
		  Material m = Material.getMaterial(Integer.parseInt(mat[0]));
		  String name = SumoPlugin.getConfigFile().getLItemName();
		  int slot = SumoPlugin.getConfigFile().getLItemSlot();
		  int data = Integer.parseInt(mat[1]);
		  item = new ItemStack(m, 1, (short) data);
		  ItemMeta meta = item.getItemMeta();
		  meta.setDisplayName(name);
		  item.setItemMeta(meta);
		  p.getInventory().setItem(slot, item);
    
	}
	
	public void remove(Player p) {
		p.setGameMode(GameMode.SURVIVAL);
		p.setHealth(20);
		p.getInventory().clear();
		p.getInventory().setContents(inv.get(p));
		inv.remove(p);
		p.teleport(SumoPlugin.getArenaFile().getMain());

		if(game.getPlayers().contains(p)) {
			game.removePlayer(p);
		}
		if(game.getAplayers().contains(p)) {
			game.getAplayers().remove(p);
		}
	}
	
	public Game getGame() {
		return game;
	}
	

	public void setGame(Game game) {
		this.game = game;
	}
	
	public HashMap<Player, ItemStack[]> getInv() {
		return inv;
	}
	
	
	

}
