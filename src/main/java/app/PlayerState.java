package app;

public final class PlayerState {

    public int posX = 0;
    public int posY = 0;
    public int speed = 0;
    public String direction = "jordan";
    public String label = "jordan123";

    public PlayerState(GameCanvas g) {
        posX = g.lastX;
        posY = g.lastY;
        direction = g.lastDirection;
        speed = g.stepCounter;
        label = g.direction;
        if (direction.equals("left")) {
            posX -= 2;
        }
        if (direction.equals("up")) {
            posY -= 2;
        }
    }
}
