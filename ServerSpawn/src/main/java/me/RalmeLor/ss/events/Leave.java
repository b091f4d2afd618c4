/*
 * Rewrites the broadcast sent when a player quits or is kicked, using the plugin's cached
 * quitMessage for both. %player% is replaced with the player's name and & colour codes are
 * translated. When messagesEnabled is false, the message is set to an empty string instead.
 */
package me.RalmeLor.ss.events;

import me.RalmeLor.ss.SettingsManager;
import me.RalmeLor.ss.main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Leave implements Listener {
	
	SettingsManager settings = SettingsManager.getInstance();
	
	static main plugin;

    public Leave(main instance) {
        plugin = instance;
    }
    
    @EventHandler
    public void onQuit (PlayerQuitEvent ev){
        Player p = ev.getPlayer();
        if (plugin.messagesEnabled) {
            ev.setQuitMessage(ChatColor.translateAlternateColorCodes('&', plugin.quitMessage.replace("%player%", p.getName())));
        } else {
            ev.setQuitMessage("");
        }
    }

    @EventHandler
    public void onKick(PlayerKickEvent ev){
        Player p = ev.getPlayer();
        if (plugin.messagesEnabled) {
            // Kicks reuse the quit text; there is no separate kick message.
            ev.setLeaveMessage(ChatColor.translateAlternateColorCodes('&', plugin.quitMessage.replace("%player%", p.getName())));
        } else {
            ev.setLeaveMessage("");
        }
    }
}
