/*
 * Treats a carousel item as either a circle or a rounded rectangle and gives both one width and
 * height interface. getWidth and getHeight check which nested subclass the object is. A rounded
 * rectangle reports its stored sizes, and a circle reports twice its radius for both. Each nested
 * class holds its sizes in fields and compares, hashes and prints itself by those field values.
 */
package app.layout.carousel;

import kotlin.NoWhenBranchMatchedException;

public abstract class ItemShape {
    /**
     * A Circle of radius 12 reports 24 here. Any subclass other than the two nested ones reaches
     * NoWhenBranchMatchedException, and getWidth behaves the same way.
     */
    public final float getHeight() {
        if (this instanceof RoundedRect) {
            return ((RoundedRect) this).itemHeight;
        }
        if (this instanceof Circle) {
            return ((Circle) this).radius * 2.0f;
        }
        throw new NoWhenBranchMatchedException();
    }

    public final float getWidth() {
        if (this instanceof RoundedRect) {
            return ((RoundedRect) this).itemWidth;
        }
        if (this instanceof Circle) {
            return ((Circle) this).radius * 2.0f;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * radius is a public, writable field, and getWidth and getHeight read it on each call, so they
     * follow any later change.
     */
    public static final class Circle extends ItemShape {
        public float radius;

        public Circle(float radius) {
            this.radius = radius;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Circle)) {
                return false;
            }
            Circle that = (Circle) other;
            // Float.equals compares bit patterns, so two NaN radii count as equal and 0.0f differs
            // from -0.0f, unlike a plain == test.
            if (!Float.valueOf(this.radius).equals(that.radius)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // The hash is the radius's raw bit pattern, which matches the bit-based comparison in
            // equals.
            return Float.floatToIntBits(this.radius);
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("Circle(radius=");
            sb.append(this.radius);
            sb.append(')');
            return sb.toString();
        }
    }

    public static final class RoundedRect extends ItemShape {
        public float itemWidth;
        public float itemHeight;
        /**
         * cornerRadius is fixed at construction while the two sizes stay writable, and it plays no
         * part in getWidth or getHeight.
         */
        public final float cornerRadius;

        public RoundedRect(float itemWidth, float itemHeight, float cornerRadius) {
            this.itemWidth = itemWidth;
            this.itemHeight = itemHeight;
            this.cornerRadius = cornerRadius;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RoundedRect)) {
                return false;
            }
            RoundedRect that = (RoundedRect) other;
            if (!Float.valueOf(this.itemWidth).equals(that.itemWidth)) {
                return false;
            }
            if (!Float.valueOf(this.itemHeight).equals(that.itemHeight)) {
                return false;
            }
            if (!Float.valueOf(this.cornerRadius).equals(that.cornerRadius)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Combines the bit patterns as ((width * 31) + height) * 31 + corner. Int overflow
            // simply wraps, which keeps the result deterministic for equal fields.
            return Float.floatToIntBits(this.cornerRadius) + ((Float.floatToIntBits(this.itemHeight) + (Float.floatToIntBits(this.itemWidth) * 31)) * 31);
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("RoundedRect(itemWidth=");
            sb.append(this.itemWidth);
            sb.append(", itemHeight=");
            sb.append(this.itemHeight);
            sb.append(", cornerRadius=");
            sb.append(this.cornerRadius);
            sb.append(')');
            return sb.toString();
        }
    }
}
