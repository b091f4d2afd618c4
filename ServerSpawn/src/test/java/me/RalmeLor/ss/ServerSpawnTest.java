/*
 * Runs the built plug-in end to end. serve points System.in at typed lines, runs Server.main on
 * target/classes with this test's folder, and returns all that was printed. Assertions check that
 * transcript, including which lines sit next to each other, and the config.yml under
 * plugins/ServerSpawn. Some tests write or edit that file before a run or between two runs.
 */
package me.RalmeLor.ss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts the stand-in server on the built plug-in in a fresh folder and types lines into it. */
class ServerSpawnTest {

	/**
	 * Chat prefix as the plug-in sends it: §f, §b and §c are the codes ChatColor gives WHITE, AQUA
	 * and RED.
	 */
	static final String PREFIX = "\u00a7f[\u00a7bServerSpawn\u00a7f] \u00a7c";
	/**
	 * What Player.teleport prints for the world's default spawn, 0, 64, 0, which
	 * World.getSpawnLocation builds with yaw and pitch 0.
	 */
	static final String TO_WORLD_SPAWN = "Steve teleported to world 0.0 64.0 0.0 yaw 0.0 pitch 0.0\n";
	/**
	 * Printed on disable; endsWith with it proves nothing came after the last reply.
	 */
	static final String UNLOADED = "[ServerSpawn] Plugin Unloaded bye!\n";

	/**
	 * A fresh folder per test, so config.yml is absent unless the test writes one; both serve
	 * calls in one test share it.
	 */
	@TempDir
	Path folder;

	@Test
	void enableWritesTheDefaultConfigAndStopUnloads() throws Exception {
		// stop is read first, so the loop ends and the join line never runs.
		String out = serve("stop", "join Steve");
		assertTrue(out.contains("--------ServerSpawn loaded--------\nMade By: ExampleAuthor\nVersion: 1.0\n"), out);
		assertTrue(out.endsWith("----------------------------------\n" + UNLOADED), out);
		assertEquals(new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")), StandardCharsets.UTF_8), config());
	}

	@Test
	void ssWithoutArgumentsShowsTheHeaderAndHelpTheCommands() throws Exception {
		// The count of 2 comes from /ss and /serverspawn; /ss help gives the command list instead.
		String out = serve("join Steve", "Steve /ss", "Steve /serverspawn", "Steve /ss help");
		assertEquals(2, count(out, "[Steve] \u00a7cRunning version: V \u00a7b1.0\n"), out);
		assertTrue(out.contains("[Steve] \u00a7c/ss setspawn \u00a7b- Sets the spawn!\n"), out);
	}

	@Test
	void setspawnStoresTheSpawnAndSpawnGoesThereWithItsFacing() throws Exception {
		String out = serve("join Steve", "perm Steve ss.admin.setspawn", "move Steve -3.2 70 5.5 45.7 10.5", "Steve /ss setspawn",
				"move Steve 100 64 100 0 0", "Steve /ss spawn");
		assertTrue(out.contains("[Steve] \u00a7cWorld: \u00a7bworld\n[Steve] \u00a7cX: \u00a7b-3.2\n[Steve] \u00a7cY: \u00a7b70.0\n[Steve] \u00a7cZ: \u00a7b5.5\n"), out);
		// The file keeps block coordinates: Math.floor gives -4 for -3.2 and 5 for 5.5, while yaw
		// 45.7 and pitch 10.5 are kept as given.
		assertTrue(config().contains("  X: -4.0\n  Y: 70.0\n  Z: 5.0\n  Yaw: 45.7\n  Pitch: 10.5\n  World: world\n"), config());
		assertTrue(out.endsWith("Steve teleported to world -4.0 70.0 5.0 yaw 45.7 pitch 10.5\n[Steve] " + PREFIX + "Teleported to spawn\n" + UNLOADED), out);
	}

	@Test
	void spawnBeforeAnySetspawnGoesToTheWorldSpawn() throws Exception {
		// The search starts with the tail of the move line, so the world-spawn teleport must come
		// straight after the move and before the reply.
		String out = serve("join Steve", "move Steve 10 64 10 0 0", "Steve /ss spawn");
		assertTrue(out.contains("10.0 yaw 0.0 pitch 0.0\n" + TO_WORLD_SPAWN + "[Steve] " + PREFIX + "Teleported to spawn\n"), out);
	}

	@Test
	void bukkitspawnGoesToTheWorldSpawn() throws Exception {
		String out = serve("perm Steve ss.admin.bukkitspawn", "join Steve", "move Steve 10 64 10 0 0", "Steve /ss bukkitspawn");
		// Here the reply comes before the teleport, the reverse of /ss spawn.
		assertTrue(out.contains("10.0 yaw 0.0 pitch 0.0\n[Steve] " + PREFIX + "Teleported to spawn\n" + TO_WORLD_SPAWN), out);
	}

	@Test
	void reloadByAnAdminShowsAnEditedJoinTextOnTheNextJoin() throws Exception {
		// Rewrites config.yml only when reading first gets past the first three lines, then serves
		// the rest. The plug-in was enabled before any input was read, so the edit can reach it
		// only through a reload.
		InputStream afterEdit = new InputStream() {
			InputStream rest;

			@Override
			public int read() throws IOException {
				if (rest == null) {
					Files.write(configFile(), config().replace("joined the game", "is back").getBytes(StandardCharsets.UTF_8));
					rest = lines("Alex /ss reload", "join Bob", "Steve /ss reload", "join Eve");
				}
				return rest.read();
			}
		};
		String out = serve(new SequenceInputStream(lines("perm Steve wh.admin.reload", "join Steve", "join Alex"), afterEdit));
		// The next join line sits right before the permitted reload's reply, so the refused reload
		// changed nothing.
		assertTrue(out.contains("\n\u00a7eBob joined the game\n[Steve] " + PREFIX + "Plugin reloaded\n"), out);
		assertTrue(out.contains("\n\u00a7eEve is back\n"), out);
	}

	@Test
	void sworldShowsWhereThePlayerStands() throws Exception {
		String out = serve("join Steve", "move Steve 1.5 65 -2 0 0", "Steve /sworld");
		// §61.5 is the gold code §6 followed by 1.5, and §665.0 is §6 followed by 65.0.
		assertTrue(out.contains("[Steve] \u00a7cWorld: \u00a76world\n[Steve] \u00a7cX: \u00a761.5\n[Steve] \u00a7cY: \u00a7665.0\n[Steve] \u00a7cZ: \u00a76-2.0\n"), out);
	}

	@Test
	void configSetsAKey() throws Exception {
		String out = serve("perm Steve ss.admin.config", "join Steve", "Steve /config Spawn.Join false");
		assertTrue(out.contains("[Steve] " + PREFIX + "Spawn.Join\u00a7a set to \u00a76false\n"), out);
		assertTrue(config().contains("  Join: false\n"), config());
	}

	@Test
	void joinSendsToSpawnWithTheJoinTextAndAFirework() throws Exception {
		// Join teleports to the world spawn before the join text; then a firework goes off at the
		// player's new position.
		String out = serve("perm Steve ss.firework.join", "join Steve");
		assertTrue(out.contains(TO_WORLD_SPAWN + "\u00a7eSteve joined the game\n"
				+ "Firework at world 0.0 64.0 0.0 yaw 0.0 pitch 0.0: power 2 [BALL_LARGE AQUA fading to RED trail]\n"), out);
	}

	@Test
	void quitAndKickShowTheQuitText() throws Exception {
		String out = serve("join Steve", "join Alex", "quit Steve", "kick Alex");
		assertTrue(out.contains("\n\u00a7eSteve left the game\n\u00a7eAlex left the game\n"), out);
	}

	@Test
	void withoutPermissionTheDenialFollowsShowPermissionMessage() throws Exception {
		String[] lines = {"join Steve", "Steve /ss setspawn", "Steve /ss bukkitspawn", "Steve /ss fly"};
		String out = serve(lines);
		assertEquals(3, count(out, "[Steve] " + PREFIX + "You don't have the permissions.\n"), out);
		// The one teleport counted is the join's.
		assertEquals(1, count(out, "teleported"), out);
		assertFalse(config().contains("X:"), config());
		// The second run reuses this folder and its config with the flag off; then no line at all
		// is addressed to the player.
		Files.write(configFile(), config().replace("Show-Permission-Message: true", "Show-Permission-Message: false").getBytes(StandardCharsets.UTF_8));
		out = serve(lines);
		assertFalse(out.contains("[Steve]"), out);
	}

	@Test
	void configRejectsWhatItCannotSet() throws Exception {
		// The first /config comes before the permission and must get no reply, since only three
		// player lines are allowed below.
		String out = serve("join Steve", "Steve /config Spawn.Join false", "perm Steve ss.admin.config",
				"Steve /config Nope true", "Steve /config Spawn.Join maybe", "Steve /config Spawn.Join");
		assertTrue(out.contains("[Steve] " + PREFIX + "No Change called: \u00a76Nope\n"
				+ "[Steve] " + PREFIX + "No setting called: \u00a76maybe\n"
				+ "[Steve] " + PREFIX + "/config <Setting> <Change>\n" + UNLOADED), out);
		assertEquals(3, count(out, "[Steve]"), out);
		assertTrue(config().contains("  Join: true\n"), config());
	}

	@Test
	void switchedOffJobsDoNothingAndTheConsoleGetsNoReply() throws Exception {
		Files.createDirectories(configFile().getParent());
		// Only these keys are on disk; other keys fall back to the jar's config.yml, which
		// reloadConfig sets as defaults.
		Files.write(configFile(), "Spawn:\n  Join: false\n  Command: false\nMessages:\n  Enabled: false\n".getBytes(StandardCharsets.UTF_8));
		String out = serve("join Steve", "Steve /ss spawn", "console /ss", "quit Steve");
		assertTrue(out.endsWith("----------------------------------\n" + UNLOADED), out);
	}

	private String serve(String... lines) throws Exception {
		return serve(lines(lines));
	}

	/** Runs the stand-in server on the built plug-in with this test's folder and returns what it printed. */
	private String serve(InputStream input) throws Exception {
		// Kept so finally restores the real streams even if the server throws; otherwise later
		// tests would read this input and print into this buffer.
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(input);
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Server.main(new String[] {"target/classes", folder.toString()});
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return new String(printed.toByteArray(), StandardCharsets.UTF_8);
	}

	private static InputStream lines(String... lines) {
		return new ByteArrayInputStream((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
	}

	private Path configFile() {
		return folder.resolve("plugins/ServerSpawn/config.yml");
	}

	private String config() throws IOException {
		return new String(Files.readAllBytes(configFile()), StandardCharsets.UTF_8);
	}

	private static int count(String text, String part) {
		// Limit -1 keeps trailing empty pieces, so a match at the end still counts: "xAyA" split
		// on A gives x, y and "", 3 pieces, 2 matches.
		return text.split(Pattern.quote(part), -1).length - 1;
	}
}
