// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {
	private World world;
	private double x, y, z;

	public Location(World world, double x, double y, double z){
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld(){
		return world;
	}

	public double getX(){
		return x;
	}

	public double getY(){
		return y;
	}

	public double getZ(){
		return z;
	}

	public int getBlockX(){
		return (int) Math.floor(x);
	}

	public int getBlockY(){
		return (int) Math.floor(y);
	}

	public int getBlockZ(){
		return (int) Math.floor(z);
	}

	public Block getBlock(){
		return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ());
	}

	/**
	 * Ignores the worlds here; Bukkit's Location.distance throws when the two worlds differ.
	 */
	public double distance(Location o){
		return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
	}

	@Override
	public boolean equals(Object o){
		if (!(o instanceof Location)) return false;
		Location l = (Location) o;
		return world == l.world && x == l.x && y == l.y && z == l.z;
	}

	@Override
	public int hashCode(){
		return (world == null ? 0 : world.hashCode()) ^ Double.valueOf(x).hashCode() * 31 ^ Double.valueOf(y).hashCode() * 17 ^ Double.valueOf(z).hashCode();
	}

	@Override
	public String toString(){
		return (world == null ? "?" : world.getName()) + " " + x + " " + y + " " + z;
	}
}
