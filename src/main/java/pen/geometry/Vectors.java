/*
 * Stateless 2D vector arithmetic on ArrayList<Double>, where index 0 is x and index 1 is y. Every
 * result is a new two-element list, and the inputs are left unchanged. Compound helpers such as
 * interpolate and extendToward scale a difference with multiply and shift it with add. Lists
 * shorter than two elements throw IndexOutOfBoundsException, and elements past index 1 are
 * ignored.
 */
package pen.geometry;

import java.util.ArrayList;

public class Vectors {
   public static Double length(ArrayList<Double> vector) {
      return Math.hypot(vector.get(0), vector.get(1));
   }

   public static Double cross(
           ArrayList<Double> A,
           ArrayList<Double> B,
           ArrayList<Double> C) {
      // Returns the z-component of (B−A)×(C−A). It is positive when C lies counterclockwise of A→B
      // in y-up axes and zero when the points are collinear. For example, A=(0,0), B=(1,0),
      // C=(0,1) gives 1·1−0·0 = 1.
      return (B.get(0) - A.get(0)) * (C.get(1) - A.get(1)) - (C.get(0) - A.get(0)) * (B.get(1) - A.get(1)); // Cross product
   }

   /**
    * Double division never throws: n = 0 gives infinite components, or NaN where the component is
    * also 0.
    */
   public static ArrayList<Double> divide(ArrayList<Double> vector, double n) {
      ArrayList<Double> v=new ArrayList<Double>();
      v.add(vector.get(0)/n);
      v.add(vector.get(1)/n);
      return v;
   }

   public static ArrayList<Double> vectorTo(ArrayList<Double> vector, Point b) {
      ArrayList<Double> v=new ArrayList<Double>();
      v.add( b.x - vector.get(0));
      v.add(b.y - vector.get(1));
      return v;
   }

   /**
    * Moves a fraction of the way from a toward b. For example, a=(0,0), b=(10,0), percent 0.25
    * gives (2.5,0). Values above 1 overshoot past b.
    */
   public static ArrayList<Double> extendToward(ArrayList<Double> a, Point b, double percent) {
      ArrayList<Double> vectorTo = vectorTo(a, b);
      return add(a, multiply(vectorTo, percent));
   }

   public static ArrayList<Double> add(ArrayList<Double> vector, ArrayList<Double> b) {
      ArrayList<Double> v=new ArrayList<Double>();
      v.add(vector.get(0) + b.get(0));
      v.add(vector.get(1) + b.get(1));
      return v;
   }

   public static ArrayList<Double> interpolate(ArrayList<Double> a, ArrayList<Double> b, double percent) {
      ArrayList<Double> u = vectorBetween(a, b);
      return add(a,multiply(u,percent));
   }

   /**
    * Translates u so that c is the origin, turns it by a·ratio radians counterclockwise in y-up
    * axes, and translates it back. Here c2 is the cosine and c2_ is the y offset. For example,
    * u=(1,0), c=(0,0), a=π/2, ratio 1 gives about (0,1).
    */
   public static ArrayList<Double> rotateAround(ArrayList<Double> u, ArrayList<Double> c, double a, double ratio) {
      double t = ratio * a,
              c2 = Math.cos(t),
              s2 = Math.sin(t),
              c1 = u.get(0) - c.get(0),
              c2_ = u.get(1) - c.get(1);

      ArrayList<Double> vector=new ArrayList<Double>();
      vector.add(c1 * c2 - c2_ * s2 + c.get(0));
      vector.add(c1 * s2 + c2_ * c2 + c.get(1));

      return vector;
   }

   public static double distance(ArrayList<Double> a, ArrayList<Double> b) {
      return Math.hypot(a.get(1) - b.get(1), a.get(0) - b.get(0));
   }

   public static Double lengthSquared(ArrayList<Double> vector) {
      return vector.get(0) * vector.get(0) + vector.get(1) * vector.get(1);
   }

   public static ArrayList<Double> multiply(ArrayList<Double> vector, double n) {
      ArrayList<Double> v=new ArrayList<Double>();
      v.add(vector.get(0) * n);
      v.add(vector.get(1) * n);
      return v;
   }

   public static ArrayList<Double> addScaled(ArrayList<Double> vector, ArrayList<Double> b, double percent) {
      return add(vector,multiply(b,percent));
   }

   public static Double distanceSquared(ArrayList<Double> a, ArrayList<Double> b){
      ArrayList<Double> value = subtract(a,b);
      return lengthSquared(value);
   }

   public static ArrayList<Double> negate(ArrayList<Double> vector) {
      ArrayList<Double> mV=new ArrayList<Double>();
      mV.add(-vector.get(0));
      mV.add(-vector.get(1));
      return mV;
   }

   public static Double dot(ArrayList<Double> vector, ArrayList<Double> b) {
      return vector.get(0) * b.get(0) + vector.get(1) * b.get(1);
   }

   /**
    * Maps (x, y) to (y, −x), a clockwise quarter turn in y-up axes that keeps the length.
    */
   public static ArrayList<Double> perpendicular(ArrayList<Double> vector) {
      ArrayList<Double> v=new ArrayList<Double>();
      double x = vector.get(0);
      v.add(vector.get(1));
      v.add(-x);
      return v;
   }

   /**
    * A zero vector has length 0, so divide returns NaN components rather than throwing.
    */
   public static ArrayList<Double> normalize(ArrayList<Double> vector) {
      return divide(vector,length(vector));
   }

   /**
    * Double.equals compares exact values, so 0.0 and -0.0 differ, NaN matches NaN, and points that
    * differ only by rounding do not match.
    */
   public static boolean isSamePoint(ArrayList<Double> vector,ArrayList<Double> vector2){
      return vector.get(0).equals(vector2.get(0)) && vector.get(1).equals(vector2.get(1));
   }

   public static ArrayList<Double> midpoint(ArrayList<Double> a, ArrayList<Double> b) {
      ArrayList<Double> u = add(a, b);
      return multiply(u,0.5);
   }

   public static ArrayList<Double> subtract(ArrayList<Double> a, ArrayList<Double> b) {
      ArrayList<Double> mV=new ArrayList<Double>();
      mV.add(a.get(0) - b.get(0));
      mV.add(a.get(1) - b.get(1));
      return mV;
   }

   public static ArrayList<Double> vectorBetween(ArrayList<Double> a, ArrayList<Double> b) {
      ArrayList<Double> mV=new ArrayList<Double>();
      mV.add(b.get(0) - a.get(0));
      mV.add(b.get(1) - a.get(1));
      return mV;
   }
}
