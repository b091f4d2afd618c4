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
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point and also a listener itself, which is why onPlayerJoin is registered by
 * passing this to registerEvents.
 */
public class main extends JavaPlugin implements Listener{

	public final Logger logger = Logger.getLogger("Minecraft");
	
	SettingsManager settings = SettingsManager.getInstance();
	
	/**
	 * Cached copies of config values, refreshed by confReload. The listeners and sendSpawn read
	 * these fields, not the config.
	 */
	public String cJN;
	
	public String cQT;
	
	public boolean jqM;
	
	public float sYaw;
	public float sPitch;
	public double sX;
	public double sY;
	public double sZ;
	public String sWorld;
	
	public String tsM; 

	public String prefix = ChatColor.WHITE + "[" + ChatColor.AQUA + "ServerSpawn" + ChatColor.WHITE + "] ";
	public String console = ChatColor.WHITE + "[" + ChatColor.AQUA + "ServerSpawn" + ChatColor.WHITE + "]";
	
	public void onEnable(){
		// copyDefaults followed by saveConfig writes any keys missing from the file, using the
		// bundled defaults, before confReload caches them.
		getConfig().options().copyDefaults(true);   
		saveConfig();
		confReload();

		
		PluginManager pm = getServer().getPluginManager();
	    confReload();
		settings.setup(this);
		pm.registerEvents(this, this);
	    pm.registerEvents(new Join(this), this);
	    pm.registerEvents(new Leave(this), this);
	    pm.registerEvents(new signs(this), this);
	    
	    // Both command names share one executor class. Spawn keeps the plugin in a static field,
	    // so the second construction stores the same instance again.
	    getCommand("ss").setExecutor(new Spawn(this));
	    getCommand("serverspawn").setExecutor(new Spawn(this));
	    
	    System.out.println("----------------------------------");
	    System.out.println("--------ServerSpawn loaded--------");
	    System.out.println("Made By: ExampleAuthor");
	    System.out.println("Version: " + getDescription().getVersion());
	    System.out.println("----------------------------------");
	    
	}

	/**
	 * Yaw and pitch are read with getInt, so a stored yaw of 45.7 is cached as 45.0.
	 */
	public void confReload(){
		cJN = getConfig().getString("Messages.Join");
		cQT = getConfig().getString("Messages.Quit");
		jqM = getConfig().getBoolean("Messages.Enabled");
		tsM = getConfig().getString("Messages.ToSpawn");
		
		sYaw = (float) getConfig().getInt("Spawn.Yaw");
		sPitch = (float) getConfig().getInt("Spawn.Pitch");
		sX = getConfig().getDouble("Spawn.X");
		sY = getConfig().getDouble("Spawn.Y");
		sZ = getConfig().getDouble("Spawn.Z");
		sWorld = getConfig().getString("Spawn.World");
	      // Writes in-memory changes, such as those made by Setspawn, to disk, then re-reads the
	      // file.
	      saveConfig();
	      this.reloadConfig();
	}
	
	public void onDisable(){
		System.out.println("[ServerSpawn] Plugin Unloaded bye!");

	}
	
	/**
	 * Stores block coordinates as whole-number doubles, so X -3.2 is saved as -4.0. Yaw and pitch
	 * are stored unrounded. The confirmation lines show the exact position, not the stored one.
	 */
	public void Setspawn(Player p){
		Location loc = p.getLocation();
	    getConfig().set("Spawn.X", (double) loc.getBlockX());
	    getConfig().set("Spawn.Y", (double) loc.getBlockY());
	    getConfig().set("Spawn.Z", (double) loc.getBlockZ());
	    getConfig().set("Spawn.Yaw", Float.valueOf(loc.getYaw()));
	    getConfig().set("Spawn.Pitch", Float.valueOf(loc.getPitch()));
	    getConfig().set("Spawn.World", String.valueOf(loc.getWorld().getName()));
	    confReload();
		p.sendMessage(prefix + ChatColor.RED + "Spawn set at:");
		p.sendMessage(ChatColor.RED + "World: " + ChatColor.AQUA + p.getWorld().getName());
		p.sendMessage(ChatColor.RED + "X: " + ChatColor.AQUA + p.getLocation().getX());
		p.sendMessage(ChatColor.RED + "Y: " + ChatColor.AQUA + p.getLocation().getY());
		p.sendMessage(ChatColor.RED + "Z: " + ChatColor.AQUA + p.getLocation().getZ());
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		final Player p = e.getPlayer();
	    // Needs the permission and Spawn.Firework, which is read through SettingsManager rather
	    // than getConfig().
	    if ((p.hasPermission("ss.firework.join")) && (this.settings.getConfig().getBoolean("Spawn.Firework"))) {
	        // The task runs on the main thread on a later tick. The firework therefore spawns
	        // wherever the player is after a teleport from the Join listener.
	        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable()
	        {
	        	public void run() {
	        		Firework f = (Firework)e.getPlayer().getWorld().spawn(e.getPlayer().getLocation(), Firework.class);
	        		FireworkMeta fm = f.getFireworkMeta();
	        		fm.addEffect(FireworkEffect.builder().flicker(false).trail(true).with(FireworkEffect.Type.BALL_LARGE).withColor(Color.AQUA).withFade(Color.RED).build());
	        		fm.setPower(2);
	        		f.setFireworkMeta(fm);
	        	}
	        }
	        );
	     }
	 }
	
	public void sendSpawn(Player p){
		// No spawn configured yet: fall back to the world's own spawn point
		if (sWorld == null){
			p.teleport(p.getWorld().getSpawnLocation().add(0.0D, 0.0D, 0.0D));
		}else{
			// The world is looked up by name on every call.
			Location spawnLocation = new Location(Bukkit.getServer().getWorld(sWorld), this.sX, this.sY, this.sZ, this.sYaw, this.sPitch);
			p.teleport(spawnLocation);
		}
	}
}
