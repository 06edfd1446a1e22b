/*
 * A render loop that redraws a WaveLineView through its SurfaceHolder while running is true,
 * pausing between passes until quit is set. The view is held weakly; if it or its holder is gone,
 * the loop clears running and keeps idling instead of exiting. Each frame locks the canvas while
 * holding the WaveLineView.w monitor, clears it with the view's i color, passes the canvas and the
 * elapsed time to WaveLineView.a when the view's a field is true, and posts it.
 */
package obvonix;

import android.graphics.Canvas;
import android.graphics.PorterDuff;

import java.lang.ref.WeakReference;

import jaygoo.widget.wlv.WaveLineView;

/**
 * 当有个异常的事件，WaveLineView被销毁后，我们应该使得WaveLineThread不再继续执行
 */
public final class WaveLineThread extends Thread {

    public boolean running;

    public boolean quit;

    public WeakReference viewRef;

    public final WaveLineView getView() {
        return (WaveLineView) viewRef.get();
    }

   public WaveLineThread(String name) {
      super(name);
    }
    @Override
    public final void run() {
        // Elapsed time is measured from thread start, not from when running last became true.
        long startTime = System.currentTimeMillis();
        while (!quit) {
            synchronized (WaveLineView.w) {
                if (running) {
                    if (getView() == null || getView().getHolder() == null) {
                        running = false;
                    } else {
                        Canvas canvas = (getView() == null ? null : getView()
                                .getHolder()).lockCanvas();

                        if (canvas != null) {
                                /*
                             * 清屏操作，每次绘制会在上次的基础上叠加，所以每次绘制前清屏
                             */
                            if (getView().v) {
                                canvas.drawColor(getView().i, PorterDuff.Mode.CLEAR);
                            } else {
                                canvas.drawColor(getView().i);
                            }

                            if (getView().a) {
                                WaveLineView.a(getView(), canvas, System.currentTimeMillis()
                                                - startTime);
                            }
                            getView().getHolder().unlockCanvasAndPost(canvas);
                        }
                    }
                }


            }
            try {
                // 1000 / 60 is integer division, giving a 16 ms pause; the sleep also runs while
                // idle, and an interrupt is only logged, so the loop ends only when quit is set.
                Thread.sleep(1000 / 60);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
