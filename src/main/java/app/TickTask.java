/*
 * Timer task that hands each scheduled run to MainCanvas.onTick.
 */
package app;

import java.util.TimerTask;

final class TickTask extends TimerTask {

    private MainCanvas canvas;

    public TickTask(MainCanvas canvasRef) {
        canvas = canvasRef;
    }

    public final void run() {
        canvas.onTick();
    }
}
