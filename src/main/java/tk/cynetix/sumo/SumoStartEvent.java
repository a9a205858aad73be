package tk.cynetix.sumo;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class SumoStartEvent {
	
  /**
   * Seconds left in the lobby countdown. StartEvent resets it.
   */
  private static int count = Sumo.getInstance().getConfig().getInt("lobby-seconds"); 
  private static int taskid;
  public static ArrayList<Player> host = new ArrayList<Player>();
  /**
   * Announcement lines, read once when the class loads.
   */
  public static List<String> messages = SumoUtils.config.getStringList("event-announce");
  
  public static void StartEvent(){
    // restart the countdown for every new event
    count = Sumo.getInstance().getConfig().getInt("lobby-seconds");
    // Runs every 20 ticks after a 1-tick delay. On the first run count equals lobby-seconds: it
    // announces, switches to Lobby and turns PvP on in the spawn2 world.
    taskid = Bukkit.getScheduler().runTaskTimer(JavaPlugin.getPlugin(Sumo.class), new BukkitRunnable() {
    	   		  @SuppressWarnings("static-access")
				public void run() {
    	   			  
    	   			  
       		for(Player all : Bukkit.getServer().getOnlinePlayers()){
       		int sec = Sumo.getInstance().getConfig().getInt("lobby-seconds");
       		
         	if(count == sec){
         			try {
						gameAnnounceMessageFromConfig(all, count, SumoUtils.ply.size(), host.get(0).getName());
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					SumoState.setState(SumoState.Lobby);
					  try{
						   World w = Bukkit.getWorld(
									FileUtils.cfg.getString("game.spawn2.world"));
						   w.setPVP(true);
					   }catch(Exception e){
						   e.printStackTrace();
					   }
            	  }
         	
         	// The 60 and 30 second reminders fire only if the countdown began above them.
         	// Otherwise they would repeat the opening announcement.
         	if((sec>60)&&(count == 60)){
            	gameAnnounceMessageFromConfig(all, count, SumoUtils.ply.size(), host.get(0).getName());
         	}
         	if((sec>30)&&(count == 30)){
             	gameAnnounceMessageFromConfig(all, count, SumoUtils.ply.size(), host.get(0).getName());
          	}
         	if(count == 10){
             	gameAnnounceMessageFromConfig(all, count, SumoUtils.ply.size(), host.get(0).getName());
          	}
         	if(count == 5){
             	gameAnnounceMessageFromConfig(all, count, SumoUtils.ply.size(), host.get(0).getName());
          	}

			}
       	    // Decremented once per run, outside the player loop.
       	    count--;
    	    // At zero, the countdown task is cancelled, even with nobody left, and joined players are
    	    // moved to pregame. The first pair is started once.
    	    if(count == 0){
    	    	Bukkit.getScheduler().cancelTask(taskid);
    	    	Bukkit.getScheduler().cancelTask(count);
    	    	for(Player plm : SumoUtils.ply){
    	    		plm.teleport(FileUtils.getPreGame());
    	    	}
    	    	startNextPair();
    	    	SumoState.setState(SumoState.InGame);
    	    }
    	  
    	      
    	  
    	}
    },1,20).getTaskId();
  }
	
	
  public static ArrayList<Player> fighters = new ArrayList<Player>();  
  /**
   * After 100 ticks (5 seconds), the last two entries of ply fight. The last goes to the first
   * spawn and the one before it to the second. With 4 players, indexes 3 and 2 are used. With
   * fewer than two left there is no pair, and the event ends as after the last fight.
   */
  public static void startNextPair()
  { 
    new BukkitRunnable()
    {
      public void run()
      {
        if (SumoUtils.ply.size() < 2) {
          SumoListener.gameFinish();
          return;
        }
        int size = SumoUtils.ply.size() - 1;
        Player p = SumoUtils.ply.get(size);
        SumoStartEvent.fighters.add(p);
        FileUtils.getFirstSpawn(p);
        size = SumoUtils.ply.size() - 2;
        p = SumoUtils.ply.get(size);
        SumoStartEvent.fighters.add(p);
        FileUtils.getSecondSpawn(p);
      }
    }
    .runTaskLater(JavaPlugin.getPlugin(Sumo.class), 100L);
  }
	
  /**
   * For each line, fills %count%, %players%, %host% and %maxplayers%, then translates & colour
   * codes.
   */
  private static void gameAnnounceMessageFromConfig(Player all,int count, int players, String Host){
	  for (int i = 0; i < messages.size(); i++){
	   
	    String msg = messages.get(i);
	    String message = ChatColor.translateAlternateColorCodes('&', 
	      msg.replace("%count%", String.valueOf(count))
	      .replace("%players%", String.valueOf(players))
	      .replace("%host%",Host)
	      .replace("%maxplayers%", String.valueOf(SumoJoinEvent.maxplayers)));
	    
	      all.sendMessage(message);
	  }
	}
}
