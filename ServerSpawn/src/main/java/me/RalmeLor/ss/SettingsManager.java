package me.RalmeLor.ss;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Singleton the commands and listeners read through: the plugin's own config, and data.yml in its
 * data folder.
 */
public class SettingsManager {
	
	/**
	 * Built eagerly, but data, dfile and plugin stay null until setup(main) runs from onEnable.
	 */
	static SettingsManager instance = new SettingsManager();
	
	main plugin;
	
	FileConfiguration data;
	
	File dfile;
	
	public static SettingsManager getInstance(){
		return instance;
	}
	
	public void setup(main p){
		plugin = p;
		dfile = new File(p.getDataFolder(), "data.yml");
		// loadConfiguration yields an empty configuration when data.yml does not exist yet.
		data = YamlConfiguration.loadConfiguration(dfile);
	}
	
	public FileConfiguration getData(){
		return data;
	}
	
	public void saveData(){
		try {
			data.save(dfile);
		} catch (IOException e) {
			plugin.logger.severe("Could not save data.yml: " + e);
		}
	}
	
	/**
	 * The plugin's current config, so that reloads and /config act on the one main reads.
	 */
	public FileConfiguration getConfig(){
		return plugin.getConfig();
	}
	
	public void saveConfig(){
		plugin.saveConfig();
	}
}
