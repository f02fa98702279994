// Stand-in for Bloom (me.samlss.bloom.effector.BloomEffector): how a Bloom burst moves: its duration
// and the anchor point (in the view's coordinates) that the particles fly away from.
package me.samlss.bloom.effector;

public class BloomEffector {

    private final int duration;
    private final int anchorX;
    private final int anchorY;
    private final boolean hasAnchor;

    private BloomEffector(Builder builder) {
        duration = builder.duration;
        anchorX = builder.anchorX;
        anchorY = builder.anchorY;
        hasAnchor = builder.hasAnchor;
    }

    public int getDuration() {
        return duration;
    }

    /** The anchor x, or the view's centre when no anchor was set. */
    public float getAnchorX(int viewWidth) {
        return hasAnchor ? anchorX : viewWidth / 2f;
    }

    public float getAnchorY(int viewHeight) {
        return hasAnchor ? anchorY : viewHeight / 2f;
    }

    public static class Builder {
        private int duration = 800;
        private int anchorX, anchorY;
        private boolean hasAnchor;

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setAnchor(int x, int y) {
            anchorX = x;
            anchorY = y;
            hasAnchor = true;
            return this;
        }

        public BloomEffector build() {
            return new BloomEffector(this);
        }
    }
}
