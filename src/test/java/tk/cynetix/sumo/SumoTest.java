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
 * The Sumo plug-in, loaded by the stand-in server from its plugin.yml and driven from the console.
 * It binds static state to its first enable, so this class enables it once.
 */
public class SumoTest {
	@TempDir
	static Path root;
	static StandInServer server;

	@BeforeAll
	static void enable() throws Exception {
		server = new StandInServer(root, "Sumo");
	}

	@Test
	void enableSavesTheConfigAndTheMessages() {
		assertEquals(SumoState.Off, SumoState.getState());
		YamlConfiguration config = YamlConfiguration.loadConfiguration(root.resolve("plugins/Sumo/config.yml").toFile());
		assertEquals(20, config.getInt("max-players"));
		assertEquals(60, config.getInt("lobby-seconds"));
		assertEquals(60, config.getInt("game-waiting-time"));
		YamlConfiguration messages = YamlConfiguration.loadConfiguration(root.resolve("plugins/Sumo/messages.yml").toFile());
		assertEquals("&8[&3Sumo&8]", messages.getString("prefix"));
		assertEquals(7, messages.getStringList("event-announce").size());
		assertTrue(server.run("login Ann", "Ann /sumo").contains("[Ann] §e/sumo join"));
	}
}
