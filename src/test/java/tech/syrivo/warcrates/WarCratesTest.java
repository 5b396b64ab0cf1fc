/*
 * JUnit tests that run WarCrates inside a StandInServer and judge it only by what it prints to
 * System.out, the block types in world "world" and the YAML files in plugins/WarCrates under a
 * temporary root. capture points System.out at one shared buffer before any server exists. start
 * writes any requested config keys, then builds and enables a server, and run feeds console lines
 * to it. release disables whatever server is left and restores System.out. restart disables and
 * starts again over the same folder, so tests see what survives on disk.
 */
package tech.syrivo.warcrates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/**
 * Each job driven through the stand-in server's console, as a user drives it: the plugin is loaded
 * from plugin.yml, commands and clicks reach it through the server, time passes through its scheduler.
 */
public class WarCratesTest {
	/**
	 * A fresh root per test, so files never leak between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * start and run reset this buffer, so each returns only what its own step printed.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	private StandInServer server;
	private File data;

	@Before
	public void capture() throws Exception {
		// Autoflush puts each println in the buffer at once; UTF-8 matches text(), so the § codes
		// survive.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		data = new File(tmp.getRoot(), "plugins/WarCrates");
	}

	@After
	public void release(){
		// Disabling first keeps shutdown output in the buffer.
		if (server != null) server.disable();
		System.setOut(stdout);
	}

	/** Starts the server, config.yml first set as given (key, value, ...); gives what enabling printed. */
	private String start(Object... settings) throws Exception {
		if (settings.length > 0){
			File f = new File(data, "config.yml");
			// The bundled default is copied first so the settings change a full config; Files.copy
			// throws if the target exists, hence the check.
			if (!f.exists()){
				data.mkdirs();
				Files.copy(getClass().getResourceAsStream("/config.yml"), f.toPath());
			}
			YamlConfiguration c = YamlConfiguration.loadConfiguration(f);
			// Key, value pairs: start("max-crates", 2, "max-items", 1) sets two keys, at i = 0 and
			// i = 2.
			for (int i = 0; i < settings.length; i += 2) c.set((String) settings[i], settings[i + 1]);
			c.save(f);
		}
		out.reset();
		server = new StandInServer(tmp.getRoot());
		server.enable();
		return text();
	}

	private String restart(Object... settings) throws Exception {
		// The new server loads what the old one saved in data.
		server.disable();
		return start(settings);
	}

	/** Runs console lines; gives what they printed. */
	private String run(String... lines) throws Exception {
		out.reset();
		for (String l : lines) server.handle(l);
		return text();
	}

	private String text() throws Exception {
		return out.toString("UTF-8");
	}

	private static int count(String s, String part){
		// Limit -1 keeps trailing empty pieces, so a match at the very end counts: "a dropped b
		// dropped" splits into three pieces, giving 2.
		return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	private Material block(int x){
		return Bukkit.getWorld("world").getBlockAt(x, 64, 0).getType();
	}

	private YamlConfiguration file(String name){
		// Read from disk on each call, so it shows what the plugin last saved.
		return YamlConfiguration.loadConfiguration(new File(data, name));
	}

	/** alice (op) marks crate spots at x = 0, 2, 4 ... on y 64, z 0. */
	private void spots(int n) throws Exception {
		// spots(3) marks x = 0, 2 and 4; the second edit turns edit mode off.
		run("join alice 0 64 0 op", "alice /wc edit");
		for (int i = 0; i < n; i++) run("alice place " + 2 * i + " 64 0");
		run("alice /wc edit");
	}

	@Test
	public void enableWritesDefaultsLoadsFilesAndDisableRemovesCrates() throws Exception {
		String s = start();
		assertTrue(s.contains("Thank you for downloading WarCrates!"));
		assertEquals(5, file("config.yml").getInt("max-items"));
		assertEquals("FLAME", file("config.yml").getString("particles.type"));
		assertEquals("&cAn event is not running!", file("messages.yml").getString("event-not-running"));
		spots(1);
		run("alice hold APPLE 3", "alice /wc additem 100", "wc addcommand 100 say @p");
		restart();
		s = run("join alice 0 64 0", "wc start", "alice click 0 64 0");
		assertTrue(s.contains("[CONSOLE runs] say alice"));
		assertTrue(s.contains("dropped APPLE x3 at 0 64 0"));
		run("wc start");
		assertEquals(Material.CHEST, block(0));
		// Nulling server stops release from disabling twice; the live crate goes without its
		// contents being dropped.
		server.disable();
		server = null;
		assertEquals(Material.AIR, block(0));
		assertTrue(text().contains("The event has ended."));
		assertFalse(text().contains("dropped"));
	}

	@Test
	public void helpPage() throws Exception {
		start();
		assertTrue(run("wc").contains("/wc additem <chance> §7- Add an item to the crate Item Pool"));
	}

	@Test
	public void additemStoresTheHeldStackAndBoundsItsChance() throws Exception {
		start();
		run("join alice 0 64 0 op", "join bob 0 64 0", "alice hold DIAMOND 7");
		assertTrue(run("alice /wc additem 150").contains("[to alice] :§4§lWarCrates§f: §aAdded §bDIAMOND §ato the Item Pool!"));
		// Stored chances: 150 becomes 100, -30 becomes 30, and 0.5 stays.
		run("alice /wc additem -30", "alice /wc additem 0.5");
		YamlConfiguration items = file("items.yml");
		assertEquals("DIAMOND", items.getString("items.0.type"));
		assertEquals(7, items.getInt("items.0.amount"));
		assertEquals(100.0, items.getDouble("items.0.chance"), 0);
		assertEquals(30.0, items.getDouble("items.1.chance"), 0);
		assertEquals(0.5, items.getDouble("items.2.chance"), 0);
		assertTrue(run("bob /wc additem 5").contains("You don't have permission to do that!"));
		assertTrue(run("wc additem 5").contains("You must be a player to do that!"));
		assertTrue(run("alice /wc additem").contains("Invalid command!"));
		run("alice hold AIR");
		assertTrue(run("alice /wc additem 5").contains("Please hold something in your main hand"));
		// Refused calls add nothing, so index 3 stays free.
		assertFalse(file("items.yml").contains("items.3"));
	}

	@Test
	public void addcommandDropsTheSlashAndEntersThePool() throws Exception {
		start();
		// The slash is dropped and the stored command keeps a trailing space, hence the two
		// spaces.
		assertTrue(run("wc addcommand 40 /give @p diamond 1").contains("Added §cgive @p diamond 1  §ato the Item Pool!"));
		assertEquals("give @p diamond 1 ", file("commands.yml").getString("commands.0.command"));
		assertEquals(40.0, file("commands.yml").getDouble("commands.0.chance"), 0);
		spots(1);
		assertTrue(run("wc start").contains("The event has started!"));
	}

	@Test
	public void editModeMarksSpotsAndRestoresTheInventory() throws Exception {
		data.mkdirs();
		// A spot in a world named nether; the one key expected after editing shows it is not
		// written back.
		Files.write(new File(data, "locations.yml").toPath(), "'0': {w: nether, x: 5.0, y: 64.0, z: 5.0}\n".getBytes("UTF-8"));
		start();
		run("join alice 0 64 0 op", "alice hold BREAD 4", "alice /wc edit");
		assertTrue(run("alice place 0 64 0", "alice place 2 64 0").contains("Crate location added!"));
		assertTrue(run("alice break 2 64 0").contains("Crate location removed."));
		assertTrue(run("alice /wc edit").contains("EDIT MODE: §cOFF"));
		// Edit mode takes the inventory and gives the bread back when it ends.
		assertEquals(Material.BREAD, ((org.bukkit.entity.Player) Bukkit.getOnlinePlayers().iterator().next()).getItemInHand().getType());
		assertEquals(Material.AIR, block(0));
		assertEquals(1, file("locations.yml").getKeys(false).size());
		restart();
		run("join alice 0 64 0 op", "alice /wc edit");
		assertEquals(Material.DIAMOND_BLOCK, block(0));
		// Quitting mid-edit still saves the spot and clears its marker; a kick does the same
		// below.
		run("alice place 4 64 0", "alice quit");
		assertEquals(Material.AIR, block(4));
		assertEquals(2, file("locations.yml").getKeys(false).size());
		run("join alice 0 64 0 op", "alice /wc edit", "alice break 4 64 0", "alice kick");
		assertEquals(1, file("locations.yml").getKeys(false).size());
		run("join alice 0 64 0 op");
		// ON again shows that quit and kick both ended edit mode.
		assertTrue(run("alice /wc edit").contains("EDIT MODE: §eON"));
	}

	@Test
	public void startPlacesUpToMaxCratesEachWithUpToMaxItems() throws Exception {
		// Three spots but max-crates 2 gives chests at x 0 and 2 only; max-items 1 gives one drop.
		start("max-crates", 2, "max-items", 1);
		run("join alice 0 64 0 op");
		// Spots are checked before items.
		assertTrue(run("wc start").contains("You must add at least one crate location"));
		spots(3);
		assertTrue(run("wc start").contains("You must add at least one crate item"));
		run("alice hold APPLE", "alice /wc additem 100", "alice hold BREAD", "alice /wc additem 100", "alice hold STONE", "alice /wc additem 0");
		assertTrue(run("wc start").contains("[broadcast] :§4§lWarCrates§f: §e§lThe event has started!"));
		assertTrue(run("wc start").contains("An event is already running!"));
		assertEquals(Material.CHEST, block(0));
		assertEquals(Material.CHEST, block(2));
		assertEquals(Material.AIR, block(4));
		String s = run("alice click 0 64 0");
		assertEquals(1, count(s, "dropped"));
		assertFalse(s.contains("STONE"));
	}

	@Test
	public void clickingACrateRewardsAnnouncesAndEndsTheEvent() throws Exception {
		start();
		spots(7);
		// Every entry is at chance 0: the expected output still drops the apple but never runs the
		// command.
		run("alice hold APPLE", "alice /wc additem 0", "wc addcommand 0 say never", "join bob 0 64 0", "wc start");
		String s = run("bob click 0 64 0");
		assertTrue(s.contains("[world] firework launched at 0 64 0: effects=[BALL_LARGE YELLOW] power=0"));
		assertTrue(s.contains("[world] dropped APPLE x1 at 0 64 0"));
		assertFalse(s.contains("never") || s.contains("broadcast") || s.contains("opened"));
		// Seven crates, two found, so 5 remain; the first find was not announced.
		assertTrue(run("bob click 2 64 0").contains("§cbob §efound a crate! There are §c5 §ecrates remaining."));
		run("bob click 4 64 0", "bob click 6 64 0", "bob click 8 64 0", "bob click 10 64 0");
		// A left click counts too; the seventh find ends the event.
		s = run("bob leftclick 12 64 0");
		assertTrue(s.contains("There are §c0 §ecrates remaining.") && s.contains("The event has ended."));
		// With interval-announce off even the first find is announced, 7 - 1 = 6 left.
		restart("interval-announce", false, "firework.enabled", false);
		run("wc reset", "wc addcommand 100 give @p gold", "join bob 0 64 0", "wc start");
		s = run("bob click 0 64 0");
		assertTrue(s.contains("[CONSOLE runs] give bob gold"));
		assertTrue(s.contains("There are §c6 §ecrates remaining."));
		assertFalse(s.contains("firework") || s.contains("dropped"));
	}

	@Test
	public void stopEmptiesAndRemovesTheCrates() throws Exception {
		start();
		assertTrue(run("wc stop").contains("An event is not running!"));
		spots(1);
		run("alice hold APPLE", "alice /wc additem 100", "wc start");
		String s = run("wc stop");
		assertTrue(s.contains("[broadcast] :§4§lWarCrates§f: §e§lThe event has ended."));
		// Stop removes the chest without dropping the apple.
		assertFalse(s.contains("dropped"));
		assertEquals(Material.AIR, block(0));
	}

	@Test
	public void timeShowsHoursAndMinutes() throws Exception {
		// In seconds: 5430 - 1 = 5429 left; 5429 / 3600 = 1 h, the remaining 1829 / 60 = 30 m, and
		// the 29 s are not shown.
		start("interval-start", 5430);
		assertTrue(run("wait 1", "wc time").contains("An event is starting in §c1h 30m§e!"));
	}

	@Test
	public void resetEmptiesFilesAndPool() throws Exception {
		start();
		spots(1);
		run("alice hold APPLE", "alice /wc additem 100", "wc addcommand 100 say hi");
		assertTrue(run("wc reset").contains("The Item Pool was reset!"));
		// Both pool files lose their whole section.
		assertFalse(file("items.yml").contains("items") || file("commands.yml").contains("commands"));
		assertTrue(run("wc start").contains("You must add at least one crate item"));
	}

	@Test
	public void reloadAppliesTheConfigOnDisk() throws Exception {
		start();
		spots(2);
		run("alice hold APPLE", "alice /wc additem 100");
		YamlConfiguration c = file("config.yml");
		// Changed behind the running plugin; only wc reload applies it, so just x 0 gets a chest.
		c.set("max-crates", 1);
		c.save(new File(data, "config.yml"));
		assertTrue(run("wc reload").contains("Configuration reloaded"));
		run("wc start");
		assertEquals(Material.CHEST, block(0));
		assertEquals(Material.AIR, block(2));
	}

	@Test
	public void donationNoticeCanBeTurnedOff() throws Exception {
		start();
		assertTrue(run("wc iDontWantToDonate").contains("The donation message has been disabled"));
		// Saved in config.yml, which the next enable reads.
		assertTrue(file("config.yml").getBoolean("no-donation"));
		assertFalse(restart().contains("Thank you for downloading"));
	}

	@Test
	public void countdownWarnsStartsWhenReadyAndRestarts() throws Exception {
		start();
		run("join alice 0 64 0 op", "alice hold APPLE", "alice /wc additem 100");
		// A 12-second countdown needing 2 players; the pool item is already on disk.
		restart("interval-start", 12, "min-players", 2);
		run("join alice 0 64 0 op");
		assertFalse(run("wait 12").contains("broadcast"));
		run("join bob 0 64 0");
		// Two players now: the 10-second warning comes, but with no spots the event does not start
		// and the countdown runs again.
		String s = run("wait 13");
		assertTrue(s.contains("An event is starting in §c10 seconds§e!"));
		assertFalse(s.contains("The event has started!"));
		assertTrue(run("wait 13").contains("10 seconds"));
		spots(1);
		// With a spot marked, the next second starts the event.
		assertTrue(run("wait 1").contains("The event has started!"));
		assertEquals(Material.CHEST, block(0));
	}

	@Test
	public void particlesReachNearPlayersUntilTheEventTimesOut() throws Exception {
		start("interval-event", 2, "particles.amount", 7, "particles.type", "HEART");
		spots(2);
		run("alice hold APPLE", "alice /wc additem 100", "join bob 100 64 0", "wc start");
		String s = run("wait 1");
		// Particles sit at the block centre, x and z + 0.5; bob at x 100 is too far to get any.
		assertTrue(s.contains("[to alice] particles HEART x7 at 0.5 64.0 0.5"));
		assertFalse(s.contains("to bob"));
		run("alice click 0 64 0");
		// The found crate stops emitting, leaving one.
		assertEquals(1, count(run("wait 1"), "particles"));
		// Two seconds after start the event times out.
		assertTrue(run("wait 1").contains("The event has ended."));
		run("wc start");
		// A new event restores both crates.
		assertEquals(2, count(run("wait 1"), "particles"));
	}

	@Test
	public void messagesFileTextsAreUsedAndCompleted() throws Exception {
		start();
		YamlConfiguration m = file("messages.yml");
		m.set("event-not-running", "&9Nothing &lon");
		m.set("command-added", null);
		m.save(new File(data, "messages.yml"));
		restart();
		// Text comes from messages.yml with & turned into §.
		assertTrue(run("wc stop").contains("[console] :§4§lWarCrates§f: §9Nothing §lon"));
		// The removed key is filled in again with its default on enable.
		assertEquals("&aAdded &c%COMMAND% &ato the Item Pool!", file("messages.yml").getString("command-added"));
	}

	@Test
	public void poolSurvivesARestartUpToTheFirstMissingIndex() throws Exception {
		start();
		spots(1);
		// After the material come the amount, enchantment:level pairs, name and lore, and for
		// books the page, title and author.
		run("alice hold DIAMOND_SWORD 1 DAMAGE_ALL:5 name:Lucky lore:Shiny", "alice /wc additem 100",
				"alice hold WRITTEN_BOOK page:Hello title:Tale author:Ann", "alice /wc additem 100",
				"alice hold ENCHANTED_BOOK DURABILITY:3", "alice /wc additem 100",
				"alice hold BREAD", "alice /wc additem 100", "alice hold APPLE", "alice /wc additem 100",
				"wc addcommand 100 say one", "wc addcommand 100 say two", "wc addcommand 100 say three");
		YamlConfiguration items = file("items.yml"), commands = file("commands.yml");
		// Deletes items.3 (bread) and commands.1 (say two).
		items.set("items.3", null);
		items.save(new File(data, "items.yml"));
		commands.set("commands.1", null);
		commands.save(new File(data, "commands.yml"));
		restart();
		String s = run("join alice 0 64 0", "wc start", "alice click 0 64 0");
		assertTrue(s.contains("dropped DIAMOND_SWORD x1 {DAMAGE_ALL=5} name=Lucky lore=[Shiny] at"));
		assertTrue(s.contains("dropped WRITTEN_BOOK x1 title=Tale author=Ann pages=[Hello] at"));
		assertTrue(s.contains("dropped ENCHANTED_BOOK x1 stored={DURABILITY=3} at"));
		assertTrue(s.contains("say one"));
		// Loading stops at the first gap: the apple at items.4 and say three at commands.2 are
		// lost.
		assertFalse(s.contains("APPLE") || s.contains("say three"));
	}
}
