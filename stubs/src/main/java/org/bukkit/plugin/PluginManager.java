// Stand-in for Bukkit's PluginManager: the plug-ins by name, and the listeners that events go to.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.SimpleCommandMap;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	public final Map<String, Plugin> plugins = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	// Not offered by the API: plug-ins reach it by reflection, as on a Bukkit server.
	private final SimpleCommandMap commandMap;

	public PluginManager(SimpleCommandMap commandMap) {
		this.commandMap = commandMap;
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public void callEvent(Event event) {
		for (Listener listener : listeners) {
			for (Method handler : listener.getClass().getMethods()) {
				if (!handler.isAnnotationPresent(EventHandler.class) || !handler.getParameterTypes()[0].isInstance(event)) continue;
				try {
					handler.invoke(listener, event);
				} catch (ReflectiveOperationException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
