// Stand-in for the Bukkit API, written from this plug-in's calls; not the real thing.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();

	/** Takes each of the listener's @EventHandler methods as a handler of the event type it takes. */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new SimpleEntry<>(method, listener));
			}
		}
	}

	/** Hands the event to each handler of its type, in the order they were registered. */
	public void callEvent(Object event) {
		for (Map.Entry<Method, Listener> handler : handlers) {
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getKey().invoke(handler.getValue(), event);
				} catch (ReflectiveOperationException e) {
					// A handler that throws ends the whole call here, while Bukkit logs it and
					// goes on.
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
