/*
 * Enforces the event's rules and drives its rounds. Players in ply can't break or place blocks,
 * pick up items or lose hunger. Waiting players take no damage, and fighters take zero damage. A
 * fighter who comes near water is eliminated, and gameFinish then either crowns the last player
 * and resets shared state, or sends the surviving fighter to pregame and starts the next pair.
 * Quitting players get their saved inventory back, and a quitting fighter counts as eliminated.
 */
package tk.cynetix.sumo;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class SumoListener implements Listener {
	
	
	@EventHandler
	public void onBreak(BlockBreakEvent e){
		Player p = e.getPlayer();
		if(SumoUtils.ply.contains(p)){
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onPlace(BlockPlaceEvent e){
		Player p = e.getPlayer();
		if(SumoUtils.ply.contains(p)){
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onPickup(PlayerPickupItemEvent e){
		Player p = e.getPlayer();
		if(SumoUtils.ply.contains(p)){
			e.setCancelled(true);
		}
	}
	
	@EventHandler
    public void onMove(PlayerMoveEvent e) {
        Player player = e.getPlayer();
 
        // Cancelled moves and moves inside the same block are skipped, so the water scan runs only
        // when the player crosses a block boundary.
        if (e.isCancelled()) {
            return;
        }
 
        if ((e.getFrom().getBlockX() == e.getTo().getBlockX()) && (e.getFrom().getBlockY() == e.getTo().getBlockY()) && (e.getFrom().getBlockZ() == e.getTo().getBlockZ())) {
            return;
        }
 
        World world = player.getLocation().getWorld();
 
        Location CurrentLoc = player.getLocation();
 
        // Scans a 3x3x3 cube of block coordinates around the player; for example, at x 10.4 it
        // checks x 9, 10 and 11.
        for (int x = (int) (CurrentLoc.getX() - 1.0D); x <= (int) (CurrentLoc.getX() + 1.0D); ++x) {
            for (int y = (int) (CurrentLoc.getY() - 1.0D); y <= (int) (CurrentLoc.getY() + 1.0D); ++y) {
                for (int z = (int) (CurrentLoc.getZ() - 1.0D); z <= (int) (CurrentLoc.getZ() + 1.0D); ++z) {
                	 // Only current fighters are checked, so waiting players can touch water
                	 // freely.
                	 if(SumoStartEvent.fighters.contains(player)&&((world.getBlockAt(x, y, z).getType() == Material.WATER) || (world.getBlockAt(x, y, z).getType() == Material.STATIONARY_WATER))){
                    	
                		// Removed first so the remaining count in the messages and in gameFinish
                		// excludes this player.
                		SumoUtils.removePlayer(player);
                		for (Player all : Bukkit.getServer().getOnlinePlayers()) {
                			if (SumoUtils.ply.contains(all)) {
                				try {
                					SumoUtils.sendMessage(all,"player-rimanenti", "%players%", String.valueOf(SumoUtils.getPlayers()));
                				} catch (Exception ex) {
                					ex.printStackTrace();
                				}

                			}
                		}
                       
                		player.teleport(FileUtils.getMainLobby());
                		player.getInventory().setContents(SumoJoinEvent.pinv.get(player));
                		SumoJoinEvent.pinv.remove(player);
                		gameFinish();
                    }
                }
            }
        }
	}
	
	@EventHandler
	public void onHit(EntityDamageEvent e){
		if(e.getEntity() instanceof Player){
			Player p = (Player)e.getEntity();
			// A fighter's damage event goes through with zero damage, so they can be hit without
			// losing health.
			if(SumoUtils.ply.contains(p)&&(SumoStartEvent.fighters.contains(p))) {
				e.setCancelled(false);
				e.setDamage(0);
			}
			// Players waiting for their turn take no damage at all.
			if(SumoUtils.ply.contains(p)&&(!SumoStartEvent.fighters.contains(p))) {
				e.setCancelled(true);
			}
		}
		
	}
	
	
	@SuppressWarnings("deprecation")
	public static void gameFinish(){
		// Exactly one player left means a winner; ply is emptied and the state reset to Off so a
		// new event can be started.
		if(SumoUtils.ply.size()==1){
			for(Player all : Bukkit.getOnlinePlayers()){
				SumoUtils.sendMessage(all, "winner", "%player%", SumoUtils.ply.get(0).getName());
			}
			Player p = SumoUtils.ply.get(0);
			StatsUtils.addWins(p);
			p.teleport(FileUtils.getMainLobby());
			// The winner gets back the inventory saved on join, as the loser does.
			p.getInventory().setContents(SumoJoinEvent.pinv.get(p));
			SumoJoinEvent.pinv.remove(p);
			SumoUtils.ply.remove(0);
			SumoState.setState(SumoState.Off);
			SumoStartEvent.host.clear();
			SumoStartEvent.fighters.clear();
			try{
				// The effect and sound run after the reset; a failure here is only logged and
				// doesn't undo the finish.
				p.playEffect(p.getLocation(), Effect.FIREWORK_SHOOT, 2.0);
				p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 2, 0);
			}catch(Exception e){
				Sumo.getInstance().getLogger().severe("§cError 404 | particles not found!");
			}
		}
		if(SumoUtils.ply.size()>1){
			// Indexes 0 and 1 are the two fighters startNextPair added; the one still in the event goes
			// back to pregame. The list is cleared before startNextPair so the next pair starts from empty.
			Player survivor = SumoStartEvent.fighters.get(SumoUtils.ply.contains(SumoStartEvent.fighters.get(0)) ? 0 : 1);
	        survivor.teleport(FileUtils.getPreGame());
	        SumoStartEvent.fighters.clear();
	        SumoStartEvent.startNextPair();
		}
	}
	
	@EventHandler
	public void onFood(FoodLevelChangeEvent e){
		if(SumoUtils.ply.contains(e.getEntity())){
			e.setCancelled(true);
		}
	}
	
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e){
		if(SumoUtils.ply.contains(e.getPlayer())){
			SumoUtils.removePlayer(e.getPlayer());
			// Gives back the inventory saved on join.
			e.getPlayer().getInventory().setContents(SumoJoinEvent.pinv.remove(e.getPlayer()));
		}
		if(SumoStartEvent.fighters.contains(e.getPlayer())){
			SumoStartEvent.fighters.remove(e.getPlayer());
			// A fighter who quits is out: the other goes back to pregame and the next pair follows.
			gameFinish();
		}
		
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		StatsUtils.createPlayer(p);
	}
}
