// Stand-in for Bloom (me.samlss.bloom.Bloom): bursts a view into particles. boom(view) hides the view,
// draws its pixels as small particles (one per 2 * radius square, in the square's colour) that fly
// away from the effector's anchor and fade out over its duration, then shows the view again.
package me.samlss.bloom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.samlss.bloom.effector.BloomEffector;
import me.samlss.bloom.shape.distributor.CircleShapeDistributor;

public class Bloom {

    private final Activity activity;
    private float particleRadius = 5f;
    private CircleShapeDistributor shapeDistributor = new CircleShapeDistributor();
    private BloomEffector effector = new BloomEffector.Builder().build();

    private Bloom(Activity activity) {
        this.activity = activity;
    }

    public static Bloom with(Activity activity) {
        return new Bloom(activity);
    }

    public Bloom setParticleRadius(float radius) {
        particleRadius = Math.max(1f, radius);
        return this;
    }

    /**
     * This stub takes only a CircleShapeDistributor, so its particles are always circles, unlike
     * Bloom, whose setter accepts other particle shape distributors such as its rectangle and star
     * ones.
     */
    public Bloom setShapeDistributor(CircleShapeDistributor distributor) {
        shapeDistributor = distributor;
        return this;
    }

    public Bloom setEffector(BloomEffector effector) {
        this.effector = effector;
        return this;
    }

    public void boom(final View view) {
        int width = view.getWidth(), height = view.getHeight();
        if (activity == null || width == 0 || height == 0) {
            return;
        }
        Bitmap snapshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(snapshot));
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float anchorX = effector.getAnchorX(width), anchorY = effector.getAnchorY(height);
        float reach = Math.max(width, height);
        Random random = new Random();
        final List<float[]> particles = new ArrayList<>(); // x, y, dx, dy, colour
        int step = (int) (particleRadius * 2);
        for (int y = step / 2; y < height; y += step) {
            for (int x = step / 2; x < width; x += step) {
                int color = snapshot.getPixel(x, y);
                if (Color.alpha(color) == 0) {
                    continue;
                }
                float dx = x - anchorX, dy = y - anchorY;
                float length = (float) Math.max(1, Math.hypot(dx, dy));
                float distance = reach * (0.5f + random.nextFloat());
                particles.add(new float[]{location[0] + x, location[1] + y,
                        dx / length * distance, dy / length * distance, color});
            }
        }
        snapshot.recycle();

        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final float[] progress = {0f};
        final View overlay = new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                float p = progress[0];
                for (float[] particle : particles) {
                    paint.setColor((int) particle[4]);
                    paint.setAlpha((int) (Color.alpha((int) particle[4]) * (1 - p)));
                    shapeDistributor.drawParticle(canvas, particle[0] + particle[2] * p,
                            particle[1] + particle[3] * p, particleRadius * (1 - p / 2), paint);
                }
            }
        };
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final int visibility = view.getVisibility();
        view.setVisibility(View.INVISIBLE);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(effector.getDuration());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress[0] = (Float) animation.getAnimatedValue();
                overlay.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                decor.removeView(overlay);
                view.setVisibility(visibility);
            }
        });
        animator.start();
    }
}
