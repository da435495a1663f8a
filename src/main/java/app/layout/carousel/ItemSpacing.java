/*
 * Describes how carousel items are spaced, either as a fixed distance between item centers or as a
 * spacing value paired with a cap on how many items are visible. Both variants are value holders:
 * they compare, hash and print by their fields. Neither computes positions itself.
 */
package app.layout.carousel;

public interface ItemSpacing {
    public static final class Default implements ItemSpacing {
        /**
         * Distance measured from one item's center to the next, not the gap between item edges.
         */
        public final float spaceBetweenCenters;

        public Default(float spaceBetweenCenters) {
            this.spaceBetweenCenters = spaceBetweenCenters;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Default)) {
                return false;
            }
            Default that = (Default) other;
            // Bit-pattern comparison via Float.equals, so NaN equals NaN and 0.0f is not equal to
            // -0.0f.
            if (!Float.valueOf(this.spaceBetweenCenters).equals(that.spaceBetweenCenters)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return Float.floatToIntBits(this.spaceBetweenCenters);
        }

        @Override
        public final String toString() {
            return "Default(spaceBetweenCenters=" + this.spaceBetweenCenters + ")";
        }
    }

    public static final class Stretch implements ItemSpacing {
        public final float itemSpacing;
        /**
         * Compared as a plain int in equals, alongside the float spacing.
         */
        public final int maxVisibleItems;

        public Stretch(float itemSpacing, int maxVisibleItems) {
            this.itemSpacing = itemSpacing;
            this.maxVisibleItems = maxVisibleItems;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Stretch)) {
                return false;
            }
            Stretch that = (Stretch) other;
            if (!Float.valueOf(this.itemSpacing).equals(that.itemSpacing)) {
                return false;
            }
            if (this.maxVisibleItems != that.maxVisibleItems) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Spacing bits times 31 plus the count. For example, a spacing of 0.0f has bits 0, so
            // with maxVisibleItems 3 the hash is 3.
            return (Float.floatToIntBits(this.itemSpacing) * 31) + this.maxVisibleItems;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("Stretch(itemSpacing=");
            sb.append(this.itemSpacing);
            sb.append(", maxVisibleItems=");
            sb.append(this.maxVisibleItems);
            sb.append(')');
            return sb.toString();
        }
    }
}
