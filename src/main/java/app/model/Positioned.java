/*
 * Base type giving subclasses a fixed Location, read directly or through getLocation.
 */
package app.model;

public abstract class Positioned {

	public final Location location;

	public Positioned(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

}
