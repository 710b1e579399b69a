/*
 * Declares one public, mutable static field of its own type.
 */
package ad.util;

public class InstanceHolder {
  public static InstanceHolder instance;
}
