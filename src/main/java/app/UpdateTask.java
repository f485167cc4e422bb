/*
 * Timer task that calls GameCanvas.refresh on each run, printing any exception so that the Timer
 * thread keeps running.
 */
package app;

import java.util.TimerTask;

final class UpdateTask extends TimerTask {

    private GameCanvas state;

    public UpdateTask(GameCanvas s) {
        state = s;
    }

    public final void run() {
        try {
            state.refresh();
        } catch (Exception e) {
            System.out.println("Exception in Timer Task=" + e);
        }
    }
}
