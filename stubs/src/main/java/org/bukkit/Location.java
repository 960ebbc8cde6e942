// Stand-in for the Bukkit server API, which no registry serves.
package org.bukkit;

public class Location {

	private World world;
	private double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double distance(Location other) {
		// A null world on both sides passes this check here, whereas Bukkit throws for a location
		// with no world.
		if (other.world != world) {
			throw new IllegalArgumentException("Cannot measure distance between worlds");
		}
		return Math.sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y)
				+ (z - other.z) * (z - other.z));
	}
}
