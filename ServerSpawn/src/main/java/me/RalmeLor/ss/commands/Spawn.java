/*
 * Handles the ss and serverspawn commands for players. With no arguments it shows an info banner;
 * with one argument it dispatches on the subcommand. Spawn moves go back through the plugin
 * instance: sendSpawn and Setspawn use the spawn that confReload caches from the config. Flags
 * read through the SettingsManager singleton decide whether teleport and denial messages are
 * shown.
 */
package me.RalmeLor.ss.commands;

import me.RalmeLor.ss.SettingsManager;
import me.RalmeLor.ss.main;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Spawn  implements CommandExecutor {
	SettingsManager settings = SettingsManager.getInstance();
	
	/**
	 * Static, so every Spawn instance shares one plugin reference and each constructor call
	 * overwrites it; onEnable passes the same plugin to both instances it creates.
	 */
	static main plugin;
	  
	public Spawn(main instance) {
	    plugin = instance;
	}
	  
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
	    // Non-players are dropped before the cast on the next line, which would otherwise throw
	    // ClassCastException; returning true keeps Bukkit from printing the usage text.
	    if (!(sender instanceof Player)) {
	    	return true;
	      }
	      Player p = (Player)sender;
	    if ((cmd.getName().equalsIgnoreCase("serverspawn")) || (cmd.getName().equalsIgnoreCase("ss"))){
	      // Only zero or one argument is handled; with two or more, no branch runs and the player
	      // gets no reply.
	      if (args.length == 0){
	        p.sendMessage(ChatColor.RED + "==========[ " + ChatColor.AQUA + "ServerSpawn " + ChatColor.RED + "]==========");
	        p.sendMessage(ChatColor.RED + "Made by: " + ChatColor.AQUA +"ExampleAuthor");
	        p.sendMessage(ChatColor.RED + "For commands: " + ChatColor.AQUA +"/ss help");
	        p.sendMessage(ChatColor.RED + "Running version: V " + ChatColor.AQUA + plugin.getDescription().getVersion());
	      }else if (args.length == 1){
	        String subCommand = args[0];
	        if (subCommand.equalsIgnoreCase("help")) {
	          p.sendMessage(ChatColor.RED + "==========[ " + ChatColor.AQUA + "ServerSpawn " + ChatColor.RED + "]==========");
	          p.sendMessage(ChatColor.RED + "/ss help " + ChatColor.AQUA+ "- Show the command list!");
	          p.sendMessage(ChatColor.RED + "/ss reload " + ChatColor.AQUA+ "- Reload the config.yml!");
	          p.sendMessage(ChatColor.RED + "/ss setspawn " + ChatColor.AQUA+ "- Sets the spawn!");
	          p.sendMessage(ChatColor.RED + "/ss spawn " + ChatColor.AQUA + "- Go to the spawn");
	          p.sendMessage(ChatColor.RED + "/ss bukkitspawn " + ChatColor.AQUA + "- Go to the bukkitspawn");
	          p.sendMessage(ChatColor.RED + "/sworld " + ChatColor.AQUA + "- See the world and cord where you are");
	          p.sendMessage(ChatColor.RED + "==========[ " + ChatColor.AQUA + "ServerSpawn " + ChatColor.RED + "]==========");
	        }else if (subCommand.equalsIgnoreCase("setspawn")){
	          // Without the permission the reply is silent unless Show-Permission-Message is true;
	          // the same rule repeats for bukkitspawn and for unknown subcommands.
	          if (p.hasPermission("ss.admin.setspawn")){
	            plugin.Setspawn(p);
	          }else if (settings.getConfig().getBoolean("Show-Permission-Message")){
	        	  p.sendMessage(plugin.prefix + ChatColor.RED +"You don't have the permissions.");
	            }
	        } else if (subCommand.equalsIgnoreCase("spawn")) {
	            // When Spawn.Command is false this subcommand does nothing and sends nothing,
	            // whatever the player's permissions.
	            if (settings.getConfig().getBoolean("Spawn.Command")) {
	            	plugin.sendSpawn(p);
	              if (settings.getConfig().getBoolean("Messages.ToSpawn")) {
	            	  p.sendMessage(plugin.prefix + ChatColor.RED + "Teleported to spawn");
	                }
	              }
	        } else if (subCommand.equalsIgnoreCase("bukkitspawn")) {
	            if (p.hasPermission("ss.admin.bukkitspawn")) {
	              p.sendMessage(plugin.prefix + ChatColor.RED+"Teleported to spawn");
	              // Uses the world the player is in now, so a player in another world goes to that
	              // world's spawn point.
	              Location loc = p.getWorld().getSpawnLocation();
	              p.teleport(loc);
	            }else if (settings.getConfig().getBoolean("Show-Permission-Message")){
	            	p.sendMessage(plugin.prefix + ChatColor.RED+"You don't have the permissions.");
	        	  }
	        } else if (subCommand.equalsIgnoreCase("reload")){
	          if (p.hasPermission("wh.admin.reload")){
	            p.sendMessage(plugin.prefix +ChatColor.RED +"Plugin reloaded");
	            // reloadConfig re-reads the file, and confReload then copies the fresh values into
	            // the plugin's cached fields; without it sendSpawn would keep using the old spawn.
	            plugin.reloadConfig();
	            plugin.confReload();
	          }
	        }else if (settings.getConfig().getBoolean("Show-Permission-Message")){
	        	p.sendMessage(plugin.prefix + ChatColor.RED+"You don't have the permissions.");
	        }
	        }
	        }else if (label.equalsIgnoreCase("sworld")) {
	        if (p.hasPermission("ss.admin.world")) {
	          p.sendMessage(plugin.prefix);
	        }
	        p.sendMessage(ChatColor.RED + "World: " + ChatColor.GOLD + p.getWorld());
	        p.sendMessage(ChatColor.RED + "X: " + ChatColor.GOLD + p.getLocation().getX());
	        p.sendMessage(ChatColor.RED + "Y: " + ChatColor.GOLD + p.getLocation().getY());
	        p.sendMessage(ChatColor.RED + "Z: " + ChatColor.GOLD + p.getLocation().getZ());
	        }else if (settings.getConfig().getBoolean("Show-Permission-Message")) {
	        	p.sendMessage(plugin.prefix + ChatColor.RED+"You don't have the permissions.");
	        }return true;
	  }
}
