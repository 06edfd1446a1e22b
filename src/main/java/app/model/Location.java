/*
 * An immutable line and column pair that compares and hashes by both values and prints as
 * Location(line=…, column=…).
 */
package app.model;

import app.result.Utils;

public final class Location {

	public final int line, column;

	public Location(int line, int column) {
		this.line = line;
		this.column = column;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Location)) return false;

		Location location = (Location) o;

		// Lines are compared first, and the column only breaks a tie.
		if (line != location.line) return false;
		return column == location.column;
	}

	@Override
	public final int hashCode() {
		// Combines the fields as 31*line+column; for example, (2, 5) hashes to 67.
		int result = line;
		result = 31 * result + column;
		return result;
	}

	@Override
	public final String toString() {
		return Utils.appendAndFinish(new StringBuilder("Location(line=")
				.append(line)
				.append(", column="), column, ')');
	}

}
