// Stand-in for Bukkit's Vector.
package org.bukkit.util;

/**
 * Immutable record with x() accessors, unlike Bukkit's mutable Vector using getX/setX.
 */
public record Vector(double x, double y, double z) {
}
