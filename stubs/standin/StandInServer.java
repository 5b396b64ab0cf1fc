// Stand-in for the Bukkit server, the host that loads WarCrates (the Minecraft server is not
// rebuilt). It loads the plugin that plugin.yml on the classpath names, routes commands, fires
// events, runs the scheduler, and is driven from its console: one line of standard input each
// (see README). Whatever reaches anyone is printed, one line each, saying who got it.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, ConsoleCommandSender {
	private static final List<String> ACTIONS = Arrays.asList("hold", "place", "break", "click", "leftclick", "quit", "kick");
	private final File folder;
	private final World world = new StandInWorld("world");
	private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
	private JavaPlugin plugin;
	private Collection<?> commands;

	/** A server whose plugins/ folder lies under the given folder, with the world "world". */
	public StandInServer(File folder){
		this.folder = folder;
		Bukkit.setServer(this);
	}

	public static void print(String who, String what){
		System.out.println("[" + who + "] " + what);
	}

	private static Map<?, ?> yaml(InputStream in) throws Exception {
		try {
			return (Map<?, ?>) new Yaml().load(in);
		} finally {
			in.close();
		}
	}

	/** Creates the main class that plugin.yml names, gives it plugins/<name>/ and enables it. */
	public void enable() throws Exception {
		Map<?, ?> yml = yaml(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		commands = ((Map<?, ?>) yml.get("commands")).keySet();
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		plugin.init(this, (String) yml.get("name"), new File(folder, "plugins/" + yml.get("name")));
		print("console", "Enabling " + plugin.getName());
		plugin.onEnable();
	}

	/** Disables the plugin, then drops its listeners and tasks. */
	public void disable(){
		print("console", "Disabling " + plugin.getName());
		plugin.onDisable();
		HandlerList.unregisterAll();
		BukkitRunnable.cancelAll();
	}

	/** One console line, as the README lists them. */
	public void handle(String line){
		String[] w = line.trim().split("\\s+");
		try {
			if (w[0].isEmpty()) return;
			if (w[0].equals("join")){
				players.put(w[1], new StandInPlayer(w[1], world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), w.length > 5 && w[5].equals("op")));
				print("console", w[1] + " joined world at " + w[2] + " " + w[3] + " " + w[4] + (w.length > 5 ? " as " + w[5] : ""));
			} else if (w[0].equals("wait")){
				for (long t = 20 * Long.parseLong(w[1]); t > 0; t--) BukkitRunnable.tick();
			} else if (w.length > 1 && (w[1].startsWith("/") || ACTIONS.contains(w[1]))){
				StandInPlayer p = players.get(w[0]);
				if (p == null) print("console", "No player " + w[0] + " is online");
				else if (w[1].startsWith("/")) dispatchCommand(p, line.substring(line.indexOf('/') + 1).trim());
				else act(p, w);
			} else {
				dispatchCommand(this, line.trim());
			}
		} catch (RuntimeException e) {
			print("console", "Malformed line '" + line.trim() + "': " + e);
		}
	}

	private void act(StandInPlayer p, String[] w){
		if (w[1].equals("hold")){
			p.getInventory().setItem(0, item(w));
			print("console", p.getName() + " holds " + p.getItemInHand());
		} else if (w[1].equals("quit") || w[1].equals("kick")){
			callEvent(w[1].equals("quit") ? new PlayerQuitEvent(p) : new PlayerKickEvent(p));
			players.remove(p.getName());
			print("console", p.getName() + " left the game");
		} else {
			Block b = world.getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
			if (w[1].equals("place")){
				// The block takes the held item's type before the event and keeps it even if a
				// listener cancels the event, whereas Bukkit undoes a cancelled placement.
				b.setType(p.getItemInHand().getType());
				callEvent(new BlockPlaceEvent(b, p));
			} else if (w[1].equals("break")){
				callEvent(new BlockBreakEvent(b, p));
				// The block turns to air even when a listener cancels the event, where Bukkit
				// would leave it standing.
				b.setType(Material.AIR);
			} else {
				PlayerInteractEvent e = new PlayerInteractEvent(p, w[1].equals("click") ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK, b);
				callEvent(e);
				if (!e.isCancelled() && e.getAction() == Action.RIGHT_CLICK_BLOCK && b.getType() == Material.CHEST)
					p.receive("opened a chest holding " + Arrays.asList(((StandInBlock) b).getBlockInventory().getContents()));
			}
		}
	}

	/** MATERIAL [AMOUNT] [ENCHANTMENT:LEVEL | name:TEXT | lore:TEXT | page:TEXT | title:TEXT | author:TEXT ...] */
	private static ItemStack item(String[] w){
		boolean amount = w.length > 3 && w[3].matches("\\d+");
		ItemStack s = new ItemStack(Material.getMaterial(w[2].toUpperCase()), amount ? Integer.parseInt(w[3]) : 1);
		StandInItemMeta meta = new StandInItemMeta();
		boolean hasMeta = s.getType() == Material.ENCHANTED_BOOK;
		for (int i = amount ? 4 : 3; i < w.length; i++){
			String k = w[i].substring(0, w[i].indexOf(':')), v = w[i].substring(w[i].indexOf(':') + 1);
			hasMeta |= !k.equals(k.toUpperCase());
			if (k.equals("name")) meta.setDisplayName(v);
			else if (k.equals("lore")) meta.getLore().add(v);
			else if (k.equals("page")) meta.getPages().add(v);
			else if (k.equals("title")) meta.setTitle(v);
			else if (k.equals("author")) meta.setAuthor(v);
			else if (s.getType() == Material.ENCHANTED_BOOK) meta.addStoredEnchant(enchantment(k), Integer.parseInt(v), true);
			else s.addUnsafeEnchantment(enchantment(k), Integer.parseInt(v));
		}
		if (hasMeta) s.setItemMeta(meta);
		return s;
	}

	private static Enchantment enchantment(String name){
		Enchantment e = Enchantment.getByName(name);
		if (e == null) throw new IllegalArgumentException("no enchantment " + name);
		return e;
	}

	/** The HandlerList of an event class, from its static getHandlerList. */
	private static HandlerList handlers(Class<?> event) throws Exception {
		return (HandlerList) event.getMethod("getHandlerList").invoke(null);
	}

	private void callEvent(Object event){
		try {
			handlers(event.getClass()).call(event);
		} catch (Exception e) {
			print("console", "Could not pass " + event.getClass().getSimpleName() + " to " + plugin.getName() + ": " + cause(e));
		}
	}

	private static Throwable cause(Throwable t){
		return t.getCause() != null ? cause(t.getCause()) : t;
	}

	public PluginManager getPluginManager(){
		return this;
	}

	public void registerEvents(Listener listener, Plugin owner){
		// Only public methods are scanned, and a handler with no parameter makes registration
		// throw, whereas Bukkit also registers non-public handlers and logs and skips malformed
		// ones.
		for (Method m : listener.getClass().getMethods())
			if (m.isAnnotationPresent(EventHandler.class)){
				try {
					handlers(m.getParameterTypes()[0]).register(listener, m);
				} catch (Exception e) {
					throw new IllegalArgumentException(e);
				}
			}
	}

	/** A plugin whose plugin.yml is on the classpath counts as enabled (ProtocolLib's own enable needs a real server). */
	public boolean isPluginEnabled(String name){
		try {
			for (URL u : Collections.list(getClass().getClassLoader().getResources("plugin.yml")))
				if (name.equals(yaml(u.openStream()).get("name"))) return true;
		} catch (Exception e) {
			print("console", "Cannot read plugin.yml: " + e);
		}
		return false;
	}

	public int broadcastMessage(String message){
		print("broadcast", message);
		return players.size();
	}

	/** A command of the plugin's plugin.yml goes to the plugin; any other is the game's, reported as run. */
	public boolean dispatchCommand(CommandSender sender, String commandLine){
		String[] words = commandLine.split(" ");
		// A command that plugin.yml does not list is only printed as run and counted as handled,
		// while a Bukkit server would look it up among its own and other plugins' commands.
		if (!commands.contains(words[0].toLowerCase())){
			print(sender.getName() + " runs", commandLine);
			return true;
		}
		try {
			return plugin.onCommand(sender, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (Exception e) {
			sender.sendMessage("\u00A7cAn internal error occurred while attempting to perform this command");
			print("console", "Error in command '" + commandLine + "': " + cause(e));
			return true;
		}
	}

	public ConsoleCommandSender getConsoleSender(){
		return this;
	}

	public Collection<? extends Player> getOnlinePlayers(){
		return new ArrayList<Player>(players.values());
	}

	public String getBukkitVersion(){
		// A fixed version string is reported, whatever classes are loaded.
		return "1.12.2-R0.1-SNAPSHOT";
	}

	public World getWorld(String name){
		return world.getName().equals(name) ? world : null;
	}

	public String getName(){
		return "CONSOLE";
	}

	public void sendMessage(String message){
		print("console", message);
	}

	public boolean hasPermission(String name){
		return true;
	}

	/** Starts the server in the working folder and reads console lines until stop or the end of input. */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		StandInServer server = new StandInServer(new File("."));
		server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ){
			if (System.console() == null) System.out.println("> " + line);
			server.handle(line);
		}
		server.disable();
	}
}
