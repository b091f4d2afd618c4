/*
 * Two handlers run on player join. One teleports the player to the plugin's spawn when the config
 * flag Spawn.Join is true. The other replaces the join broadcast with the cached join text,
 * swapping %player% for the name and translating & colour codes, or blanks it when messages are
 * disabled.
 */
package me.RalmeLor.ss.events;

import me.RalmeLor.ss.SettingsManager;
import me.RalmeLor.ss.main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Join implements Listener {
	
	SettingsManager settings = SettingsManager.getInstance();
	
	static main plugin;

    public Join(main instance) {
        plugin = instance;
    }
    
    @EventHandler
  public void OnJoinEvent(PlayerJoinEvent e)
  {
    final Player p = e.getPlayer();
    
    if (plugin.getConfig().getBoolean("Spawn.Join")) {
    	    	
    	plugin.sendSpawn(p);
    
    }
  }
    @EventHandler
    public void onLogin (PlayerJoinEvent ev)
    {
        Player p = ev.getPlayer();
        if (plugin.messagesEnabled) {
            ev.setJoinMessage(ChatColor.translateAlternateColorCodes('&', plugin.joinMessage.replace("%player%", p.getName())));
        } else {
            ev.setJoinMessage("");
        }
    }
}
