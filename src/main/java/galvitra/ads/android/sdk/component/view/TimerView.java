package galvitra.ads.android.sdk.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** A countdown drawn as a ring that shrinks to nothing. */
public class TimerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long totalMillis;
    private long endTime;

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.WHITE);
    }

    public void start(int seconds) {
        totalMillis = seconds * 1000L;
        endTime = SystemClock.uptimeMillis() + totalMillis;
        invalidate();
    }

    /** The part of the ring still to count down, from 12 o'clock; redrawn until the time is up. */
    @Override
    protected void onDraw(Canvas canvas) {
        long remaining = endTime - SystemClock.uptimeMillis();
        if (remaining > 0) {
            canvas.drawArc(3, 3, getWidth() - 3, getHeight() - 3, -90, 360f * remaining / totalMillis, false, paint);
            postInvalidateDelayed(100);
        }
    }
}
