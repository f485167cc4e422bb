/*
 * Moves one bouncing ball across the play area in 4-pixel diagonal steps, and costs the player a
 * life when the ball sits on a board cell holding the current level's deadly value. The
 * constructor places the ball at the centre of the design area and sets one horizontal and one
 * vertical edge flag from GameCanvas.activeEnemies. The first four balls start on four different
 * diagonals; later ones share a diagonal but are shifted sideways. Each move call first checks the
 * tile under the ball, then updates the edge flags from the bounds, then steps away from the
 * flagged edges.
 */
package app;

public final class Ball {

    public int posX = 0;
    public int posY = 0;
    public boolean atRightEdge;
    public boolean atLeftEdge;
    public boolean atTopEdge;
    public boolean atBottomEdge;
    GameCanvas game;
    private int frameCount = 0;
    /**
     * Holds the label of the last diagonal case taken by move, and keeps its initial value until
     * move first steps.
     */
    public String direction = "Alex";

    public Ball(GameCanvas gameRef) {
        game = gameRef;
        posY = GameCanvas.designHeight / 2;
        posX = GameCanvas.designWidth / 2;
        // The edge flags set the first step, read the same way as in move: bottom and right moves
        // up-left, top and left moves down-right.
        if (game.activeEnemies == 0) {
            atBottomEdge = true;
            atRightEdge = true;
        } else if (game.activeEnemies == 1) {
            atTopEdge = true;
            atLeftEdge = true;
        } else if (game.activeEnemies == 2) {
            atBottomEdge = true;
            atLeftEdge = true;
        } else if (game.activeEnemies == 3) {
            atTopEdge = true;
            atRightEdge = true;
        } else {
            atBottomEdge = true;
            atRightEdge = true;
            // For four or more enemies, even counts shift the ball right and odd counts shift it
            // left by 25 px per enemy. For example, 4 gives +100 and 5 gives -125, so balls with
            // different counts start at different x positions.
            if (game.activeEnemies % 2 == 0) {
                posX += game.activeEnemies * 25;
            } else {
                posX -= game.activeEnemies * 25;
            }
        }
        frameCount = 0;
    }

    public final void move() {
        // Converts pixels to 8-px board tiles, with the board starting 8 px from the left and
        // topMargin from the top; posX 40 gives column 4.
        int tileX = (posX - 8) / 8;
        int tileY = (posY - GameCanvas.topMargin) / 8;
        int deadlyIndex = 0;
        int revealIndex = 0;
        // Levels outside 1 to 5 leave both indexes at 0.
        if (GameCanvas.level == 1) {
            deadlyIndex = 5;
            revealIndex = 1;
        } else if (GameCanvas.level == 2) {
            deadlyIndex = 4;
            revealIndex = 2;
        } else if (GameCanvas.level == 3) {
            deadlyIndex = 2;
            revealIndex = 3;
        } else if (GameCanvas.level == 4) {
            deadlyIndex = 3;
            revealIndex = 4;
        } else if (GameCanvas.level == 5) {
            deadlyIndex = 1;
            revealIndex = 5;
        }
        if (tileX >= 0 && tileX < BoardLayer.cols && tileY >= 0 && tileY < BoardLayer.rows) {
            if (game.board.layer.getCell(tileX, tileY) == deadlyIndex) {
                if (GameCanvas.playerX > 4 || GameCanvas.playerY > GameCanvas.topMargin || GameCanvas.playerX < game.getWidth() - 8 || GameCanvas.playerY < game.getHeight() - 8) {
                    // Every cell of the deadly value on the whole board becomes the reveal value,
                    // not only the cell that was hit.
                    for (int ry = 0; ry < BoardLayer.rows; ry++) {
                        for (int rx = 0; rx < BoardLayer.cols; rx++) {
                            if (game.board.layer.getCell(rx, ry) == deadlyIndex) {
                                game.board.layer.setCell(rx, ry, revealIndex);
                            }
                        }
                    }
                    // Only marker slots below both markerCount and 8 are cleared.
                    for (int r = 0; r < GameCanvas.markerCount; r++) {
                        if (r < 8) {
                            game.markers[r] = null;
                        }
                    }
                    GameStats.life--;
                    GameStats.levelScore -= 5;
                    EnemyManager.lastHitA = 0;
                    GameCanvas.playerX = GameCanvas.checkpointX;
                    GameCanvas.playerY = GameCanvas.checkpointY;
                    GameCanvas.awaitingInput = true;
                }
            }
        }
        // Both axes use the ebullet image width as the margin. Setting one edge flag clears its
        // opposite, so one flag per axis stays set.
        if (posX >= GameCanvas.designWidth - Images.ebullet.getWidth() - 4) {
            atRightEdge = true;
            atLeftEdge = false;
        } else if (posX <= 4) {
            atLeftEdge = true;
            atRightEdge = false;
        }
        if (posY >= GameCanvas.designHeight - Images.ebullet.getWidth() - 4) {
            atBottomEdge = true;
            atTopEdge = false;
        } else if (posY <= GameCanvas.topMargin) {
            atTopEdge = true;
            atBottomEdge = false;
        }
        // Steps 4 px away from both flagged edges; direction only records which case ran.
        if (atRightEdge && atBottomEdge) {
            posX -= 4;
            posY -= 4;
            direction = "right";
        } else if (atRightEdge && atTopEdge) {
            posX -= 4;
            posY += 4;
            direction = "up";
        } else if (atLeftEdge && atBottomEdge) {
            posX += 4;
            posY -= 4;
            direction = "down";
        } else if (atLeftEdge && atTopEdge) {
            posX += 4;
            posY += 4;
            direction = "left";
        }
    }
}
