/*
 * Tests the SumoPlugin plug-in end to end through StandInServer. Each test enables it in a fresh
 * temporary root and types console lines that log players in, move them, give items, place blocks,
 * run commands and let ticks pass. It then checks the printed lines, the YAML files and the Game
 * held by SumoPlugin's game manager. PLACES saves lobby, both spawns and main, and puts water
 * between the spawns, four blocks lower. Waits count ticks, twenty to a second in the countdown
 * checks, so wait 600 spans thirty seconds.
 */
package tk.cynetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tk.cynetix.game.Game;
import tk.cynetix.game.GameState;

/** The SumoPlugin plug-in, loaded by the stand-in server from its plugin.yml and driven from the console. */
public class SumoPluginTest {
	/** An admin saves lobby (0 64 10), spawn1 (5 64 20), spawn2 (9 64 20) and main (0 64 0); water lies at 7 60 20. */
	static final String[] PLACES = { "login Admin", "op Admin", "move Admin 0 64 10", "Admin /sumo setlobby", "move Admin 5 64 20",
			"Admin /sumo setspawn1", "move Admin 9 64 20", "Admin /sumo setspawn2", "move Admin 0 64 0", "Admin /sumo setmain",
			"block 7 60 20 WATER", "login Bob", "login Cat", "login Dan" };
	/**
	 * Teleport lines printed when a player is sent to the lobby (0 64 10) or the main place (0 64
	 * 0). Tests search the output for them to see where each player went.
	 */
	static final String LOBBY = "teleported to world 0.0 64.0 10.0", MAIN = "teleported to world 0.0 64.0 0.0";

	@TempDir
	Path root;
	StandInServer server;

	/**
	 * Runs before each test, and root is a new folder per test, so every test starts with empty
	 * data files.
	 */
	@BeforeEach
	void enable() throws Exception {
		server = new StandInServer(root, "SumoPlugin");
	}

	/**
	 * Null while no game runs, as the start and end checks expect.
	 */
	Game game() {
		return SumoPlugin.getGameManager().getGame();
	}

	/** The admin starts a game and the three others join it. */
	String gameOfFour() {
		// Four players in all, the number the countdown needs before it starts a round (see
		// countdownRestartsUnderFourPlayers).
		server.run(PLACES);
		return server.run("Admin /sumo start", "Bob /sumo join", "Cat /sumo join", "Dan /sumo join");
	}

	@Test
	void enableWritesTheFilesWithTheirDefaults() {
		// Nothing was read yet, so this first run also returns all that was printed while the
		// plug-in was enabled, including the three loaded lines.
		String printed = server.run("console /sumo");
		assertTrue(printed.contains("Arena.yml loaded") && printed.contains("Message.yml loaded") && printed.contains("Config.yml loaded"), printed);
		assertTrue(printed.contains("[console] §4[Sumo] §cYou can't run this command here"), printed);
		Path folder = root.resolve("plugins/SumoPlugin");
		assertTrue(Files.exists(folder.resolve("arena.yml")));
		YamlConfiguration config = YamlConfiguration.loadConfiguration(folder.resolve("config.yml").toFile());
		// 351 is INK_SACK in Material's table, the item the join test finds in the leave slot.
		assertEquals("351:1", config.getString("leave-item.material"));
		assertEquals(30, config.getInt("lobby-time"));
		YamlConfiguration messages = YamlConfiguration.loadConfiguration(folder.resolve("message.yml").toFile());
		assertEquals(5, messages.getStringList("countdown").size());
	}

	@Test
	void helpListsWhatEachTierMayRun() {
		server.run(PLACES);
		// Admin is op, Bob gets sumo.vip just before his help, and Cat has no permission, so the
		// three outputs show the three tiers.
		String admin = server.run("Admin /sumo"), vip = server.run("perm Bob sumo.vip", "Bob /sumo"), other = server.run("Cat /sumo");
		assertTrue(admin.contains("[Admin] §7> §bSumo Plugin v1.0 by Cynetix") && admin.contains("/Sumo setspawn2"), admin);
		assertTrue(vip.contains("[Bob]  §7- §a/Sumo start") && !vip.contains("setlobby"), vip);
		assertTrue(other.contains("[Cat]  §7- §a/Sumo join") && !other.contains("start"), other);
	}

	@Test
	void placesAreSavedAndTeleportsGoThere() {
		String printed = server.run(PLACES);
		assertTrue(printed.contains("[Admin] §8[§3Sumo§8] §aThe location spawn1 has been saved"), printed);
		YamlConfiguration arena = YamlConfiguration.loadConfiguration(root.resolve("plugins/SumoPlugin/arena.yml").toFile());
		// Places are written to arena.yml as one world;x;y;z;yaw;pitch string, the layout
		// Util.locationToString produces.
		assertEquals("world;5.0;64.0;20.0;0.0;0.0", arena.getString("arena.spawn1"));
		assertTrue(server.run("move Bob 1 64 1", "Bob /sumo setlobby").contains("[Bob] §8[§3Sumo§8]§f§8[§3Sumo§8]§f §cYou don't have permission"));
		// Start teleports the host to the saved lobby, so the saved place is read back correctly.
		assertTrue(server.run("Admin /sumo start").contains("[Admin] " + LOBBY));
	}

	@Test
	void startNeedsVipOrAdminAndTheHostJoins() {
		server.run(PLACES);
		assertTrue(server.run("Bob /sumo start").contains("You don't have permission"));
		// A refused start creates no game.
		assertNull(game());
		assertTrue(server.run("perm Bob sumo.vip", "Bob /sumo start").contains("[Bob] " + LOBBY));
		assertSame(server.player("Bob"), game().getHost());
		assertEquals(Arrays.asList(server.player("Bob")), game().getPlayers());
		assertEquals(20, game().getMaxPlayers());
	}

	@Test
	void joinSavesTheInventoryAndGivesTheLeaveItem() {
		server.run(PLACES);
		assertTrue(server.run("Bob /sumo join").contains("[Bob] §8[§3Sumo§8] §cThis event is off"));
		server.run("give Bob STONE", "Admin /sumo start");
		Player bob = server.player("Bob");
		// Health and game mode are moved off their defaults so the join can be seen resetting them
		// to 20 and SURVIVAL.
		bob.setHealth(3);
		bob.setGameMode(GameMode.CREATIVE);
		String printed = server.run("Bob /sumo join");
		assertTrue(printed.contains("[Bob] " + LOBBY) && printed.contains("[Admin] §8[§3Sumo§8]§f §aThe player §2Bob §ahas joined"), printed);
		// The game manager keeps the inventory saved at join, keyed by player. Slot 0 holds the
		// STONE given before the start, while the live inventory now holds the leave item.
		assertEquals(Material.STONE, SumoPlugin.getGameManager().getInv().get(bob)[0].getType());
		assertEquals(Material.INK_SACK, bob.getInventory().getItem(0).getType());
		assertEquals("§cLeave", bob.getInventory().getItem(0).getItemMeta().getDisplayName());
		assertEquals(20, bob.getHealth());
		assertEquals(GameMode.SURVIVAL, bob.getGameMode());
		// Quitting sends the player to main, gives back the saved inventory and drops them from
		// the game.
		assertTrue(server.run("quit Bob").contains("[Bob] " + MAIN));
		assertEquals(Material.STONE, bob.getInventory().getItem(0).getType());
		assertFalse(game().getPlayers().contains(bob));
	}

	@Test
	void countdownAnnouncesAndStartsTheRoundWithFour() {
		gameOfFour();
		// The first tick after the joins shows 30 seconds and the host's name.
		String first = server.run("wait 1");
		assertTrue(first.contains("[Dan] §330 §bseconds remained") && first.contains("[Dan] §bHost: §3Admin"), first);
		assertEquals(1f, server.player("Dan").getExp());
		// 300 ticks are 15 seconds: the count passes the 20 announcement but never prints 25. Exp
		// drops from 1 to 0.5, matching the share of the 30 lobby seconds left.
		String to15 = server.run("wait 300");
		assertTrue(to15.contains("§320 §bseconds") && !to15.contains("§325 §bseconds"), to15);
		assertEquals(0.5f, server.player("Dan").getExp());
		String to0 = server.run("wait 300");
		// The next 300 ticks reach 0 and start the round. After that, players and aplayers are the
		// same list object.
		assertTrue(to0.contains("§35 §bseconds") && to0.contains("§30 §bseconds"), to0);
		assertEquals(GameState.INGAME, game().getState());
		assertSame(game().getPlayers(), game().getAplayers());
	}

	@Test
	void countdownRestartsUnderFourPlayers() {
		server.run(PLACES);
		// Only three players. The count printed 30 at tick 1, so 0 falls on tick 601: wait 600
		// followed by wait 1 lands on it.
		server.run("Admin /sumo start", "Bob /sumo join", "Cat /sumo join", "wait 600");
		String printed = server.run("wait 1");
		assertTrue(printed.contains("[Cat] §8[§3Sumo§8]§f §cThere are few players") && printed.contains("§30 §bseconds"), printed);
		// With fewer than four players the zero restarts the countdown, and the game stays in
		// LOBBY.
		assertEquals(GameState.LOBBY, game().getState());
		// Once Dan joins, the next 600 ticks reach 0 again and the round starts.
		assertTrue(server.run("Dan /sumo join", "wait 600").contains("§30 §bseconds"));
		assertEquals(GameState.INGAME, game().getState());
	}

	@Test
	void forcestartSkipsTheCountAndTheFourPlayerCheck() {
		server.run(PLACES);
		assertTrue(server.run("Admin /sumo forcestart").contains("[Admin] §8[§3Sumo§8] §cThis event is off"));
		// Bob has no sumo.vip in this test, so his forcestart changes nothing.
		server.run("Admin /sumo start", "Bob /sumo join", "Cat /sumo join", "Bob /sumo forcestart");
		assertEquals(GameState.LOBBY, game().getState());
		// Two admin forcestarts 40 ticks apart start the round with three players, below the four
		// the countdown asks for.
		server.run("Admin /sumo forcestart", "wait 40", "Admin /sumo forcestart");
		assertEquals(GameState.INGAME, game().getState());
		String printed = server.run("wait 101");
		// 101 ticks later the first bout sends Admin to spawn1 (x 5) and Bob to spawn2 (x 9).
		assertTrue(printed.contains("[Admin] teleported to world 5.0") && printed.contains("[Bob] teleported to world 9.0"), printed);
		String later = server.run("wait 600");
		// While a bout runs, 600 ticks bring no countdown line and no teleport.
		assertFalse(later.contains("seconds remained") || later.contains("teleported"), later);
		// Bob leaves with the leave item. Admin returns to the lobby and Cat is sent to spawn2 for
		// the next bout.
		String left = server.run("use Bob", "wait 101");
		assertTrue(left.contains("[Admin] " + LOBBY) && left.contains("[Cat] teleported to world 9.0"), left);
		server.run("quit Cat", "quit Admin", "wait 101");
		assertNull(game());
	}

	@Test
	void boutsOfFourEndWithOneWinnerAndTwoDifferentFightersEachTime() {
		gameOfFour();
		// Bob stands on the water when the round starts, yet all four remain players.
		server.run("give Admin STONE", "block 8 60 20 STATIONARY_WATER", "move Bob 7 60 20", "wait 620");
		Game game = game();
		assertEquals(4, game.getPlayers().size());
		for (int bout = 1; bout <= 3; bout++) {
			String sent = server.run("wait 101");
			Player p1 = game.getP1(), p2 = game.getP2();
			assertNotSame(p1, p2);
			assertTrue(game.getPlayers().containsAll(Arrays.asList(p1, p2)), sent);
			assertTrue(sent.contains("[" + p1.getName() + "] teleported to world 5.0") && sent.contains("[" + p2.getName() + "] teleported to world 9.0"), sent);
			// The second bout drops the loser into STATIONARY_WATER at x 8 and the others into
			// WATER at x 7, so both kinds end a bout.
			String fell = server.run("move " + p2.getName() + (bout == 2 ? " 8" : " 7") + " 60 20");
			// Both fighters go back to the lobby, but only the loser leaves the players list.
			assertTrue(fell.contains("[" + p1.getName() + "] " + LOBBY) && fell.contains("[" + p2.getName() + "] " + LOBBY), fell);
			assertFalse(game.getPlayers().contains(p2));
		}
		Player winner = game.getPlayers().get(0);
		String printed = server.run("wait 101");
		assertTrue(printed.contains("[" + winner.getName() + "] §8[§3Sumo§8]§f §aThe winner is §7" + winner.getName()), printed);
		for (String name : new String[] { "Admin", "Bob", "Cat", "Dan" }) {
			// At the end every player, losers included, is sent to main.
			assertTrue(printed.contains("[" + name + "] " + MAIN), printed);
		}
		assertNull(game());
		// Only Admin was given STONE, so the winner's slot 0 holds STONE if Admin won and is empty
		// otherwise.
		assertEquals(winner == server.player("Admin") ? Material.STONE : null, winner.getInventory().getItem(0) == null ? null : winner.getInventory().getItem(0).getType());
		server.all();
	}

	@Test
	void leaveItemRemovesThePlayerAndStaysInPlace() {
		gameOfFour();
		// Eve never joined, so her own INK_SACK neither blocks clicks nor teleports her when used.
		String other = server.run("login Eve", "give Eve INK_SACK", "click Eve 0", "use Eve");
		assertFalse(other.contains("cancelled") || other.contains("[Eve] teleported"), other);
		assertEquals(Material.INK_SACK, server.player("Eve").getInventory().getItem(0).getType());
		// For a player in the game, slot 0 holds the leave item and clicks on it are cancelled;
		// slot 1 is free.
		assertTrue(server.run("click Bob 0").contains("InventoryClickEvent was cancelled"));
		assertFalse(server.run("click Bob 1").contains("cancelled"));
		String printed = server.run("use Bob");
		assertTrue(printed.contains("[Bob] " + MAIN), printed);
		assertFalse(game().getPlayers().contains(server.player("Bob")));
		// Bob's inventory was empty at join, so after he leaves, slot 0 is empty again.
		assertNull(server.player("Bob").getInventory().getItem(0));
		server.all();
	}

	@Test
	void guardsApplyToRoundPlayersOnly() {
		gameOfFour();
		// Before the round no guard applies, even to joined players.
		assertFalse(server.run("place Bob 1 64 1", "break Bob 1 64 1", "hunger Bob", "hit Cat Bob").contains("cancelled"));
		server.run("wait 720");
		Game game = game();
		Player p1 = game.getP1(), p2 = game.getP2();
		String waiting = game.getPlayers().stream().filter(p -> p != p1 && p != p2).findFirst().get().getName();
		// A joined player outside the bout has placing, breaking, hunger and being hit all
		// cancelled; the split counts the four cancel lines.
		assertEquals(4, server.run("place " + waiting + " 1 64 1", "break " + waiting + " 1 64 1", "hunger " + waiting, "hit Admin " + waiting)
				.split("was cancelled").length - 1);
		String hit = server.run("hit " + p1.getName() + " " + p2.getName());
		// Fighters may hit each other, and the hit goes through.
		assertTrue(hit.contains("[" + p2.getName() + "] hit for 0.0,") && !hit.contains("cancelled"), hit);
		String quit = server.run("quit " + waiting);
		// A waiting player who quits goes to main and is dropped from aplayers too.
		assertTrue(quit.contains("[" + waiting + "] " + MAIN), quit);
		assertFalse(game.getAplayers().stream().anyMatch(p -> p.getName().equals(waiting)));
		Player other = game.getPlayers().stream().filter(p -> p != p1 && p != p2).findFirst().get();
		// A waiting player in the water stays in; only the quitter is gone, which leaves 3.
		server.run("move " + other.getName() + " 7 60 20");
		assertEquals(3, game.getPlayers().size());
		// When a fighter quits mid-bout, the other fighter returns to the lobby, and 101 ticks
		// later a new bout sends someone to spawn1.
		String quitFighter = server.run("quit " + p1.getName(), "wait 101");
		assertTrue(quitFighter.contains("[" + p2.getName() + "] " + LOBBY) && quitFighter.contains("teleported to world 5.0"), quitFighter);
		server.run("move " + p2.getName() + " 7 60 20", "login Eve");
		// Hunger is cancelled neither for p2 after the move onto the water nor for Eve, who never
		// joined.
		assertFalse(server.run("hunger " + p2.getName(), "hunger Eve").contains("cancelled"));
		server.all();
	}
}
