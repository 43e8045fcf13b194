/*
 * Immutable width-by-height pair with value equality, a "WxH" string form, and an ordering that
 * compares long sides and short sides separately.
 */
package app.ui2;

public final class Dimensions implements Comparable<Dimensions> {

	public final int width;
	public final int height;

	public Dimensions(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (null == o || getClass() != o.getClass()) return false;

		Dimensions d = (Dimensions) o;

		return (width == d.width) && (height == d.height);
	}

	@Override
	public final int hashCode() {
		return 31 * width + height;
	}

	@Override
	public final int compareTo(Dimensions dimensions) {
		int biggerSide = Math.max(width, height);
		int biggerSideOfOtherDimension = Math.max(dimensions.width, dimensions.height);
		int smallerSide = Math.min(width, height);
		int smallerSideOfOtherDimension = Math.min(dimensions.width, dimensions.height);

		if (biggerSide > biggerSideOfOtherDimension && smallerSide > smallerSideOfOtherDimension) {
			return -1;
		} else if (biggerSide < biggerSideOfOtherDimension && smallerSide < smallerSideOfOtherDimension) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override public final String toString() {
		return width + "x" + height;
	}
}
