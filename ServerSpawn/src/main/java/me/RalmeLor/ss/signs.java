package me.RalmeLor.ss;

import org.bukkit.event.Listener;

/** Registered by onEnable; no line of the plugin says what a sign does, so it handles no event. */
public class signs implements Listener {
	
	/**
	 * Each construction replaces this shared field.
	 */
	static main plugin;

    public signs(main instance) {
        plugin = instance;
    }
}
