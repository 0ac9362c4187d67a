/*
 * Runs the plug-in end to end. Each test clears target/server, may write a config.yml, feeds one
 * script of console lines to a fresh server process, and then checks the printed lines and the
 * files left in the plug-in's data folder. The whole script is sent and the input closed before
 * any output is read, so a test sees everything the server printed up to the moment it exited.
 * Ticks pass only on wait lines, which is how tests get past timed effects such as spawn
 * protection or the PvP block.
 */
package torviza.bs;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;

// Each test starts the stand-in server in target/server with the plug-in from the class path, types console lines and reads what it prints.
public class JobsTest {

	/**
	 * DATA matches the folder the server gives a plug-in, plugins/<name> under its working
	 * directory, so tests read and write the plug-in's files here directly.
	 */
	static final File DIR = new File("target/server"), DATA = new File(DIR, "plugins/BetterSurvival");
	/**
	 * A craft line whose nine materials fill the 3x3 grid row by row, with the gold ingot in the
	 * centre; it yields the AdvancedFurnace item only when a matching shaped recipe is registered.
	 */
	static final String ADV_FURNACE = "Alice craft FURNACE FURNACE FURNACE FURNACE GOLD_INGOT FURNACE FURNACE FURNACE FURNACE";

	@Before
	public void clean() throws IOException {
		// Deleting in reverse path order removes each file before its folder, because File.delete
		// fails on a folder that is not empty.
		if (DIR.exists()) try (Stream<Path> files = Files.walk(DIR.toPath())) {
			files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
		}
		// Recreating the data folder lets config() write config.yml before the server starts.
		DATA.mkdirs();
	}

	static String run(String... lines) throws Exception {
		// The server runs in its own JVM on this test's class path, so the plug-in found there is
		// loaded; its working directory is DIR.
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), "org.bukkit.Server")
				.directory(DIR).redirectErrorStream(true).start();
		// Closing the stream after the write gives the server end of input, which ends its read
		// loop just as stop does.
		try (OutputStream in = server.getOutputStream()) {
			in.write(String.join("\n", lines).getBytes(UTF_8));
		}
		// readAllBytes blocks until the process closes its output, so this returns only after the
		// server has disabled its plug-ins and exited.
		return new String(server.getInputStream().readAllBytes(), UTF_8);
	}

	// Fails unless the lines stand in the output in this order.
	static void printed(String out, String... lines) {
		// Each search starts after the end of the previous match, so a line listed twice must be
		// printed twice.
		int at = 0;
		for (String line : lines) {
			at = out.indexOf(line, at);
			assertTrue("'" + line + "' missing or out of order in:\n" + out, at >= 0);
			at += line.length();
		}
	}

	/**
	 * This overwrites any config.yml and must be called before run, so that the plug-in reads the
	 * file on enable.
	 */
	static void config(String yaml) throws IOException {
		Files.writeString(new File(DATA, "config.yml").toPath(), yaml);
	}

	static String read(String name) throws IOException {
		return Files.readString(new File(DATA, name).toPath());
	}

	@Test
	public void enableWritesConfigAndLanguage() throws Exception {
		// stop is the only line, so this checks just the enable and disable messages under the
		// default config.
		printed(run("stop"), "[BetterSurvival] Aktiviert!", "TPA enabled.", "BlockPvP enabled.", "AdvancedFurnace disabled.", "[BetterSurvival] Deaktiviert!");
		// Each default key must appear in the written config.yml, followed by a colon.
		for (String key : "Spawnprotection PocketCrafting Grandpa WheatToBread tptotpa afk pvpblockaftertp logcommands advFurnace Language".split(" ")) {
			assertTrue(key, read("config.yml").contains(key + ":"));
		}
		// The English language file must be copied unchanged from the bundled resources.
		assertEquals(Files.readString(Path.of("src/main/resources/Language/lang_en.yml")), read("lang_en.yml"));
	}

	@Test
	public void switchedOffFeaturesAtStart() throws Exception {
		config("tptotpa: false\nafk: false\nGrandpa: false\nWheatToBread: false\nadvFurnace: true\n");
		String out = run("join Alice", "Alice /tp Bob", "Alice /bettersurvival:tp Bob", "Alice /accept", "Alice /afk", "Alice /opa", "smelt 0 64 0 WHEAT", ADV_FURNACE);
		// split returns one part more than there are matches, so six parts means five commands
		// answered Unknown command: /tp, /bettersurvival:tp, /accept, /afk and /opa.
		assertEquals(6, out.split("Unknown command.").length);
		// With advFurnace true the grid still crafts the named furnace; with WheatToBread off,
		// wheat has no furnace recipe.
		printed(out, "TPA disabled.", "AdvancedFurnace enabled.", "no furnace recipe for WHEAT", "Alice crafts 1 x FURNACE \"AdvancedFurnace\"");
		// The plug-in must keep the false value written here rather than replace it with its
		// default.
		assertTrue(read("config.yml").contains("tptotpa: false"));
	}

	@Test
	public void furnaceRecipes() throws Exception {
		// Under the default config, each of these three inputs has a furnace recipe.
		printed(run("smelt 0 64 0 CARROT_ITEM", "smelt 0 64 0 PUMPKIN", "smelt 0 64 0 WHEAT"),
				"gives 1 x CARROT_ITEM \"Verbrannte Karotte\"", "gives 1 x PUMPKIN_PIE", "gives 1 x BREAD");
	}

	@Test
	public void afkStartsOnlyStandingStillAndEndsInAnotherBlock() throws Exception {
		// The move right after the first /afk aborts it, and the second /afk completes during the
		// next 200 still ticks. Moving to 5.5 64 5.9 stays in block 5 64 5, so Alice stays AFK and
		// unhurt; 9 64 9 is another block and ends AFK.
		printed(run("join Alice", "join Bob", "wait 200", "Alice /afk", "Alice move 5 64 5", "wait 200", "Alice /afk", "wait 200", "Alice hurt",
				"Alice move 5.5 64 5.9", "Alice hurt", "Alice move 9 64 9", "Alice hurt"),
				"[Alice] [BS] You moved yourself!", "[Alice] [BS] You are now AFK.", "[Bob] [BS] Alice is now afk.", "Alice is not hurt", "Alice is not hurt",
				"[Alice] [BS] You are no longer AFK.", "[Bob] Alice is no longer afk.", "Alice is hurt");
	}

	@Test
	public void tpSendsRequestAndWarnsOfAfk() throws Exception {
		// Bob must be warned that Alice is AFK before his request is reported as sent.
		printed(run("join Alice", "join Bob", "Alice /afk", "wait 200", "Bob /tp Alice"),
				"[Bob] [BS] Warning: Alice is AFK.", "[Bob] [BS] Your teleport request was sent to Alice.", "[Alice] [BS] Bob wants to teleport to you.");
	}

	@Test
	public void acceptTeleportsRequester() throws Exception {
		// Bob lands where Alice stands when she accepts (2 64 2), not where she stood when he
		// asked; the second accept finds no request left.
		printed(run("join Alice", "join Bob", "Bob /tp Alice", "Alice move 2 64 2", "Alice /accept", "Alice /accept"),
				"Bob teleports to 2 64 2", "[Bob] [BS] Alice as accepted your request.", "[Bob] [BS] You have been teleported successfully.",
				"[Alice] [BS] You do not have a teleport request!");
	}

	@Test
	public void opa() throws Exception {
		// /opa must make Alice sneak.
		printed(run("join Alice", "Alice /opa"), "Alice is sneaking", "[Alice] [BS] You are now a grandpa to other player.");
	}

	@Test
	public void helpAndConsole() throws Exception {
		// Lines that start with / run as the console, which both /bs and /tp refuse as not a
		// player.
		printed(run("join Alice", "Alice /bettersurvival", "/bs", "/tp Alice"), "[Alice] -#-#-#-#- Better Survival -#-#-#-#-",
				"[Alice] /tp - Send a request to teleport.", "[Alice] setlang [Language]", "[Console] [BS] You are not a player.", "[Console] [BS] You are not a player.");
	}

	@Test
	public void getlangCopiesLanguageFile() throws Exception {
		// getlang without a name lists the languages, de is copied, and xx is refused without
		// creating a file.
		printed(run("join Alice", "Alice /bs getlang", "Alice /bs getlang de", "Alice /bs getlang xx"), "[Alice] [BS] ptbr - Portuguese (Brazil)",
				"[Alice] [BS] Success.", "[Alice] [BS] This language isn't avalible, yet!");
		assertEquals(Files.readString(Path.of("src/main/resources/Language/lang_de.yml")), read("lang_de.yml"));
		assertFalse(new File(DATA, "lang_xx.yml").exists());
	}

	@Test
	public void setlangSwitchesLanguage() throws Exception {
		// setlang xx fails because xx was never fetched, setlang alone lists the installed de, and
		// after switching, replies such as the /afk one come in German.
		printed(run("join Alice", "Alice /bs getlang de", "Alice /bs setlang xx", "Alice /bs setlang", "Alice /bs setlang de", "Alice /afk"),
				"[Alice] [BS] You haven't installed 'xx'.", "[Alice] [BS] de - German", "[Alice] [BS] Erfolgreich.", "[Alice] [BS] AFK wird gestartet...");
		assertTrue(read("config.yml").contains("Language: de"));
	}

	@Test
	public void spawnProtection() throws Exception {
		// Damage right after joining is blocked; 200 ticks later protection has ended, and a
		// respawn starts it again.
		printed(run("join Alice", "Alice hurt", "wait 200", "Alice hurt", "Alice respawn", "Alice hurt"),
				"Alice is not hurt", "[Alice] [BS] Spawn protection ended.", "Alice is hurt", "Alice is not hurt");
	}

	@Test
	public void pvpBlockedAfterTeleport() throws Exception {
		// Alice hurt Bob means Bob damages Alice. Right after Bob teleports to her, his hit is
		// blocked, and 60 ticks later it lands. The first 200 ticks let spawn protection end
		// first.
		printed(run("join Alice", "join Bob", "wait 200", "Bob /tp Alice", "Alice /accept", "Alice hurt Bob", "wait 60", "Alice hurt Bob"),
				"Bob teleports to 0 64 0", "Alice is not hurt", "Alice is hurt");
	}

	@Test
	public void advancedFurnaceSmeltsDouble() throws Exception {
		config("advFurnace: true\n");
		// Only the furnace placed from the crafted item in Alice's hand doubles its output. The
		// one placed as plain FURNACE gives a single bread, and once the first is broken, a smelt
		// at its place gives one again.
		printed(run("join Alice", ADV_FURNACE, "Alice place 1 64 1", "smelt 1 64 1 WHEAT", "Alice place 3 64 3 FURNACE", "smelt 3 64 3 WHEAT",
				"Alice break 1 64 1", "smelt 1 64 1 WHEAT"), "Alice crafts 1 x FURNACE \"AdvancedFurnace\"", "Alice places FURNACE at 1 64 1",
				"furnace at 1 64 1 gives 2 x BREAD", "furnace at 3 64 3 gives 1 x BREAD", "Alice breaks FURNACE at 1 64 1", "furnace at 1 64 1 gives 1 x BREAD");
		// The broken furnace's position, written as x,y,z, must be gone from the saved list.
		assertFalse(read("DateiManager/AdvFurnaces.yml").contains("1,64,1"));
	}

	@Test
	public void pocketCraftingWhileSneaking() throws Exception {
		String out = run("join Alice", "Alice drop WORKBENCH", "Alice /opa", "Alice drop WORKBENCH");
		printed(out, "Alice drops 1 x WORKBENCH", "Alice is sneaking", "Alice opens a workbench");
		// Splitting on drops gives two parts, so exactly one drop was printed; the drop while
		// sneaking opened a workbench instead.
		assertEquals(2, out.split("drops").length);
	}

	@Test
	public void commandLog() throws Exception {
		printed(run("join Alice", "Alice /opa now"), "Alice executed /opa now");
		// The log must hold only this line, ending in a newline.
		assertEquals("Alice executed /opa now\n", read("CommandLog.txt"));
	}

	@Test
	public void tpNeedsOnlineName() throws Exception {
		// /tp is refused both without a name and with the name of a player who is not online.
		printed(run("join Bob", "Bob /tp", "Bob /tp Zed"), "[Bob] [BS] You have to specify a player.", "[Bob] [BS] Zed ist nicht online.");
	}

	@Test
	public void switchedOffInConfig() throws Exception {
		// With these four features off, damage lands at once and after a teleport too, a sneaking
		// drop opens no workbench, and nothing is logged or written to a log file.
		config("Spawnprotection: false\nPocketCrafting: false\npvpblockaftertp: 0\nlogcommands: false\n");
		String out = run("join Alice", "join Bob", "Alice hurt", "Bob /tp Alice", "Alice /accept", "Alice hurt Bob", "Alice /opa", "Alice drop WORKBENCH");
		printed(out, "Alice is hurt", "Bob teleports to 0 64 0", "Alice is hurt", "Alice drops 1 x WORKBENCH");
		assertFalse(out.contains("executed") || new File(DATA, "CommandLog.txt").exists());
	}
}
