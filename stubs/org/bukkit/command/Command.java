// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}
}
