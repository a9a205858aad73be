/*
 * Checks the Sumo plug-in with no event running: the files written on enable, the help each
 * permission tier sees, saving a place with /sumo set, and a refused join. Each test logs in its
 * own players, so the tests hold in any order on the shared server.
 */
package tk.cynetix.sumo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tk.cynetix.StandInServer;

/**
 * The Sumo plug-in, loaded by the stand-in server from its plugin.yml and driven from the console,
 * with no event started. It binds static state to its first enable, so this class enables it once.
 */
public class SumoTest {
	@TempDir
	static Path root;
	static StandInServer server;

	@BeforeAll
	static void enable() throws Exception {
		server = new StandInServer(root, "Sumo");
	}

	static YamlConfiguration file(String name) {
		// Reads a data file fresh from disk, so checks see what the plug-in saved rather than what
		// it holds in memory.
		return YamlConfiguration.loadConfiguration(root.resolve("plugins/Sumo/" + name).toFile());
	}

	@Test
	void enableSavesTheConfigAndTheMessages() {
		assertEquals(SumoState.Off, SumoState.getState());
		// The root starts empty, so these are the values the plug-in writes by default.
		assertEquals(20, file("config.yml").getInt("max-players"));
		assertEquals(60, file("config.yml").getInt("lobby-seconds"));
		assertEquals(60, file("config.yml").getInt("game-waiting-time"));
		assertEquals("&8[&3Sumo&8]", file("messages.yml").getString("prefix"));
		assertEquals(7, file("messages.yml").getStringList("event-announce").size());
	}

	@Test
	void helpListsWhatEachTierMayRun() {
		// Ada gets sumo.ADMIN, spelled in that case, and sees the admin tier.
		String admin = server.run("login Ada", "perm Ada sumo.ADMIN", "Ada /sumo");
		String vip = server.run("login Vic", "perm Vic sumo.vip", "Vic /sumo"), other = server.run("login Oz", "Oz /sumo");
		assertTrue(admin.contains("[Ada] §e/sumo set <spawn1/spawn2/pregame/lobby/mainlobby>"), admin);
		assertTrue(vip.contains("[Vic] §e/sumo start") && !vip.contains("set"), vip);
		assertTrue(other.contains("[Oz] §e/sumo join") && !other.contains("start"), other);
	}

	@Test
	void setSavesEachPlaceOrShowsTheUsage() {
		server.run("login Sam", "op Sam", "move Sam 3 70 4");
		// Set without a place name prints the usage.
		assertTrue(server.run("Sam /sumo set").contains("[Sam] §e/sumo set <spawn1"));
		assertTrue(server.run("Sam /sumo set spawn2").contains("[Sam] §aSecond spawn location saved."));
		YamlConfiguration locations = file("locations.yml");
		assertEquals("world", locations.getString("game.spawn2.world"));
		// Sam stood at 3 70 4, and locations.yml keeps each part under game.spawn2.
		assertEquals(70, locations.getDouble("game.spawn2.y"));
		assertEquals(4, locations.getDouble("game.spawn2.z"));
	}

	@Test
	void joinIsRefusedWhenNoEventIsInItsLobby() {
		assertTrue(server.run("login Joe", "Joe /sumo join").contains("[Joe] §4You can't join this event."));
		// A refused join adds nobody to the players list.
		assertEquals(0, SumoUtils.ply.size());
	}
}
