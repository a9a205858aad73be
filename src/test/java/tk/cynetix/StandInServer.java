package tk.cynetix;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.entity.Player;

import standin.Console;

/**
 * Test helper: a stand-in server in a folder of its own that loads one plug-in, assembled by the
 * build in target/<name>, from its plugin.yml, and is driven with the console's lines.
 */
public class StandInServer {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Console console;
	private final Server server;
	private int read;

	public StandInServer(Path root, String plugin) throws Exception {
		server = new Server(root.toFile(), new PrintStream(out, true, "UTF-8"));
		console = new Console(server);
		server.load(new File("target", plugin));
	}

	/** Runs the lines and returns what the server printed since the last call. */
	public String run(String... lines) {
		for (String line : lines) {
			console.run(line);
		}
		String all = all();
		String printed = all.substring(read);
		read = all.length();
		return printed;
	}

	/** All the server printed; no handler, task or command may have thrown. */
	public String all() {
		try {
			String all = out.toString("UTF-8");
			assertFalse(all.contains("Exception"), all);
			return all;
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}

	public Player player(String name) {
		return server.getPlayer(name);
	}
}
