/*
 * Runs the crate event plugin: on enable it reads the config options, loads the item and command
 * pools from their data files into maps, and schedules a start task that repeats once per second.
 * The /wc handler adds pool entries (writing both the data file and the map), toggles per-player
 * edit sessions, starts or stops events, and resets both pools. Starting an event places a chest
 * at each saved location up to the crate cap and fills it by rolling each pool item's chance.
 * Stopping empties and removes those chests. The isActive flag is shared by both paths so neither
 * runs twice in a row.
 */
package tech.syrivo.warcrates;

import com.comphenix.protocol.wrappers.EnumWrappers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

import tech.syrivo.warcrates.files.Commands;
import tech.syrivo.warcrates.files.Items;

/**
 * Main plugin class; the other classes read its pools, locations, messages and config values
 * through the getters below.
 */
public class WarCrates extends JavaPlugin{
	
	//Data files and runtime state
	private Items items;
	private Commands commands;
	private Messages msg;
	private Locations loc;
	/**
	 * Item pool: each stack maps to its drop chance as a percentage, where 30 means a 30% roll per
	 * chest.
	 */
	private HashMap<ItemStack, Double> itemstacks;
	/**
	 * Command pool: each command string, stored without a leading slash, maps to its chance as
	 * entered.
	 */
	private HashMap<String, Double> cmds;
	/**
	 * Players currently in edit mode, each with the listener that was registered for their
	 * session.
	 */
	private HashMap<Player, Edit> edits;
	
	//Config options
	private boolean noDonation;
	private boolean intervalAnnounce;
	private int maxItems, intervalStart, duration, minPlayers, maxCrates;
	private boolean pEnable;
	private int pAmount;
	private EnumWrappers.Particle pType;
	private boolean fireworkEnabled;
	private FireworkEffect.Type fireworkType;
	
	/**
	 * True between startEvent and stopEvent; both methods check it first, so repeated calls do
	 * nothing.
	 */
	private boolean isActive;
	/**
	 * Kept so /wc time can ask it for the seconds left before the next event.
	 */
	private StartTask task;
	/**
	 * Both flags must be set before anything reads them: isProtocolLib before loadConfig,
	 * isOldGameVersion before getItemInHand.
	 */
	private boolean isOldGameVersion, isProtocolLib;
	
	public void onEnable(){
		saveDefaultConfig();
		reloadConfig();
		
		// Must come before loadConfig, because the particle settings are only read when
		// ProtocolLib is enabled.
		isProtocolLib = this.getServer().getPluginManager().isPluginEnabled("ProtocolLib");
		
		// The data objects below do not exist yet at this point, so loadConfig may touch only the
		// config file.
		loadConfig();
		
		//Initialize several of the objects and variables we need
		isActive = false;
		items = new Items(this);
		commands = new Commands(this);
		msg = new Messages(this);
		loc = new Locations(this);
		itemstacks = new HashMap<ItemStack, Double>();
		cmds = new HashMap<String, Double>();
		edits = new HashMap<Player, Edit>();
		
		//Determine if server version is 1.9+ so we can adjust methods accordingly
    	String v = Bukkit.getBukkitVersion();
    	// Substring test on the Bukkit version string, so for example "1.8.8-R0.1-SNAPSHOT"
    	// selects the single-hand item API.
    	if(v.contains("1.7") || (v.contains("1.8"))){
    		isOldGameVersion = true;
    	} else {
    		isOldGameVersion = false;
    	}
    	
    	//Load items + commands
    	loadItems();
    	// Both loaders need the Items and Commands objects created above.
    	loadCommands();
    	
    	//If the donation message has not been disabled, print the message
    	if(!getNoDonation()){
    		this.getLogger().log(Level.INFO, "\n====================================\nThank you for downloading WarCrates!\n"
    				+ "This plugin was created to bring crate\nfunctionality to servers everywhere, for\nfree. If you like using WarCrates,\nplease consider a donation to the\n"
    				+ "developer. Donations show that you\nappreciate the plugin, and that you\nwould like to see it maintained in\nthe future. You can send a donation\nof any size by visiting the following\n"
    				+ "website: https://donate.example\n\nUse '/wc iDontWantToDonate' to\ndisable this message from appearing\nin the future.\n====================================");
    	}
    	//Begin the 'start' task
		task = new StartTask(this);
		// Waits 20 ticks, then runs every 20 ticks, which is about once per second on a server
		// running at full speed.
		task.runTaskTimer(this, 20L, 20L);
	}
	
	/**
	 * stopEvent returns at once when no event is active, so disabling an idle plugin changes
	 * nothing.
	 */
	public void onDisable(){
		//If the plugin is disabled while an event is running, remove the crates
		stopEvent();
	}
	
	public HashMap<ItemStack, Double> getItemstacks(){
		return itemstacks;
	}
	
	public HashMap<String, Double> getCommands(){
		return cmds;
	}
	
	public boolean isActive(){
		return isActive;
	}
	
	public boolean isPLIB(){
		return isProtocolLib;
	}
	
	public HashMap<Player, Edit> getEdits(){
		return edits;
	}
	
	public Locations getLoc(){
		return loc;
	}
	
	public Messages getMsg(){
		return msg;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		//Primary command from which all others flow
		if(cmd.getName().equalsIgnoreCase("wc")){
			// With no arguments the sender gets the help list instead of an error.
			if(args.length == 0) {
				sender.sendMessage("\u00A7c==\u00A74==\u00A7c==\u00A74==\u00A7c==\u00A74==\u00A7c==\u00A74== \u00A7f[\u00A74\u00A7lWarCrates\u00A7f] \u00A7c==\u00A74==\u00A7c==\u00A74==\u00A7c==\u00A74==\u00A7c==\u00A74==");
				sender.sendMessage("\u00A7e/wc additem <chance> \u00A77- Add an item to the crate Item Pool");
				sender.sendMessage("\u00A7e/wc addcommand <chance> <command> \u00A77- Add a command to the Item Pool");
				sender.sendMessage("\u00A7e/wc edit \u00A77- Add/Remove Crate spawn locations");
				sender.sendMessage("\u00A7e/wc start \u00A77- Start an event");
				sender.sendMessage("\u00A7e/wc stop \u00A77- Stop an event");
				sender.sendMessage("\u00A7e/wc time \u00A77- View the time left until the next event");
				sender.sendMessage("\u00A7e/wc reload \u00A77- Reload config.yml from file");
				sender.sendMessage("\u00A7e/wc reset \u00A77- Reset the Item Pool, removing all items");
				sender.sendMessage("\n\u00A75Created by \u00A7lExampleAuthor\n\u00A75\u00A7ohttp://author.example");
				sender.sendMessage("\u00A7c==\u00A74==\u00A7c==\u00A74==\u00A7c==\u00A74==\u00A7c==\u00A74== \u00A7f[\u00A74\u00A7lWarCrates\u00A7f] \u00A7c==\u00A74==\u00A7c==\u00A74==\u00A7c==\u00A74==\u00A7c==\u00A74==");
			} else if(args[0].equalsIgnoreCase("additem")){
				if(sender.hasPermission("warcrates.additem")){
					if(args.length == 2){
						if(sender instanceof Player){
							// The held stack is checked here and read again inside addItem, so
							// both reads see the same hand.
							ItemStack hand = getItemInHand((Player) sender);
							if(hand.getType() != Material.AIR){
								double chance;
								try{
									chance = Double.parseDouble(args[1]);
								} catch(NumberFormatException e){
									sender.sendMessage(msg.wrongCommand());
									return true;
								}
								// The square root of the square is the absolute value, so -30
								// becomes 30; after that the chance is capped, so 150 becomes 100.
								chance = Math.sqrt(chance*chance);
								if(chance > 100){
									chance = 100;
								}
								// addItem stores the item in the first free slot from 0 to 49;
								// when all 50 are taken the confirmation below is still sent.
								addItem((Player) sender, chance);
								sender.sendMessage(msg.itemAdded(hand.getType().toString()));
							} else{
								sender.sendMessage("§cPlease hold something in your main hand");
							}
						} else{
							sender.sendMessage(msg.mustBePlayer());
						}
					} else{
						sender.sendMessage(msg.wrongCommand());
					}
				} else{
					sender.sendMessage(msg.noPermission());
				}
			} else if(args[0].equalsIgnoreCase("addcommand")){
				if(sender.hasPermission("warcrates.addcommand")){
					if(args.length >= 3){
						double chance;
						try{
							chance = Double.parseDouble(args[1]);
						} catch(NumberFormatException e){
							sender.sendMessage(msg.wrongCommand());
							return true;
						}
						// Joins every argument from index 2 on, each followed by a space, so "give
						// @p 1" is stored as "give @p 1 " with a trailing space.
						String command = "";
						for(int i = 2; i < args.length; i++){
							command += args[i];
							command += " ";
						}
						// Only one leading slash is removed, so a pool entry can be written with
						// or without it.
						if(command.startsWith("/")){
							command = command.substring(1);
						}
						addCommand(command, chance);
						sender.sendMessage(msg.commandAdded(command));
					} else{
						sender.sendMessage(msg.wrongCommand());
					}
				} else{
					sender.sendMessage(msg.noPermission());
				}
			} else if(args[0].equalsIgnoreCase("reload")){
				if(sender.hasPermission("warcrates.reload")){
					// Only config values are re-read here; the item and command pools keep what is
					// already in memory.
					this.reloadConfig();
					loadConfig();
					sender.sendMessage(msg.reloaded());
				} else{
					sender.sendMessage(msg.noPermission());
				}
			} else if(args[0].equalsIgnoreCase("edit")){
				if(sender.hasPermission("warcrates.edit")){
					if(sender instanceof Player){
						Player p = (Player) sender;
						// The same subcommand toggles edit mode: endEditMode runs on the existing
						// session before it is dropped from the map.
						if(edits.containsKey(p)){
							edits.get(p).endEditMode();
							edits.remove(p);
							p.sendMessage(msg.editModeOff());
						} else{

							// Each session is its own listener, registered with Bukkit when it is
							// created.
							Edit e = new Edit(this, p);
							Bukkit.getPluginManager().registerEvents(e, this);
							edits.put(p, e);
							p.sendMessage(msg.editModeOn());
						}
					} else{
						sender.sendMessage(msg.mustBePlayer());
					}
				} else{
					sender.sendMessage(msg.noPermission());
				}
			} else if(args[0].equalsIgnoreCase("start")){
				if(sender.hasPermission("warcrates.start")){
					// An event needs at least one location and at least one pool entry of either
					// kind before startEvent is called.
					if(loc.getLocations().size() > 0){
						if(itemstacks.size() > 0 || cmds.size() > 0){
							if(!isActive){
								startEvent();
							} else{
								sender.sendMessage(msg.eventAlreadyRunning());
							}
						} else{
							sender.sendMessage("§cYou must add at least one crate item");
						}
					} else{
						sender.sendMessage("§cYou must add at least one crate location");
					}
				} else{
					sender.sendMessage(msg.noPermission());
				}
			} else if(args[0].equalsIgnoreCase("stop")){
				if(sender.hasPermission("warcrates.stop")){
					if(isActive){
						stopEvent();
					} else{
						sender.sendMessage(msg.eventNotRunning());
					}
				} else{
					sender.sendMessage(msg.noPermission());
				}
			} else if(args[0].equalsIgnoreCase("iDontWantToDonate")){
				// This option is gated by the start permission; it sets no-donation to true and
				// saves it, so the next enable skips the message.
				if(sender.hasPermission("warcrates.start")){
					this.getConfig().set("no-donation", true);
					saveConfig();
					sender.sendMessage("The donation message has been disabled");
				} else{
					sender.sendMessage(msg.noPermission());
				}
			} else if(args[0].equalsIgnoreCase("time")){
				if(sender.hasPermission("warcrates.time")){
					// Converts seconds to whole hours and minutes and drops any leftover seconds:
					// 7385 gives 2h and 185 seconds left, so 3m.
					int seconds = task.getRemainingSeconds();
					int h = seconds/3600;
					int m = (seconds%3600)/60;
					sender.sendMessage(msg.eventStarting(h+"h "+m+"m"));
				} else{
					sender.sendMessage(msg.noPermission());
				}
			} else if(args[0].equalsIgnoreCase("reset")){
				if(sender.hasPermission("warcrates.reset")){
					// Setting the section to null removes it from the file; the maps are cleared
					// too, so file and memory both end up empty.
					items.getItemsFile().set("items", null);
					items.saveItemsFile();
					itemstacks.clear();
					commands.getCommandsFile().set("commands", null);
					commands.saveCommandsFile();
					cmds.clear();
					sender.sendMessage(msg.reset());
				} else{
					sender.sendMessage(msg.noPermission());
				}
			} else{
				sender.sendMessage(msg.wrongCommand());
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Sets isActive only after the EventTask is scheduled, and the task's first run is 20 ticks
	 * later, so the chests below are placed before it runs.
	 */
	public void startEvent(){
		if(!isActive){
			Bukkit.getServer().broadcastMessage(getMsg().eventStarted());
			new EventTask(this).runTaskTimer(this, 20L, 20L);
			isActive = true;
			
			Random r = new Random();
			int crates = 0;
			
			// Crates go to saved locations in list order, so with max-crates 2 only the first two
			// get a chest and the rest stay untouched.
			for(Location l : loc.getLocations()){
				//A max-crates value of -1 means no limit
				if(crates < getMaxCrates() || getMaxCrates() == -1){
					crates++;
						loc.getActiveLocations().add(l);
						
						//Places a chest
						l.getBlock().setType(Material.CHEST);
						// The chest state is read after the block is placed so its block inventory
						// can be filled.
						Chest c = (Chest) l.getBlock().getState();
						
						//Calculates whether item is dropped or not based on chance
						for(ItemStack i : itemstacks.keySet()){
							if(i == null || c == null) continue;
							
							//Counts the amount of items in the chest
							int currentItems = 0;
							// Filled slots are counted again before each pool item, so the chest
							// stops taking new rolls once it holds maxItems non-air stacks.
							for(ItemStack im : c.getBlockInventory().getContents()){
								if(im != null && im.getType() != Material.AIR){
									currentItems++;
								}
							}
							if(currentItems < maxItems){
								double chance = itemstacks.get(i);
								// nextInt(100) gives 0 to 99 and the item is added when that value
								// is below the chance, so 30 passes 30 of 100 values, 100 always
								// passes, and 0.5 passes only on 0.
								int ri = r.nextInt(100);
								if(ri < chance){
									c.getBlockInventory().addItem(i);
								}
							}
						}
				}
			}
		}
	}
	
	public void stopEvent(){
		if(isActive){
			Bukkit.getServer().broadcastMessage(getMsg().eventEnded());
			isActive = false;
			// Walks every saved location, not only the active ones, and clears and removes any
			// chest it finds there.
			for(Location l : loc.getLocations()){
				if(l.getBlock().getType() == Material.CHEST){
					Chest c = (Chest) l.getBlock().getState();
					// The inventory is emptied before the block is set to air.
					c.getBlockInventory().clear();
					l.getBlock().setType(Material.AIR);
				}
			}
			// Active locations are cleared last, once every chest has been handled.
			loc.getActiveLocations().clear();
		}
	}
	
	private void addItem(Player p, double chance){
		// Slots run 0 to 49 and the first key that does not exist is used; the break makes sure
		// one command adds only one entry.
		for(int i = 0; i < 50; i++){
			if(!items.getItemsFile().contains("items."+i)){
				ItemStack hand = getItemInHand(p);
				items.getItemsFile().set("items."+i+".type", hand.getType().toString());
				items.getItemsFile().set("items."+i+".amount", hand.getAmount());
				items.getItemsFile().set("items."+i+".durability", hand.getDurability());
				items.getItemsFile().set("items."+i+".chance", chance);
				// Book pages, title and author are saved only for writable and written books, and
				// loadItems restores them under the same type check.
				if(hand.getType() == Material.BOOK_AND_QUILL || hand.getType() == Material.WRITTEN_BOOK){
					items.getItemsFile().set("items."+i+".pages", ((BookMeta)hand.getItemMeta()).getPages());
					if(((BookMeta)hand.getItemMeta()).hasTitle()){
						items.getItemsFile().set("items."+i+".title", ((BookMeta)hand.getItemMeta()).getTitle());
					}
					if(((BookMeta)hand.getItemMeta()).hasAuthor()){
						items.getItemsFile().set("items."+i+".author", ((BookMeta)hand.getItemMeta()).getAuthor());
					}
				}
				// Stored enchantments are kept in the book's meta, not on the stack, so they are
				// written separately as NAME:level strings.
				if(hand.getType() == Material.ENCHANTED_BOOK){
					EnchantmentStorageMeta esm = (EnchantmentStorageMeta)hand.getItemMeta();
					Map<Enchantment, Integer> ench = esm.getStoredEnchants();
					List<String> en = new ArrayList<String>();
					for(Enchantment e : ench.keySet()){
						int lvl = ench.get(e);
						en.add(e.getName()+":"+lvl);
					}
					items.getItemsFile().set("items."+i+".storedenchantments", en);
				}
				if(hand.getEnchantments().size() > 0){
					Map<Enchantment, Integer> ench = hand.getEnchantments();
					List<String> en = new ArrayList<String>();
					for(Enchantment e : ench.keySet()){
						int lvl = ench.get(e);
						en.add(e.getName()+":"+lvl);
					}
					items.getItemsFile().set("items."+i+".enchantments", en);
				}
				if(hand.hasItemMeta()){
					if(hand.getItemMeta().hasLore()){
						items.getItemsFile().set("items."+i+".lore", hand.getItemMeta().getLore());
					}
					if(hand.getItemMeta().hasDisplayName()){
						items.getItemsFile().set("items."+i+".name", hand.getItemMeta().getDisplayName());
					}
				}
				// The pool key is a copy of the stack in the player's hand, so later use of the held
				// stack doesn't change the pool.
				itemstacks.put(hand.clone(), chance);
				break;
			}
		}
		// The file is saved even when no slot was free, in which case nothing has changed.
		items.saveItemsFile();
	}
	
	private void addCommand(String command, double chance){
		// Uses the same first-free-slot search as addItem, over slots 0 to 49.
		for(int i = 0; i < 50; i++){
			if(!commands.getCommandsFile().contains("commands."+i)){
				commands.getCommandsFile().set("commands."+i+".command", command);
				commands.getCommandsFile().set("commands."+i+".chance", chance);
				cmds.put(command, chance);
				break;
			}
		}
		commands.saveCommandsFile();
	}
	
	private void loadItems(){
		// Items are read from slot 0 upward and reading stops at the first missing slot, so
		// entries after a gap are not loaded.
		if(items.getItemsFile().contains("items")){
			for(int i = 0; i < 50; i++){
				if(items.getItemsFile().contains("items."+i)){
					// The material comes from the stored type name and the amount from the saved
					// count.
					ItemStack item = new ItemStack(Material.getMaterial(items.getItemsFile().getString("items."+i+".type")), items.getItemsFile().getInt("items."+i+".amount"));
					if(items.getItemsFile().contains("items."+i+".enchantments")){
						List<String> ench = items.getItemsFile().getStringList("items."+i+".enchantments");
						for(String e : ench){
							// Each entry is split on the colon into a name and a level; names that
							// Enchantment.getByName does not know are skipped.
							String type = e.split(":")[0];
							int level = Integer.parseInt(e.split(":")[1]);
							Enchantment enchant = Enchantment.getByName(type);
							if(enchant != null){
								item.addUnsafeEnchantment(enchant, level);
							}
						}
					}
					if(items.getItemsFile().contains("items."+i+".storedenchantments")){
						List<String> ench = items.getItemsFile().getStringList("items."+i+".storedenchantments");
						EnchantmentStorageMeta esm = (EnchantmentStorageMeta)item.getItemMeta();
						for(String e : ench){
							String type = e.split(":")[0];
							int level = Integer.parseInt(e.split(":")[1]);
							Enchantment enchant = Enchantment.getByName(type);
							if(enchant != null){
								esm.addStoredEnchant(enchant, level, true);
							}
						}
						item.setItemMeta(esm);
					}
					if(items.getItemsFile().contains("items."+i+".name")){
						ItemMeta im = item.getItemMeta();
						im.setDisplayName(items.getItemsFile().getString("items."+i+".name"));
						item.setItemMeta(im);
					}
					if(items.getItemsFile().contains("items."+i+".lore")){
						ItemMeta im = item.getItemMeta();
						im.setLore(items.getItemsFile().getStringList("items."+i+".lore"));
						item.setItemMeta(im);
					}
					if(item.getType() == Material.BOOK_AND_QUILL || item.getType() == Material.WRITTEN_BOOK){
						BookMeta bm = (BookMeta)item.getItemMeta();
						bm.setPages(items.getItemsFile().getStringList("items."+i+".pages"));
						if(items.getItemsFile().contains("items."+i+".title")){
							bm.setTitle(items.getItemsFile().getString("items."+i+".title"));
						}
						if(items.getItemsFile().contains("items."+i+".author")){
							bm.setAuthor(items.getItemsFile().getString("items."+i+".author"));
						}
						item.setItemMeta(bm);
					}
					
					// Durability is applied after all the meta has been set.
					item.setDurability((short) items.getItemsFile().getInt("items."+i+".durability"));
					
					// Two saved items that build equal stacks end up as one map key, and the one
					// read later sets the chance.
					itemstacks.put(item, items.getItemsFile().getDouble("items."+i+".chance"));
				} else{
					
					// The first empty slot ends the scan.
					break;
				}
			}
		}
	}
	
	private void loadCommands(){
		if(commands.getCommandsFile().contains("commands")){
			// Commands use the same rule as items: they are read in slot order and reading stops
			// at the first gap.
			for(int i = 0; i < 50; i++){
				if(commands.getCommandsFile().contains("commands."+i)){
					cmds.put(commands.getCommandsFile().getString("commands."+i+".command"), commands.getCommandsFile().getDouble("commands."+i+".chance"));
				} else{
					break;
				}
			}
		}
	}
	
	public boolean getNoDonation(){
		return noDonation;
	}
	
	public int getMaxItems(){
		return maxItems;
	}
	
	public int getStartInterval(){
		return intervalStart;
	}
	
	public int getEventInterval(){
		return duration;
	}
	
	public int getMinPlayers(){
		return minPlayers;
	}
	
	public boolean getIntervalAnnounce(){
		return intervalAnnounce;
	}
	
	public boolean getFireworkEnabled(){
		return fireworkEnabled;
	}
	
	public FireworkEffect.Type getFireworkType(){
		return fireworkType;
	}
	
	public int getMaxCrates(){
		return maxCrates;
	}
	
	public boolean pEnable(){
		return pEnable;
	}
	
	public int pAmount(){
		return pAmount;
	}
	
	public EnumWrappers.Particle pType(){
		return pType;
	}
	
	/**
	 * Servers before 1.9 have only the single-hand method; later ones read the main hand through
	 * the inventory.
	 */
	private ItemStack getItemInHand(Player p){
		ItemStack hand;
		if(isOldGameVersion){
			hand = p.getItemInHand();
		} else {
			hand = p.getInventory().getItemInMainHand();
		}
		return hand;
	}
	
	private void loadConfig(){
		// Missing keys are written with their defaults and saved first, so the reads below find a
		// value for them.
		if(!this.getConfig().contains("interval-announce")){
			this.getConfig().set("interval-announce", true);
			saveConfig();
		}
		if(!this.getConfig().contains("max-crates")){
			this.getConfig().set("max-crates", -1);
			saveConfig();
		}
		if(!this.getConfig().contains("particles")){
			this.getConfig().set("particles.enable", true);
			this.getConfig().set("particles.amount", 60);
			this.getConfig().set("particles.type", "FLAME");
			saveConfig();
		}
		try{
			noDonation = this.getConfig().getBoolean("no-donation");
		} catch(Exception e){
			noDonation = false;
			this.getLogger().log(Level.WARNING, "An error occurred loading the configuration. Using default values.");
		}
		try{
			maxItems = this.getConfig().getInt("max-items");
			// A negative max-items value is replaced with 27, so -1 becomes 27.
			if(maxItems < 0)  maxItems = 27;
		} catch(Exception e){
			maxItems = 5;
			this.getLogger().log(Level.WARNING, "An error occurred loading the configuration. Using default values.");
		}
		try{
			intervalStart = this.getConfig().getInt("interval-start");
		} catch(Exception e){
			intervalStart = 7200;
			this.getLogger().log(Level.WARNING, "An error occurred loading the configuration. Using default values.");
		}
		try{
			duration = this.getConfig().getInt("interval-event");
		} catch(Exception e){
			duration = 300;
			this.getLogger().log(Level.WARNING, "An error occurred loading the configuration. Using default values.");
		}
		try{
			minPlayers = this.getConfig().getInt("min-players");
		} catch(Exception e){
			minPlayers = 5;
			this.getLogger().log(Level.WARNING, "An error occurred loading the configuration. Using default values.");
		}
		try{
			intervalAnnounce = this.getConfig().getBoolean("interval-announce");
		} catch(Exception e){
			intervalAnnounce = true;
			this.getLogger().log(Level.WARNING, "An error occurred loading the configuration. Using default values.");
		}
		// Enum.valueOf throws on an unknown or null name, which sends both firework values back to
		// their defaults together.
		try{
			fireworkEnabled = this.getConfig().getBoolean("firework.enabled");
			fireworkType = FireworkEffect.Type.valueOf(this.getConfig().getString("firework.type"));
		} catch(Exception e){
			fireworkEnabled = true;
			fireworkType = FireworkEffect.Type.BALL_LARGE;
			this.getLogger().log(Level.WARNING, "An error occurred loading firework data. Using default values.");
		}
		try{
			maxCrates = this.getConfig().getInt("max-crates");
		} catch(Exception e){
			maxCrates = -1;
			this.getLogger().log(Level.WARNING, "An error occurred loading the configuration. Using default values.");
		}
		
		// Without ProtocolLib the particle fields keep Java defaults: false, 0 and null.
		if(isPLIB()){
			try{
				pEnable = this.getConfig().getBoolean("particles.enable");
				pAmount = this.getConfig().getInt("particles.amount");
				pType = EnumWrappers.Particle.valueOf(this.getConfig().getString("particles.type"));
			} catch(Exception e){
				pEnable = true;
				pAmount = 60;
				pType = EnumWrappers.Particle.FLAME;
				this.getLogger().log(Level.WARNING, "An error occurred loading the configuration. Using default values.");
			}
		}
	}

}
