/*
 * Builds and handles the nine-slot start menu. Slot 0 holds a slime ball that shows whether a
 * start cooldown is running and how many seconds remain; slot 8 holds a close button. Clicks
 * inside this inventory are cancelled, so items can't be taken. Clicking the slime ball when no
 * cooldown is running starts the lobby countdown, joins the clicker, records them as host and
 * starts a per-second cooldown task.
 */
package tk.cynetix.sumo;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class SumoMenu implements Listener{

	/**
	 * One inventory is shared by all players, so every viewer sees the same items.
	 */
	public static Inventory inv = Bukkit.createInventory(null, 9, "§3Sumo");
	
	public static void setSumoItems(){
		
		ArrayList<String> lore = new ArrayList<String>();
		lore.add("");
		// The lore is attached to the item only while a cooldown task exists.
		lore.add("§bAttends: §3" + SumoUtils.cooldown.get("sumo"));
		lore.add("");
		
		ItemStack item = new ItemStack(Material.SLIME_BALL);
		ItemMeta im = item.getItemMeta();
		if(SumoUtils.cooldownTask.containsKey("sumo")){
			im.setDisplayName("§cSumo");
			im.setLore(lore);
		}else if(!SumoUtils.cooldownTask.containsKey("sumo")){
			im.setDisplayName("§aSumo");
		}
		item.setItemMeta(im);
		
		ItemStack closeItem = new ItemStack(Material.REDSTONE);
		ItemMeta closeMeta = closeItem.getItemMeta();
		closeMeta.setDisplayName("§4Close");
		closeItem.setItemMeta(closeMeta);
		
		inv.setItem(0, item);
		inv.setItem(8, closeItem);
	}
	
	
	@EventHandler
	public void onClick(InventoryClickEvent e){
		if(e.getClickedInventory()==null){
			return;
		}else{
			Player p = (Player)e.getWhoClicked();
			if((e.getClickedInventory()!=null)&&(e.getClickedInventory().equals(inv))){
				e.setCancelled(true);
				if((e.getCurrentItem().getType().equals(Material.SLIME_BALL))&&(e.getCurrentItem().getItemMeta().getDisplayName().contains("Sumo"))){
					p.closeInventory();
					if(SumoUtils.cooldown.containsKey("sumo")){
						p.sendMessage("§bAttends §3" + SumoUtils.cooldown.get("sumo") + " seconds §bfor start this event.");
						return;
					}else{
						// Order matters: the countdown's first tick reads host.get(0) one tick
						// later, and host is filled during this same click, before that tick runs.
						SumoStartEvent.StartEvent();
						SumoJoinEvent.Join(p);
						SumoStartEvent.host.add(p);
						SumoUtils.cooldown.put("sumo", Sumo.getInstance().getConfig().getInt("game-waiting-time"));
						SumoUtils.cooldownTask.put("sumo", new BukkitRunnable(){
							public void run(){
								// Counts down once a second. With game-waiting-time 3, the menu
								// shows 3, 2, 1 and 0, and the entry is removed when it reaches
								// -1, after 4 seconds.
								SumoUtils.cooldown.put("sumo", SumoUtils.cooldown.get("sumo")-1);
								if(SumoUtils.cooldown.get("sumo")==-1){
									SumoUtils.cooldown.remove("sumo");
									SumoUtils.cooldownTask.remove("sumo");
									cancel();
								}
							}
						});
						SumoUtils.cooldownTask.get("sumo").runTaskTimer(JavaPlugin.getPlugin(Sumo.class), 20, 20);
					
					}
				}
				
				if((e.getCurrentItem().getType().equals(Material.REDSTONE))&&(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§4Close"))){
					p.closeInventory();
				}
			
			}
		}
	}
}
