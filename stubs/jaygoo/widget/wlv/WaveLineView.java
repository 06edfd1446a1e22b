// Stand-in for jaygoo's WaveLineView (the voice input wave): a SurfaceView whose render thread
// (obvonix.WaveLineThread) draws a few moving sine lines, under the obfuscated member names the app uses.
package jaygoo.widget.wlv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import obvonix.WaveLineThread;

public class WaveLineView extends SurfaceView implements SurfaceHolder.Callback {
    /** The lock a frame is drawn under. */
    public static final Object w = new Object();
    /** Whether frames are drawn. */
    public boolean a;
    /** The render thread. */
    public WaveLineThread b;
    /** Background colour. */
    public int i = Color.WHITE;
    /** Transparent background instead of colour i. */
    public boolean v;
    /** The line paint. */
    public final Paint m = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** One path per line. */
    public final List<Path> n = new ArrayList<>();

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m.setStyle(Paint.Style.STROKE);
        m.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        m.setColor(Color.parseColor("#2ED184"));
        for (int k = 0; k < 3; k++) n.add(new Path());
        getHolder().addCallback(this);
    }

    public void setLineColor(int color) {
        m.setColor(color);
    }

    /** Empties the lines. */
    public void d() {
        for (Path p : n) p.reset();
    }

    /** Starts the wave: frames are drawn and the render thread runs. */
    public void e() {
        a = true;
        if (b == null || !b.isAlive()) {
            b = new WaveLineThread("WaveLineThread");
            b.viewRef = new WeakReference<>(this);
            b.running = true;
            b.start();
        } else {
            b.running = true;
        }
    }

    /** Draws one frame of the lines, elapsed milliseconds after the thread started. */
    public static void a(WaveLineView view, Canvas canvas, long elapsed) {
        view.d();
        int width = canvas.getWidth();
        float mid = canvas.getHeight() / 2f;
        for (int k = 0; k < view.n.size(); k++) {
            Path p = view.n.get(k);
            float amplitude = mid * (0.8f - 0.25f * k);
            double phase = elapsed / 300.0 + k;
            for (int x = 0; x <= width; x += 4) {
                float y = mid + (float) (amplitude * Math.sin(2 * Math.PI * x / Math.max(width, 1) * 1.5 + phase));
                if (x == 0) p.moveTo(x, y);
                else p.lineTo(x, y);
            }
            canvas.drawPath(p, view.m);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        a = false;
        if (b != null) {
            b.running = false;
            b.quit = true;
            b.interrupt();
            b = null;
        }
    }
}
