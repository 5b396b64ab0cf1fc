// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit;

public final class Color {
	public static final Color YELLOW = new Color("YELLOW");
	private final String name;

	private Color(String name){
		this.name = name;
	}

	@Override
	public String toString(){
		return name;
	}
}
