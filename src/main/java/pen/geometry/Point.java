package pen.geometry;

/**
 * A position that Vectors.vectorTo and extendToward measure toward, in the units of the vector lists.
 */
public class Point {
    public double x;
    public double y;
}
