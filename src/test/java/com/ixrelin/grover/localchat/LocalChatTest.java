/*
 * Runs the LocalChat plug-in through the Server in stubs and compares the printed "name sees:
 * message" lines with expected text. Before each test a config is written into a temporary plugins
 * folder, and six players join: a, b, c and d on the x axis of world at 0, 5, 30 and 100, e in
 * quiet, and n in nether, which has no section. Config checks read the file back with SnakeYAML.
 */
package com.ixrelin.grover.localchat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

public class LocalChatTest {

	private static final Set<String> KEYS = Set.of("allowooc", "allowshout", "localprefix", "localradius",
			"shoutprefix", "shoutradius", "useserverformat");

	@TempDir
	File plugins;
	private File configFile;
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception {
		configFile = new File(plugins, "LocalChat/config.yml");
		configFile.getParentFile().mkdirs();
		// Only some keys are given, so the plug-in must fill in the rest; quiet turns shout and
		// OOC off.
		Files.writeString(configFile.toPath(), "world:\n  localradius: 10\n  shoutradius: 50\n"
				+ "quiet:\n  allowshout: false\n  allowooc: false\n");
		server = new Server(plugins, new PrintStream(out, true));
		// With these radii, a at x 0 reaches b at 5 by local chat (10) and c at 30 by shout (50),
		// but d at 100 by neither.
		for (String line : List.of("a world 0 0 0", "b world 5 0 0", "c world 30 0 0", "d world 100 0 0",
				"e quiet 0 0 0", "n nether 0 0 0"))
			server.type("join " + line);
	}

	private String type(String... lines) {
		// Clearing first drops the join output from start, so the result holds only what these
		// lines print.
		out.reset();
		for (String line : lines)
			server.type(line);
		return out.toString().replace(System.lineSeparator(), "\n");
	}

	private static String seen(String players, String message) {
		// Turns each one-letter name into its own line: seen("ab", "x") gives "a sees: x\nb sees:
		// x\n", so names must be single word characters.
		return players.replaceAll("(\\w)", "$1 sees: " + message + "\n");
	}

	private Map<String, Map<String, Object>> config() throws Exception {
		return new Yaml().load(Files.readString(configFile.toPath()));
	}

	@Test
	void firstStartWritesSampleSection(@TempDir File empty) throws Exception {
		configFile = new File(empty, "LocalChat/config.yml");
		new Server(empty, new PrintStream(out));
		assertEquals(KEYS, config().get("nameofworld").keySet());
	}

	@Test
	void missingKeysAreWrittenBackAndGivenValuesKept() throws Exception {
		Map<String, Map<String, Object>> config = config();
		assertEquals(KEYS, config.get("world").keySet());
		assertEquals(KEYS, config.get("quiet").keySet());
		assertEquals(10, config.get("world").get("localradius"));
		assertEquals(false, config.get("quiet").get("allowshout"));
		// The quiet section had no shoutradius, so 100 is the default the plug-in wrote back.
		assertEquals(100, config.get("quiet").get("shoutradius"));
	}

	@Test
	void plainChatIsLocal() {
		assertEquals(seen("ab", "[Local]<a> hi"), type("a hi"));
	}

	@Test
	void shoutIsOneMessage() {
		assertEquals(seen("abc", "[Shout]<a> hey ") + seen("ab", "[Local]<a> hi"), type("a /shout hey", "a hi"));
	}

	@Test
	void shoutToggle() {
		assertEquals(seen("a", "Shout toggle enabled") + seen("abc", "[Shout]<a> x") + seen("abc", "[Shout]<a> y")
				+ seen("a", "Shout toggle disabled"), type("a /tshout", "a x", "a y", "a /tshout"));
	}

	@Test
	void oocIsOneUnfilteredMessage() {
		assertEquals(seen("abcden", "<a> hey ") + seen("ab", "[Local]<a> hi"), type("a /ooc hey", "a hi"));
	}

	@Test
	void oocToggle() {
		assertEquals(seen("a", "OOC toggle enabled") + seen("abcden", "<a> x") + seen("abcden", "<a> y")
				+ seen("a", "OOC toggle disabled"), type("a /tooc", "a x", "a y", "a /tooc"));
	}

	@Test
	void reloadAndQuit() {
		type("a /tshout", "reload", "quit b");
		// Had the toggle survived the reload, c at 30 would see this too; b has quit, so only a is
		// left within 10.
		assertEquals(seen("a", "[Local]<a> hi"), type("a hi"));
	}

	@Test
	void worldsWithoutSectionOrPermissionLeaveChat() {
		assertEquals(seen("abcden", "<n> hi"), type("n hi", "n /shout x", "n /tshout", "n /ooc x", "n /tooc"));
		assertEquals("", type("e /shout x", "e /tshout", "e /ooc x", "e /tooc"));
	}

	@Test
	void consoleCommandGetsUsage() {
		// The stub Server prints the plugin.yml usage only when onCommand returns false, so this
		// shows the console was refused.
		assertEquals(seen("c", "/shout <message>").replace("c ", "console "), type("/shout hi"));
	}
}
