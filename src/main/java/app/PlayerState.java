/*
 * Takes a snapshot of the canvas's last position, last direction, step count and current
 * direction, moving the position back two units when the last direction was left or up.
 */
package app;

public final class PlayerState {

    public int posX = 0;
    public int posY = 0;
    public int steps = 0;
    public String direction = "jordan";
    public String nextDirection = "jordan123";

    public PlayerState(GameCanvas g) {
        posX = g.lastX;
        posY = g.lastY;
        direction = g.lastDirection;
        steps = g.stepCounter;
        nextDirection = g.direction;
        if (direction.equals("left")) {
            posX -= 2;
        }
        if (direction.equals("up")) {
            posY -= 2;
        }
    }
}
