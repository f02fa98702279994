// Stand-in for Bloom (me.samlss.bloom.shape.distributor.CircleShapeDistributor): the particles that
// Bloom makes are drawn as circles.
package me.samlss.bloom.shape.distributor;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CircleShapeDistributor {

    public void drawParticle(Canvas canvas, float centerX, float centerY, float radius, Paint paint) {
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
