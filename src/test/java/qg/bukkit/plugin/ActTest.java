/*
 * Runs the plug-in end to end: each test builds a StandInServer over a temporary folder, loads the
 * compiled classes from target/classes, joins Alice as an operator and Bob with no rights, then
 * feeds it the same text lines a console would take. A local HttpServer from UpdateService serves
 * files.txt, and the act.update.url property points the update check at it, so publish sets the
 * latest version a check finds. All output lands in one byte buffer. run clears the buffer, runs
 * the lines and waits through settle for async work before reading it, so each assertion sees only
 * what its own lines caused. Player state is read from StandInPlayer's public fields.
 */
package qg.bukkit.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.bukkit.event.Event;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import com.sun.net.httpserver.HttpServer;

import standin.StandInPlayer;
import standin.StandInServer;
import standin.UpdateService;

/**
 * The plug-in's jobs, through the stand-in server loading it from target/classes.
 */
class ActTest {
	/**
	 * JUnit gives each test a fresh empty folder; it is the server's folder, so
	 * plugins/VipAct/config.yml lands under it, and it also holds files.txt.
	 */
	@TempDir
	File dir;
	/**
	 * Receives every line the server prints: messages to players and console, and the plug-in's
	 * log lines.
	 */
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private StandInServer server;
	private StandInPlayer alice;
	private StandInPlayer bob;
	/**
	 * The update service's data file; publish rewrites it between checks and the next check sees
	 * the new contents.
	 */
	private File files;
	private HttpServer updates;

	@BeforeEach
	void start() throws Exception {
		files = new File(dir, "files.txt");
		// Publishes the running version, 1.3.0, so by default a check finds nothing newer and
		// joins print nothing.
		publish("1.3.0");
		// Port 0 lets the system pick a free port, which the next line reads back.
		updates = UpdateService.start(files, 0);
		// Set before anyone joins, because an operator's join starts an update check.
		System.setProperty("act.update.url", "http://127.0.0.1:" + updates.getAddress().getPort() + "/servermods/files?projectIds=297544");
		// Autoflush and UTF-8, so the § codes and the TW messages compare exactly.
		server = new StandInServer(dir, new PrintStream(bytes, true, StandardCharsets.UTF_8));
		server.load(new File("target/classes"));
		// Alice, as operator, holds every node; Bob holds none until a perm line grants one.
		server.line("join Alice op");
		server.line("join Bob");
		alice = server.player("Alice");
		bob = server.player("Bob");
		// Lets any check started by Alice's join finish before a test first clears the buffer.
		server.settle();
	}

	@AfterEach
	void stop() {
		// After a test has already stopped the server this does nothing more, since stop empties
		// the plug-in list.
		server.stop();
		updates.stop(0);
	}

	/** Makes the version the update service's latest file. */
	private void publish(String version) throws IOException {
		// The 1.2.0 line stays first, so the given version is always the last entry.
		Files.writeString(files.toPath(), "297544 Act 1.2.0\n297544 Act " + version + "\n");
	}

	/** Runs the lines, waits for the async tasks they start and returns what they printed; no message may hold "null". */
	private String run(String... lines) {
		bytes.reset();
		for (String line : lines)
			server.line(line);
		// Update checks print after the command returns; without this their lines could miss the
		// read below.
		server.settle();
		String out = bytes.toString(StandardCharsets.UTF_8);
		// A language key missing from the loaded file comes back null and is printed as the word
		// null, so every run catches it.
		assertFalse(out.contains("null"), out);
		return out;
	}

	/**
	 * Error.PerError's line with English loaded: §c red, the prefix, then the message; WRONG is
	 * Error.EnterError's line likewise.
	 */
	private static final String DENIED = "§c[VipAct] You do not have permission to do that.\n";
	private static final String WRONG = "§c[VipAct] Wrong command form or unknown word; see /act help.\n";

	@Test
	void enableWritesConfigAndLogsAndDisableLogs() throws IOException {
		// Read before any reset, so it still holds what enabling printed; only its start is
		// compared.
		assertTrue(bytes.toString(StandardCharsets.UTF_8).startsWith("[VipAct] ==============================\n[VipAct] VipAct is enabled.\n[VipAct] Flight, speed and menus for your players.\n[VipAct] Version 1.3.0\n[VipAct] Language: English\n"));
		assertEquals("Lang: EN\n", Files.readString(new File(dir, "plugins/VipAct/config.yml").toPath()));
		bytes.reset();
		server.stop();
		assertEquals("[VipAct] ==============================\n[VipAct] VipAct is disabled.\n[VipAct] Thank you for using VipAct.\n[VipAct] Version 1.3.0\n", bytes.toString(StandardCharsets.UTF_8));
	}

	@Test
	void actAloneGivesVersionToPlayersAndRefusesTheConsole() {
		// The console gets the players-only line, shown here for fly on.
		assertEquals("[to Alice] §2[VipAct] §6VipAct v1.3.0 - §2help: §6/act help\n[to Alice] §2[VipAct] §6Open the menu with /act gui.\n", run("Alice: /act"));
		assertEquals("[to console] §c[VipAct] Only players can use this command.\n", run("/act fly on"));
	}

	@Test
	void reloadRereadsTheLanguageFromConfig() throws IOException {
		// The file changes on disk while the plug-in runs; only an operator's reload picks it up.
		Files.writeString(new File(dir, "plugins/VipAct/config.yml").toPath(), "Lang: TW\n");
		assertEquals("[to Bob] " + DENIED, run("Bob: /act reload"));
		assertTrue(run("Alice: /act reload").endsWith("§6重新載入完成。\n"));
		assertEquals("[to Alice] §2[VipAct] §6飛行已開啟。\n", run("Alice: /act fly on"));
		Files.writeString(new File(dir, "plugins/VipAct/config.yml").toPath(), "Lang: EN\n");
		assertTrue(run("Alice: /act reload").endsWith("§6Reload done.\n"));
	}

	@Test
	void bothLanguagesHoldTheSameKeys() throws IOException {
		// The same leaf paths in both files, so switching language cannot turn a message into
		// null.
		assertEquals(keys("Lang_EN.yml"), keys("Lang_TW.yml"));
	}

	private Set<String> keys(String file) throws IOException {
		Set<String> keys = new TreeSet<>();
		flatten("", new Yaml().load(Files.readString(new File("target/classes", file).toPath())), keys);
		return keys;
	}

	/**
	 * Adds each leaf as its dotted path with a trailing dot, so share: {error: {A: text}} gives
	 * share.error.A.; sections are walked but never added.
	 */
	private void flatten(String path, Object value, Set<String> keys) {
		if (value instanceof Map)
			((Map<?, ?>) value).forEach((key, child) -> flatten(path + key + ".", child, keys));
		else
			keys.add(path);
	}

	@Test
	void flyForSelfPlayerAllAndWorld() {
		assertEquals("[to Bob] " + DENIED, run("Bob: /act fly on"));
		// Granted in mixed case, it still works because StandInPlayer lowers both the grant and
		// the checked node.
		run("perm Bob act.fly.USE", "Bob: /act fly on");
		assertTrue(bob.flight);
		assertEquals("[to Bob] " + DENIED, run("Bob: /act fly off Alice"));
		assertEquals("[to Bob] §2[VipAct] §6Alice changed your flight.\n[to Alice] §2[VipAct] §6You changed the flight of Bob.\n", run("Alice: /act fly off Bob"));
		assertFalse(bob.flight);
		run("Alice: /act fly on all");
		assertTrue(alice.flight && bob.flight);
		// Bob moves first, so only he is in world_nether and Alice keeps flying.
		assertEquals("[to Bob] §2[VipAct] §6Alice changed your flight.\n[to Alice] §2[VipAct] §6You changed the flight of every player in world world_nether.\n", run("move Bob world_nether", "Alice: /act fly off all world_nether"));
		assertTrue(alice.flight);
		assertFalse(bob.flight);
	}

	@Test
	void speedForSelfPlayerAllAndWorldWithTheBuiltNodes() {
		// Values this test fixes: walk s 0.1, n 0.2, f 0.4; fly s 0.05, f 0.2, that is half and
		// double the defaults 0.2 and 0.1.
		run("Alice: /act sc walk f");
		assertEquals(0.4f, alice.walkSpeed);
		assertEquals("[to Bob] §2[VipAct] §6Alice set your fly speed to slow.\n[to Alice] §2[VipAct] §6You changed the fly speed of Bob.\n", run("Alice: /act sc fly s Bob"));
		assertEquals(0.05f, bob.flySpeed);
		// Only Bob is in world_the_end, so Alice keeps 0.4.
		run("move Bob world_the_end", "Alice: /act sc walk s all world_the_end");
		assertEquals(0.1f, bob.walkSpeed);
		assertEquals(0.4f, alice.walkSpeed);
		run("Alice: /act sc fly f all");
		assertEquals(0.2f, alice.flySpeed);
		assertEquals(0.2f, bob.flySpeed);
		// Act.sc.walk.use grants nothing; the next line shows the checked node is Act.sc.walkuse,
		// with no dot before use.
		assertEquals("[to Bob] " + DENIED, run("perm Bob Act.sc.walk.use", "Bob: /act sc walk n"));
		run("perm Bob Act.sc.walkuse", "Bob: /act sc walk n");
		assertEquals(0.2f, bob.walkSpeed);
		assertEquals("[to Bob] " + DENIED, run("Bob: /act sc fly n"));
	}

	@Test
	void guiOpensTheNamedMenu() {
		run("Alice: /act gui");
		assertEquals("VipAct", alice.view.getTitle());
		assertTrue(run("Alice: /act gui SpeedChange", "show Alice").endsWith("menu SpeedChange\n  slot 11: Fly speed [Slow, normal or fast flight]\n  slot 15: Walk speed [Slow, normal or fast walking]\n"));
		assertEquals("[to Bob] " + DENIED, run("Bob: /act gui"));
		assertNull(bob.view);
	}

	@Test
	void menuClicksAreDeniedCloseTheMenuAndRunTheIcon() {
		run("Alice: /act gui");
		// Slot 0 leaves the main menu open, yet the click is still denied.
		assertEquals(Event.Result.DENY, server.click(alice, 0).getResult());
		assertEquals("VipAct", alice.view.getTitle());
		assertEquals(Event.Result.DENY, server.click(alice, 11).getResult());
		assertEquals("Fly", alice.view.getTitle());
		// Slot 11 of the Fly menu turns flight on and closes the menu.
		run("click Alice 11");
		assertTrue(alice.flight);
		assertNull(alice.view);
		run("Alice: /act gui", "click Alice 15", "click Alice 15", "click Alice 15");
		assertEquals(0.4f, alice.walkSpeed);
		assertNull(alice.view);
		run("Alice: /act gui SpeedChange", "click Alice 11", "click Alice 11");
		assertEquals(0.05f, alice.flySpeed);
		assertTrue(run("Alice: /act gui", "click Alice 26").contains("§6 Commands §f"));
	}

	@Test
	void clicksOutsideThePluginsMenusAreLeftAlone() {
		run("Alice: /act gui Fly");
		// Same icon in the same slot as the Fly menu, but in a menu titled Chest.
		StandInServer.Menu chest = new StandInServer.Menu(27, "Chest");
		chest.setItem(11, alice.view.getTopInventory().getItem(11));
		alice.openInventory(chest);
		// DEFAULT means the plug-in left the event alone: no denial, no flight change, no menu
		// swap.
		assertEquals(Event.Result.DEFAULT, server.click(alice, 11).getResult());
		assertEquals("Chest", alice.view.getTitle());
		assertFalse(alice.flight);
	}

	@Test
	void helpOverviewAndPagesBehindTheirNodes() {
		// The overview needs no node, while a page like sc needs act.help.sc.
		assertTrue(run("Bob: /act help").contains("[to Bob] §a[VipAct] §2/act help server - menus, reload and update check\n"));
		assertEquals("[to Bob] " + DENIED, run("Bob: /act help sc"));
		assertTrue(run("perm Bob act.help.sc", "Bob: /act help sc").contains("Act.sc.walkuse"));
		assertTrue(run("Alice: /act help fly").contains("Act.Fly.set.all"));
		assertTrue(run("Alice: /act help server").contains("act.checkupdate"));
		// gui has no help page, and a page takes no further word.
		assertEquals("[to Alice] " + WRONG, run("Alice: /act help gui"));
		assertEquals("[to Alice] " + WRONG, run("Alice: /act help sc fly"));
	}

	@Test
	void errorsGiveOneRedLineAndChangeNothing() {
		assertEquals("[to Alice] §c[VipAct] That player is not online.\n", run("Alice: /act fly on Nobody"));
		assertEquals("[to Alice] §c[VipAct] That world does not exist.\n", run("Alice: /act fly on all nowhere"));
		assertEquals("[to Alice] §c[VipAct] That player is not online.\n", run("Alice: /act sc walk f Nobody"));
		assertEquals("[to Alice] §c[VipAct] That world does not exist.\n", run("Alice: /act sc fly f all nowhere"));
		// Unknown words, extra or missing arguments and an unknown menu each get the WRONG line
		// alone; the last argument names the failing case.
		for (String wrong : new String[] { "fly up", "fly on Bob world", "fly", "sc walk x", "sc fly f Bob world", "sc run f", "sc walk", "gui Nope", "jump" })
			assertEquals("[to Alice] " + WRONG, run("Alice: /act " + wrong), wrong);
		// Nothing above changed a player: flight off, speeds at the defaults, no menu open.
		assertFalse(alice.flight || bob.flight);
		assertEquals(0.2f, alice.walkSpeed);
		assertEquals(0.1f, bob.flySpeed);
		assertNull(alice.view);
	}

	private static final String CHECKING = "[to Alice] §2[VipAct] §aChecking for updates...\n";

	@Test
	void updateSaysNewerSameOrOlder() throws IOException {
		publish("1.3.1");
		// 1.3.1 is newer than 1.3.0, so three lines name both.
		assertEquals(CHECKING + "[to Alice] §2[VipAct] §aA new version, 1.3.1, is out.\n[to Alice] §2[VipAct] §aThis server runs version 1.3.0\n[to Alice] §2[VipAct] §aDownload it from the plug-in page.\n", run("Alice: /act update"));
		publish("1.3.0");
		assertEquals(CHECKING + "[to Alice] §2[VipAct] §aVipAct is up to date.\n", run("Alice: /act update"));
		publish("1.2.9");
		// 1.2.9 is older than the running 1.3.0, so the server is reported ahead.
		assertEquals(CHECKING + "[to Alice] §2[VipAct] §aThis server runs version 1.3.0\n[to Alice] §2[VipAct] §awhich is ahead of the latest release, 1.2.9\n", run("Alice: /act update"));
		assertEquals("[to Bob] " + DENIED, run("Bob: /act update"));
	}

	@Test
	void aSilentUpdateHostHoldsUpNeitherJoinNorCommand() throws IOException {
		// Nothing ever answers on this bound socket, so a check against it waits; both lines must
		// still return within 5 seconds.
		try (ServerSocket silent = new ServerSocket(0)) {
			System.setProperty("act.update.url", "http://127.0.0.1:" + silent.getLocalPort() + "/servermods/files?projectIds=297544");
			assertTimeoutPreemptively(Duration.ofSeconds(5), () -> server.line("join Carol op"));
			assertTimeoutPreemptively(Duration.ofSeconds(5), () -> server.line("Alice: /act update"));
		}
	}

	@Test
	void onlyOperatorsGetTheCheckOnJoinAndOnlyWhenVersionsDiffer() throws IOException {
		publish("1.4.0");
		// Carol is an operator and 1.4.0 is newer, so her join brings the three new-version lines.
		assertEquals("[to Carol] §2[VipAct] §aA new version, 1.4.0, is out.\n[to Carol] §2[VipAct] §aThis server runs version 1.3.0\n[to Carol] §2[VipAct] §aDownload it from the plug-in page.\n", run("join Carol op"));
		assertEquals("", run("join Dave"));
		publish("1.3.0");
		// Equal versions: even an operator's join prints nothing.
		assertEquals("", run("join Erin op"));
	}
}
