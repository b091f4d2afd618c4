/*
 * On enable it writes the default config and caches join and quit messages and the spawn position
 * into public fields. It then sets up the SettingsManager, registers listeners, and hands the ss
 * and serverspawn commands to Spawn. Join, Leave and Spawn read those fields and call sendSpawn,
 * Setspawn and confReload through a static reference to this instance. A spawn lives in two
 * stores: the plugin config under Spawn.*, written by Setspawn and read by sendSpawn, and the
 * SettingsManager data file under spawn.*, used by onCommand's setspawn and spawn branches.
 * Joining players with a permission also get a firework.
 */
package me.RalmeLor.ss;

import java.util.logging.Logger;

import me.RalmeLor.ss.commands.Spawn;
import me.RalmeLor.ss.events.Join;
import me.RalmeLor.ss.events.Leave;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener{

	public final Logger logger = Logger.getLogger("Minecraft");
	
	SettingsManager settings = SettingsManager.getInstance();
	
	/**
	 * Cached by confReload from Messages.Join; Join swaps %player% in it and translates & colour
	 * codes.
	 */
	public String joinMessage;
	
	public String quitMessage;
	
	/**
	 * Cached from Messages.Enabled; when false, Join and Leave blank the join, quit and kick
	 * broadcasts.
	 */
	public boolean messagesEnabled;
	
	/**
	 * Spawn position cached from Spawn.* by confReload and used by sendSpawn; sWorld stays null
	 * until a world name is stored, which sendSpawn treats as no spawn set.
	 */
	public float sYaw;
	public float sPitch;
	public double sX;
	public double sY;
	public double sZ;
	public String sWorld;
	
	public String toSpawnMessage; 

	/**
	 * Chat prefix ending in a space, put before plugin replies; console holds the same text
	 * without the trailing space.
	 */
	public String prefix = ChatColor.WHITE + "[" + ChatColor.AQUA + "ServerSpawn" + ChatColor.WHITE + "] ";
	public String console = ChatColor.WHITE + "[" + ChatColor.AQUA + "ServerSpawn" + ChatColor.WHITE + "]";
	
	/**
	 * copyDefaults with saveConfig writes any missing default keys into config.yml on disk before
	 * confReload caches values from it. settings.setup runs before the listeners and commands that
	 * use the SettingsManager are registered.
	 */
	public void onEnable(){
		getConfig().options().copyDefaults(true);   
		saveConfig();
		confReload();

		
		PluginManager pm = getServer().getPluginManager();
	    confReload();
		settings.setup(this);
		// This class registers itself as a listener so that onPlayerJoin receives join events.
		pm.registerEvents(this, this);
	    pm.registerEvents(new Join(this), this);
	    pm.registerEvents(new Leave(this), this);
	    pm.registerEvents(new signs(this), this);
	    
	    // Each command gets its own Spawn executor, which then handles it in place of this class's
	    // onCommand.
	    getCommand("ss").setExecutor(new Spawn(this));
	    getCommand("serverspawn").setExecutor(new Spawn(this));
	    
	    System.out.println("----------------------------------");
	    System.out.println("--------ServerSpawn loaded--------");
	    System.out.println("Made By: ExampleAuthor");
	    System.out.println("Version: " + getDescription().getVersion());
	    System.out.println("----------------------------------");
	    
	}

	/**
	 * Copies config values into the public fields that listeners and commands read, so a config
	 * change takes effect only after this runs. A key absent from both the file and the defaults
	 * gives a null string or 0.0. It ends by saving and reloading, which writes pending set calls,
	 * such as those from Setspawn, to disk.
	 */
	public void confReload(){
		joinMessage = getConfig().getString("Messages.Join");
		quitMessage = getConfig().getString("Messages.Quit");
		messagesEnabled = getConfig().getBoolean("Messages.Enabled");
		toSpawnMessage = getConfig().getString("Messages.ToSpawn");
		
		// Yaw and pitch are read as doubles and narrowed to float, the type Location takes.
		sYaw = (float) getConfig().getDouble("Spawn.Yaw");
		sPitch = (float) getConfig().getDouble("Spawn.Pitch");
		sX = getConfig().getDouble("Spawn.X");
		sY = getConfig().getDouble("Spawn.Y");
		sZ = getConfig().getDouble("Spawn.Z");
		sWorld = getConfig().getString("Spawn.World");
	      // saveConfig comes first so values just set in memory reach the file before reloadConfig
	      // re-reads it and replaces the in-memory copy.
	      saveConfig();
	      this.reloadConfig();
	}
	
	public void onDisable(){
		System.out.println("[ServerSpawn] Plugin Unloaded bye!");

	}
	
	/**
	 * Stores the player's position under Spawn.* in the plugin config, then confReload caches and
	 * saves it.
	 */
	public void Setspawn(Player p){
		Location loc = p.getLocation();
	    // Coordinates are the floored block the player stands in: an x of 12.7 is stored as 12.0
	    // and an x of -0.3 as -1.0, so the stored point is the block's corner.
	    getConfig().set("Spawn.X", (double) loc.getBlockX());
	    getConfig().set("Spawn.Y", (double) loc.getBlockY());
	    getConfig().set("Spawn.Z", (double) loc.getBlockZ());
	    // Yaw and pitch keep their exact values, so the player faces the same way on arrival.
	    getConfig().set("Spawn.Yaw", loc.getYaw());
	    getConfig().set("Spawn.Pitch", loc.getPitch());
	    getConfig().set("Spawn.World", String.valueOf(loc.getWorld().getName()));
	    confReload();
		p.sendMessage(prefix + ChatColor.RED + "Spawn set at:");
		p.sendMessage(ChatColor.RED + "World: " + ChatColor.AQUA + p.getWorld().getName());
		// These lines show the exact, unfloored position, so the reported numbers can differ from
		// the stored ones, e.g. 12.7 here against 12.0 saved.
		p.sendMessage(ChatColor.RED + "X: " + ChatColor.AQUA + p.getLocation().getX());
		p.sendMessage(ChatColor.RED + "Y: " + ChatColor.AQUA + p.getLocation().getY());
		p.sendMessage(ChatColor.RED + "Z: " + ChatColor.AQUA + p.getLocation().getZ());
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		final Player p = e.getPlayer();
	    // Needs both the ss.firework.join permission and the Spawn.Firework flag in the
	    // SettingsManager config.
	    if ((p.hasPermission("ss.firework.join")) && (this.settings.getConfig().getBoolean("Spawn.Firework"))) {
	        // With no delay argument the task runs on the server thread on the next tick, not
	        // inside the event handler.
	        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable()
	        {
	        	public void run() {
	        		// Spawns at the player's location when the task runs, which can differ from
	        		// where they joined if a join handler such as Join's spawn teleport moved
	        		// them.
	        		Firework f = e.getPlayer().getWorld().spawn(e.getPlayer().getLocation(), Firework.class);
	        		FireworkMeta fm = f.getFireworkMeta();
	        		fm.addEffect(FireworkEffect.builder().flicker(false).trail(true).with(FireworkEffect.Type.BALL_LARGE).withColor(Color.AQUA).withFade(Color.RED).build());
	        		// Power 2 sets how long the firework climbs before it bursts.
	        		fm.setPower(2);
	        		f.setFireworkMeta(fm);
	        	}
	        }
	        );
	     }
	 }
	
	/**
	 * Teleports to the spawn cached by confReload, not to the one onCommand's setspawn saves in
	 * the data file.
	 */
	public void sendSpawn(Player p){
		// No spawn configured yet: fall back to the world's own spawn point
		if (sWorld == null){
			p.teleport(p.getWorld().getSpawnLocation());
		}else{
			// getWorld returns null for a name not loaded on the server, and the Location is then
			// built with no world.
			Location spawnLocation = new Location(Bukkit.getServer().getWorld(sWorld), this.sX, this.sY, this.sZ, this.sYaw, this.sPitch);
			p.teleport(spawnLocation);
		}
	}

    /**
     * Bukkit routes here only commands that have no executor set, and onEnable gives ss and
     * serverspawn to Spawn. Non-player senders fall through to return true with no reply.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            if (cmd.getName().equalsIgnoreCase("serverspawn") || cmd.getName().equalsIgnoreCase("ss")) {
                if (args.length == 0) {
                    p.sendMessage(ChatColor.RED + "==========[ " + ChatColor.AQUA + "ServerSpawn " + ChatColor.RED + "]==========");
                    p.sendMessage(ChatColor.RED + "Made by: " + ChatColor.AQUA + "ExampleDev");
                    p.sendMessage(ChatColor.RED + "For commands: " + ChatColor.AQUA + "/ss help");
                    p.sendMessage(ChatColor.RED + "Running version: V " + ChatColor.AQUA + this.getDescription().getVersion());
                } else if (args.length == 1 || args[0].equalsIgnoreCase("config")) {
                    String subCommand = args[0];
                    if (subCommand.equalsIgnoreCase("help")) {
                        p.sendMessage(ChatColor.RED + "==========[ " + ChatColor.AQUA + "ServerSpawn " + ChatColor.RED + "]==========");
                        p.sendMessage(ChatColor.RED + "/ss help " + ChatColor.AQUA + "- Show the command list!");
                        p.sendMessage(ChatColor.RED + "/ss reload " + ChatColor.AQUA + "- Reload the config.yml!");
                        p.sendMessage(ChatColor.RED + "/ss setspawn " + ChatColor.AQUA + "- Sets the spawn!");
                        p.sendMessage(ChatColor.RED + "/ss spawn " + ChatColor.AQUA + "- Go to the spawn");
                        p.sendMessage(ChatColor.RED + "/ss bukkitspawn " + ChatColor.AQUA + "- Go to the bukkitspawn");
                        p.sendMessage(ChatColor.RED + "/sworld " + ChatColor.AQUA + "- See the world and cord where you are");
                        p.sendMessage(ChatColor.RED + "==========[ " + ChatColor.AQUA + "ServerSpawn " + ChatColor.RED + "]==========");

                    } else if (subCommand.equalsIgnoreCase("setspawn")) {
                        if (p.hasPermission("ss.admin.setspawn")) {
                            Location loc = p.getLocation();
                            // World spawn takes ints, and the casts truncate toward zero, so x =
                            // -3.7 becomes -3 where getBlockX would give -4.
                            p.getWorld().setSpawnLocation((int) loc.getX(), (int) loc.getY(), (int) loc.getZ());
                            // The exact position goes to the SettingsManager data file under
                            // lowercase spawn.* keys, which the spawn branch below reads; the
                            // plugin config and the fields sendSpawn uses are not updated.
                            settings.getData().set("spawn.world", p.getLocation().getWorld().getName());
                            settings.getData().set("spawn.x", p.getLocation().getX());
                            settings.getData().set("spawn.y", p.getLocation().getY());
                            settings.getData().set("spawn.z", p.getLocation().getZ());
                            settings.getData().set("spawn.yaw", p.getLocation().getYaw());
                            settings.getData().set("spawn.pitch", p.getLocation().getPitch());
                            settings.getData().set("spawn.face", p.getLocation().getDirection());
                            settings.saveData();
                            p.sendMessage(prefix + ChatColor.RED + "You have Set the spawn!");
                        } else {
                            if (this.getConfig().getBoolean("Show-Permission-Message")) {
                                p.sendMessage(prefix + ChatColor.RED + "You don't have the permissions.");
                            } else if (this.getConfig().getBoolean("Show-Permission-Message")) {
                                p.sendMessage(prefix + ChatColor.RED + "You don't have the permissions.");
                            }
                        }
                    } else if (subCommand.equalsIgnoreCase("spawn")) {
                        if (this.getConfig().getBoolean("SpawnCommand")) {
                            // If "spawn.world" is unset, the player's own world is used; if it
                            // names a world that is not loaded, w is null and the Location below
                            // has no world.
                            World w = Bukkit.getServer().getWorld(settings.getData().getString("spawn.world", p.getWorld().getName()));
                            double x = settings.getData().getDouble("spawn.x");
                            double y = settings.getData().getDouble("spawn.y");
                            double z = settings.getData().getDouble("spawn.z");
                            // The teleport below keeps the saved yaw and pitch; the read of
                            // "spawn.face" discards its result.
                            float yaw = (float) settings.getData().getDouble("spawn.yaw");
                            float pitch = (float) settings.getData().getDouble("spawn.pitch");
                            settings.getData().getDouble("spawn.face");
                            p.teleport(new Location(w, x, y, z, yaw, pitch));
                            p.sendMessage(prefix + ChatColor.RED + "Teleported to spawn");
                        } else if (this.getConfig().getBoolean("Show-Permission-Message")) {
                            p.sendMessage(prefix + ChatColor.RED + "You don't have the permissions.");
                        }
                    } else if (subCommand.equalsIgnoreCase("bukkitspawn")) {
                        if (p.hasPermission("ss.admin.bukkitspawn")) {
                            p.sendMessage(prefix + ChatColor.RED + "Teleported to spawn");
                            Location loc = p.getWorld().getSpawnLocation();
                            p.teleport(loc);
                        } else if (this.getConfig().getBoolean("Show-Permission-Message")) {
                            p.sendMessage(prefix + ChatColor.RED + "You don't have the permissions.");
                        }
                    } else if (subCommand.equalsIgnoreCase("config")) {
                        // When InGame-Config is false, the reply is the denial text if it is shown
                        // at all; a player lacking ss.admin.config while it is true gets no reply.
                        if (this.getConfig().getBoolean("InGame-Config")) {
                            if (p.hasPermission("ss.admin.config")) {
                                // "config" is the one subcommand taken with more arguments; it
                                // needs exactly a setting and a value, else the usage line is sent.
                                if (args.length == 3) {
                                    // The key must already exist in this plugin's config, but the
                                    // value is written and saved through the SettingsManager
                                    // config.
                                    if (this.getConfig().contains(args[1])) {
                                        // Only true or false, in any case, is accepted: /ss config
                                        // Spawn.Join TRUE stores the boolean true under
                                        // Spawn.Join.
                                        if (args[2].equalsIgnoreCase("true") || args[2].equalsIgnoreCase("false")) {

                                            if (args[2].equalsIgnoreCase("true")) {
                                                settings.getConfig().set(args[1], true);
                                            } else {
                                                settings.getConfig().set(args[1], false);
                                            }
                                            p.sendMessage(prefix + ChatColor.RED + args[1] + ChatColor.RED + "Set to" + ChatColor.RED + args[2]);
                                            settings.saveConfig();

                                        } else {
                                            p.sendMessage(prefix + ChatColor.RED + "No thing to set" + args[2]);
                                        }
                                    } else {
                                        p.sendMessage(prefix + ChatColor.RED + "No Setting called" + args[1]);
                                    }
                                } else {
                                    p.sendMessage(prefix + ChatColor.RED + "Use: /wh config <Setting> <true/false>");
                                }
                            }
                        } else if (this.getConfig().getBoolean("Show-Permission-Message")) {
                            p.sendMessage(prefix + ChatColor.RED + "You don't have the permissions.");
                        }

                    } else if (subCommand.equalsIgnoreCase("reload")) {
                        if (p.hasPermission("wh.admin.reload")) {
                            p.sendMessage(prefix + ChatColor.RED + "Plugin reloaded");
                            // Only the config is re-read here; the fields cached by confReload
                            // keep their old values until confReload runs.
                            this.reloadConfig();
                        }
                    } else if (this.getConfig().getBoolean("Show-Permission-Message")) {
                        p.sendMessage(prefix + ChatColor.RED + "You don't have the permissions.");
                    }
                }
            } else if (label.equalsIgnoreCase("sworld")) {
                if (p.hasPermission("ss.admin.world")) {
                    p.sendMessage(prefix);
                }
                p.sendMessage(ChatColor.RED + "World: " + ChatColor.GOLD + p.getWorld().getName());
                p.sendMessage(ChatColor.RED + "X: " + ChatColor.GOLD + p.getLocation().getX());
                p.sendMessage(ChatColor.RED + "Y: " + ChatColor.GOLD + p.getLocation().getY());
                p.sendMessage(ChatColor.RED + "Z: " + ChatColor.GOLD + p.getLocation().getZ());

            } else {
                // For a label other than config the reply is at most the denial text; the config
                // label is handled in the next branch.
                if (!label.equalsIgnoreCase("config") && this.getConfig().getBoolean("Show-Permission-Message")) {
                    p.sendMessage(prefix + ChatColor.RED + "You don't have the permissions.");
                } else if (label.equalsIgnoreCase("config")) {
                    if (p.hasPermission("ss.admin.config")) {
                        // Here the setting and value are the first two arguments: /config
                        // Messages.Enabled false stores false under Messages.Enabled.
                        if (args.length == 2) {
                            if (settings.getConfig().contains(args[0])) {
                                if (args[1].equalsIgnoreCase("true") || args[1].equalsIgnoreCase("false")) {

                                    if (args[1].equalsIgnoreCase("true")) {
                                        settings.getConfig().set(args[0], true);
                                    } else {
                                        settings.getConfig().set(args[0], false);
                                    }
                                    p.sendMessage(prefix + ChatColor.RED + args[0] + ChatColor.GREEN + " set to " + ChatColor.GOLD + args[1]);
                                    settings.saveConfig();

                                } else {
                                    p.sendMessage(prefix + ChatColor.RED + "No setting called: " + ChatColor.GOLD + args[1]);
                                }
                            } else {
                                p.sendMessage(prefix + ChatColor.RED + "No Change called: " + ChatColor.GOLD + args[0]);
                            }
                        } else {
                            p.sendMessage(prefix + ChatColor.RED + "/config <Setting> <Change>");
                        }
                    }
                }
            }
        }
        // Returning true on every path keeps Bukkit from sending the command's usage text.
        return true;
    }
}
