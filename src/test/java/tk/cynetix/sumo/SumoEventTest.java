/*
 * Plays one event of the Sumo plug-in through nine ordered steps that share one StandInServer. The
 * admin opens the start menu and clicks it, four players join, and the countdown sends them to
 * pregame. Pairs then fight at the two spawns until falls into the water leave one player, and the
 * win is counted in stats.yml. A last step covers a fighter who quits and an event of one. Each
 * step relies on the players, items and state the previous step left, so no step can run alone.
 */
package tk.cynetix.sumo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import tk.cynetix.StandInServer;

/**
 * One Sumo event from the menu to its winner, with max-players 4. The plug-in binds static state to
 * its first enable, so the steps share one enabled plug-in and run in order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class SumoEventTest {
	static final String LOBBY = "teleported to world 0.0 64.0 10.0", PREGAME = "teleported to world 0.0 64.0 30.0",
			SPAWN1 = "teleported to world 5.0 64.0 20.0", SPAWN2 = "teleported to world 9.0 64.0 20.0", MAIN = "teleported to world 0.0 64.0 0.0";
	@TempDir
	static Path root;
	static StandInServer server;

	@BeforeAll
	static void enable() throws Exception {
		Files.createDirectories(root.resolve("plugins/Sumo"));
		// Written before the plug-in is enabled, so it reads these values instead of the defaults
		// of 20, 60 and 60 that SumoTest checks.
		Files.write(root.resolve("plugins/Sumo/config.yml"), Arrays.asList("max-players: 4", "lobby-seconds: 60", "game-waiting-time: 60"));
		server = new StandInServer(root, "Sumo");
		// Saves all five places, puts WATER and STATIONARY_WATER between the spawns, and gives
		// Cat, Admin and Dan items so later steps can see inventories saved and given back.
		server.run("login Admin", "op Admin", "move Admin 0 64 10", "Admin /sumo set lobby", "move Admin 0 64 30", "Admin /sumo set pregame",
				"move Admin 5 64 20", "Admin /sumo set spawn1", "move Admin 9 64 20", "Admin /sumo set spawn2", "move Admin 0 64 0",
				"Admin /sumo set mainlobby", "block 7 60 20 WATER", "block 8 60 20 STATIONARY_WATER", "login Bob", "login Cat", "login Dan", "login Eve",
				"give Cat STONE", "give Admin DIRT", "give Dan DIRT");
		// PVP starts off so step 2 can see the event turn it on.
		Bukkit.getWorld("world").setPVP(false);
	}

	@Test
	@Order(1)
	void startOpensTheMenuForVipOrAdmin() {
		server.run("Bob /sumo start");
		// Bob has no sumo.vip, so no menu opens.
		assertNull(server.player("Bob").getOpenInventory());
		// The menu opens at once but is filled only 20 ticks later: at tick 19 it has no
		// SLIME_BALL, and one tick more sets slots 0 and 8.
		String early = server.run("Admin /sumo start", "wait 19", "inv Admin");
		assertTrue(early.contains("; open §3Sumo:") && !early.contains("SLIME_BALL"), early);
		String menu = server.run("wait 1", "inv Admin");
		assertTrue(menu.contains("[0] SLIME_BALL x1 \"§aSumo\"") && menu.contains("[8] REDSTONE x1 \"§4Close\""), menu);
		server.run("click Admin 8");
		assertNull(server.player("Admin").getOpenInventory());
	}

	@Test
	@Order(2)
	void menuClickStartsTheEventAndTheCountdown() {
		// Clicking slot 0 starts the event: the host goes to the lobby, and the first tick shows
		// 60 seconds.
		String printed = server.run("Admin /sumo start", "click Admin 0", "wait 1");
		assertTrue(printed.contains("[Admin] " + LOBBY) && printed.contains("[Admin] §bSeconds: §360"), printed);
		assertEquals(Arrays.asList(server.player("Admin")), SumoStartEvent.host);
		assertEquals(SumoState.Lobby, SumoState.getState());
		assertTrue(Bukkit.getWorld("world").getPVP());
		server.run("wait 20");
		// 20 ticks later the menu item reads 59, the same cooldown that step 3's refusal prints.
		assertTrue(SumoMenu.inv.toString().contains("\"§cSumo\" [, §bAttends: §359, ]"), SumoMenu.inv.toString());
	}

	@Test
	@Order(3)
	void theCooldownBlocksASecondStart() {
		String printed = server.run("Admin /sumo start", "click Admin 0");
		assertTrue(printed.contains("[Admin] §bAttends §359 seconds §bfor start this event."), printed);
		// The refused start adds nobody; only the host is in the event.
		assertEquals(1, SumoUtils.ply.size());
	}

	@Test
	@Order(4)
	void joinSavesTheInventoryUntilTheEventIsFull() {
		String printed = server.run("Bob /sumo join", "Cat /sumo join", "Dan /sumo join");
		// The fourth join announces the count 4, and Cat's STONE is taken away while he plays.
		assertTrue(printed.contains("[Admin] §8[§3Sumo§8] §bDan §7joined the game. §9(4)") && printed.contains("[Cat] " + LOBBY), printed);
		assertNull(server.player("Cat").getInventory().getItem(0));
		// Four is max-players, so Eve is refused, and Bob can't join twice.
		assertTrue(server.run("Eve /sumo join").contains("[Eve] §8[§3Sumo§8] §cYou can't join this event."));
		assertTrue(server.run("Bob /sumo join").contains("[Bob] §4You are in game."));
		Player dan = server.player("Dan");
		// Dan quits: his DIRT comes back, and his place goes to Eve, who is added after the
		// others.
		server.run("quit Dan", "Eve /sumo join");
		assertEquals(Material.DIRT, dan.getInventory().getItem(0).getType());
		assertEquals(Arrays.asList("Admin", "Bob", "Cat", "Eve"), Arrays.asList(SumoUtils.ply.stream().map(p -> p.getName()).toArray()));
	}

	@Test
	@Order(5)
	void countdownSendsThePlayersToPregameThenTheLastTwoToFight() {
		// With the 1 and 20 ticks of step 2, these 1159 make 1180 ticks since the click. The count
		// has passed 30 and 5, and the next tick sends everyone to pregame.
		String count = server.run("wait 1159");
		assertTrue(count.contains("§bSeconds: §330") && count.contains("§bSeconds: §35") && !count.contains("§bSeconds: §360"), count);
		String pregame = server.run("wait 1");
		assertTrue(pregame.contains("[Bob] " + PREGAME) && pregame.contains("[Eve] " + PREGAME), pregame);
		assertEquals(SumoState.InGame, SumoState.getState());
		String pair = server.run("wait 100");
		// 100 ticks later Eve and Cat are sent to the spawns while Bob stays, and the split shows
		// exactly one spawn1 teleport.
		assertTrue(pair.contains("[Eve] " + SPAWN1) && pair.contains("[Cat] " + SPAWN2) && !pair.contains("[Bob] teleported"), pair);
		assertEquals(2, pair.split(SPAWN1).length);
		assertEquals(Arrays.asList(server.player("Eve"), server.player("Cat")), SumoStartEvent.fighters);
	}

	@Test
	@Order(6)
	void guardsKeepJoinedPlayersFromBuildingAndFightersFromHarm() {
		String guarded = server.run("break Bob 1 64 1", "place Bob 1 64 1", "pickup Bob", "hunger Bob", "hit Cat Bob");
		// Bob has joined but isn't fighting, so breaking, placing, pickup, hunger and Cat's hit on
		// him are all cancelled.
		assertEquals(5, guarded.split("was cancelled").length - 1, guarded);
		String hit = server.run("hit Eve Cat", "hunger Admin", "login Dan", "hunger Dan");
		// Between the two fighters the hit goes through and Cat keeps 20 health. Of the two
		// hungers, only joined Admin's is cancelled, not that of Dan, who left and logged in
		// again.
		assertTrue(hit.contains("[Cat] hit for 0.0, health 20.0") && hit.split("was cancelled").length == 2, hit);
	}

	@Test
	@Order(7)
	void aFighterInWaterIsOutAndTheNextPairIsSent() {
		// Cat at y 61, just above the water block at y 60, is out. The others hear that 3 remain,
		// Cat goes to main with his STONE back, and Eve returns to pregame.
		String fell = server.run("move Cat 7 61 20");
		assertTrue(fell.contains("[Bob] §8[§3Sumo§8] §bPlayers rimanenti: §93") && fell.contains("[Cat] " + MAIN) && fell.contains("[Eve] " + PREGAME), fell);
		assertEquals(Material.STONE, server.player("Cat").getInventory().getItem(0).getType());
		String pair = server.run("wait 101");
		// After 101 ticks Eve fights again, now against Bob.
		assertTrue(pair.contains("[Eve] " + SPAWN1) && pair.contains("[Bob] " + SPAWN2), pair);
	}

	@Test
	@Order(8)
	void theLastOneLeftWinsAndTheWinIsCounted() {
		String fell = server.run("move Eve 7 61 20", "wait 101");
		// Eve is out, so only Bob goes back to pregame.
		assertTrue(fell.contains("[Bob] " + PREGAME) && !fell.contains("[Eve] " + PREGAME), fell);
		String won = server.run("move Bob 7 61 20");
		// Bob's fall leaves Admin last, and Admin is named winner and sent to main.
		assertTrue(won.contains("[Cat] §8[§3Sumo§8] §aThe winner is Admin") && won.contains("[Admin] " + MAIN), won);
		assertEquals(SumoState.Off, SumoState.getState());
		assertTrue(SumoUtils.ply.isEmpty() && SumoStartEvent.fighters.isEmpty());
		// Admin's DIRT comes back once the event ends.
		assertEquals(Material.DIRT, server.player("Admin").getInventory().getItem(0).getType());
		YamlConfiguration stats = YamlConfiguration.loadConfiguration(root.resolve("plugins/Sumo/stats.yml").toFile());
		assertEquals(1, stats.getInt("Admin.wins"));
		assertEquals(0, stats.getInt("Eve.wins"));
		// Dan has a wins entry although he left before the fights.
		assertTrue(stats.get("Dan.wins") != null);
		// After the end, no new pair is sent.
		assertFalse(server.run("wait 100").contains("teleported"));
		server.all();
	}

	@Test
	@Order(9)
	void aFighterWhoQuitsIsOutAndAnEventOfOneEndsWithItsWinner() {
		Player bob = server.player("Bob");
		server.run("give Bob STONE", "Admin /sumo start", "click Admin 0", "wait 1", "Bob /sumo join", "wait 1300");
		String quit = server.run("quit Bob");
		// Bob quitting leaves Admin alone, and Admin wins at once; Bob's STONE is given back on
		// quit.
		assertTrue(quit.contains("[Admin] §8[§3Sumo§8] §aThe winner is Admin") && quit.contains("[Admin] " + MAIN), quit);
		assertEquals(Material.STONE, bob.getInventory().getItem(0).getType());
		String alone = server.run("Admin /sumo start", "click Admin 0", "wait 1301");
		// An event with only its host runs the countdown, sends him to pregame and ends with him
		// as winner.
		assertTrue(alone.contains("[Admin] " + PREGAME) && alone.contains("[Admin] §8[§3Sumo§8] §aThe winner is Admin"), alone);
		assertEquals(SumoState.Off, SumoState.getState());
		server.all();
	}
}
