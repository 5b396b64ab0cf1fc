// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The listeners registered for one event class, each with its @EventHandler method.
 */
public class HandlerList {
	private static final List<HandlerList> ALL = new ArrayList<HandlerList>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final List<Method> methods = new ArrayList<Method>();

	public HandlerList(){
		ALL.add(this);
	}

	public void register(Listener l, Method m){
		listeners.add(l);
		methods.add(m);
	}

	public void unregister(Listener l){
		for (int i = listeners.size() - 1; i >= 0; i--)
			if (listeners.get(i) == l){
				listeners.remove(i);
				methods.remove(i);
			}
	}

	/** Calls each handler registered when the call began; a handler may unregister itself meanwhile. */
	public void call(Object event) throws Exception {
		List<Listener> ls = new ArrayList<Listener>(listeners);
		List<Method> ms = new ArrayList<Method>(methods);
		for (int i = 0; i < ls.size(); i++)
			ms.get(i).invoke(ls.get(i), event);
	}

	/** The server drops every listener when its plugin is disabled. */
	public static void unregisterAll(){
		for (HandlerList h : ALL){
			h.listeners.clear();
			h.methods.clear();
		}
	}
}
