// Stand-in for a lucky wheel view: draws one coloured slice per item with its text and icon,
// spins full rounds onto a target slice, then reports that slice counted from 1.
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

public class LuckyWheelView extends View {
    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private static final long SPIN_MILLIS = 3000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<LuckyItem> items = new ArrayList<>();
    private int round = 3;
    private LuckyRoundItemSelectedListener listener;
    private ValueAnimator spin;

    public LuckyWheelView(Context context) {
        super(context);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<LuckyItem> data) {
        items = new ArrayList<>(data);
        invalidate();
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    // Turns the wheel so that the target slice ends under the top (12 o'clock).
    public void startLuckyWheelWithTargetIndex(final int index) {
        if (spin != null && spin.isRunning()) {
            return;
        }
        float sweep = 360f / items.size();
        float from = getRotation() % 360f;
        float to = round * 360f + 360f - (index + 0.5f) * sweep;
        spin = ValueAnimator.ofFloat(from, to);
        spin.setDuration(SPIN_MILLIS);
        spin.setInterpolator(new DecelerateInterpolator());
        spin.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setRotation((Float) animation.getAnimatedValue());
            }
        });
        spin.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.LuckyRoundItemSelected(index + 1);
                }
            }
        });
        spin.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = items.size();
        if (n == 0) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / n;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 8f);
        int iconHalf = (int) (radius / 8f);
        for (int i = 0; i < n; i++) {
            LuckyItem item = items.get(i);
            float start = -90f + i * sweep;
            paint.setColor(Color.parseColor(item.color));
            canvas.drawArc(oval, start, sweep, true, paint);

            double mid = Math.toRadians(start + sweep / 2f);
            float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
            if (item.text != null) {
                paint.setColor(Color.BLACK);
                canvas.drawText(item.text, cx + cos * radius * 0.75f, cy + sin * radius * 0.75f, paint);
            }
            if (item.icon != 0) {
                Drawable icon = getContext().getDrawable(item.icon);
                int ix = (int) (cx + cos * radius * 0.45f), iy = (int) (cy + sin * radius * 0.45f);
                icon.setBounds(ix - iconHalf, iy - iconHalf, ix + iconHalf, iy + iconHalf);
                icon.draw(canvas);
            }
        }
    }
}
