package tk.cynetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The SumoPlugin plug-in, loaded by the stand-in server from its plugin.yml and driven from the console. */
public class SumoPluginTest {
	@TempDir
	Path root;
	StandInServer server;

	@BeforeEach
	void enable() throws Exception {
		server = new StandInServer(root, "SumoPlugin");
	}

	@Test
	void enableWritesTheFilesWithTheirDefaults() {
		String printed = server.run("console /sumo");
		assertTrue(printed.contains("Arena.yml loaded") && printed.contains("Message.yml loaded") && printed.contains("Config.yml loaded"), printed);
		assertTrue(printed.contains("[console] §4[Sumo] §cYou can't run this command here"), printed);
		Path folder = root.resolve("plugins/SumoPlugin");
		assertTrue(Files.exists(folder.resolve("arena.yml")));
		YamlConfiguration config = YamlConfiguration.loadConfiguration(folder.resolve("config.yml").toFile());
		assertEquals("351:1", config.getString("leave-item.material"));
		assertEquals(30, config.getInt("lobby-time"));
		YamlConfiguration messages = YamlConfiguration.loadConfiguration(folder.resolve("message.yml").toFile());
		assertEquals(5, messages.getStringList("countdown").size());
	}
}
