// Stand-in for the Bukkit API (not the real one): a plug-in loaded as its plugin.yml describes it.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	private File dataFolder;

	/**
	 * Reads plugin.yml from the loader, creates its main class with the data folder
	 * plugins/<name>, registers its commands and their aliases, and enables it.
	 */
	@SuppressWarnings("unchecked")
	public static JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(pluginsFolder, (String) description.get("name"));
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> entry : commands.entrySet()) {
			PluginCommand command = new PluginCommand();
			// Keys go in as written, while Server.type lowercases the typed label; Bukkit's
			// command map lowercases names and aliases when registering them.
			Bukkit.getServer().commands.put(entry.getKey(), command);
			if (entry.getValue() != null && entry.getValue().get("aliases") != null) {
				for (String alias : (List<String>) entry.getValue().get("aliases")) {
					Bukkit.getServer().commands.put(alias, command);
				}
			}
		}
		plugin.onEnable();
		return plugin;
	}

	public PluginCommand getCommand(String name) {
		return Bukkit.getServer().commands.get(name);
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
