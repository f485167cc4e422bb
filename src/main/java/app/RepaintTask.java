/*
 * Timer task that asks its SplashCanvas to repaint on every run, counting the runs in ticks.
 */
package app;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {
    private SplashCanvas splashCanvas;
    private int ticks;

    public RepaintTask(SplashCanvas canvas) {
        ticks = 0;
        splashCanvas = canvas;
    }

    public void run() {
        ticks++;
        
        splashCanvas.requestRepaint();
    }
}
