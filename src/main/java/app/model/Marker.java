package app.model;

public final class Marker extends Positioned {

  public final static Marker ORIGIN = new Marker(new Location(1, 1));

  public Marker(Location location) {
    super(location);
  }

}
