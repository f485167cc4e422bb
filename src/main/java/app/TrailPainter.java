/*
 * Converts the ball's finished trail into claimed board area and clears board cells that the trail
 * cuts off. `updateTrail` tests a fixed chain of cases: the top, left, right and bottom edges
 * first, then a blocked step up, left, right or down. The first case that matches copies the
 * player position into the shared checkpoint, walks the marker array and zeroes rectangles of
 * cells derived from each marker's position, `steps` and direction. It then calls `countProgress`
 * and `reset`, and `reset` recolours the level's trail colour into `fillValue`. All coordinates
 * are shared statics on `GameCanvas`, and the board is reached through the canvas.
 */
package app;

public final class TrailPainter {

    /**
     * Canvas that owns the marker array, the board layer, the sprite sizes and the stats object;
     * it is set once by the constructor and never replaced.
     */
    private GameCanvas game;
    /**
     * Cell value written by every fill helper and by the recolouring loop in `reset`. It starts at
     * 1 and is only changed inside `reset`, so a helper called during `updateTrail` writes the
     * value left by the previous `reset`.
     */
    private int fillValue = 1;
    /**
     * Static flag that `reset` raises each time a trail is closed; nothing in this class lowers it
     * or reads it.
     */
    public static boolean resetPending = false;

    /**
     * Only stores the canvas, so the first fill before any `reset` writes the initial `fillValue`
     * of 1.
     */
    public TrailPainter(GameCanvas g) {
        this.game = g;
    }

    /**
     * At most one case runs per call, because each case ends with `return`; when none matches,
     * only the log line below has any effect. The order of the tests decides corner cases: a ball
     * at the top-left corner satisfies both the top and the left test, and the top case wins
     * because it is tested first. Board cells are addressed as column `(px - 8) / 8` and row `(py
     * - topMargin) / 8`.
     */
    public final void updateTrail() {
        System.out.println("DJ2 BallY " + GameCanvas.playerY + " screenH " + game.getHeight());

        // Ball reached the top edge
        if (GameCanvas.playerY <= GameCanvas.topMargin) {
            // The checkpoint is overwritten before the marker loop, so any later read of
            // `checkpointX` in this case (as in the single-column clear below) sees the ball's
            // current column, not the earlier one.
            GameCanvas.checkpointX = GameCanvas.playerX;
            GameCanvas.checkpointY = GameCanvas.playerY;
            // Null slots are skipped, so a gap in the array just contributes nothing. `key`, `x`,
            // `y` and `markerDirection` are per-marker copies that later steps may change without
            // touching the marker itself.
            for (int i1 = 0; i1 < GameCanvas.markerCount; i1++) {
                if (game.markers[i1] != null) {
                    int key = game.markers[i1].steps;
                    int x = game.markers[i1].posX;
                    int y = game.markers[i1].posY;
                    String markerDirection = game.markers[i1].direction;
                    // Stays 1 unless the first-marker rule below picks a new direction. Every
                    // direction branch after that rule requires `direction != 0`, so once the rule
                    // fires, only its own clearing runs for that marker.
                    int direction = 1;
                    System.out.println("11 key=" + key + " X=" + x + " Y=" + y + " Direction " + markerDirection);
                    // Applies only when the first marker headed up from a point away from the side
                    // walls. The two tests below complement each other, so exactly one of them
                    // fires and picks a side from this marker's x. For example, with a width of
                    // 240, x = 120 gives "right" and x = 121 gives "left".
                    if (game.markers[0].direction.equals("up") && game.markers[0].posX > 8
                            && game.markers[i1].posX < game.getWidth() - 8 && game.markers[0].posY > 0) {
                        if (x <= game.getWidth() / 2) {
                            markerDirection = "right";
                            direction = 0;
                        }
                        if (x > game.getWidth() / 2) {
                            markerDirection = "left";
                            direction = 0;
                        }
                        // This applies when the first marker starts exactly at the left wall. Rows
                        // run from 0 to one before the first marker's row, and columns run from 0
                        // to `markers[markerCount].posX / 8` inclusive. For example, a first
                        // marker at `posY = topMargin + 40` clears rows 0 to 4.
                        if (markerDirection.equals("right") && game.markers[0].posX == 8) {
                            for (int pj1 = 0; pj1 < (game.markers[0].posY - GameCanvas.topMargin) / 8; pj1++) {
                                for (int pi1 = 0; pi1 <= game.markers[GameCanvas.markerCount].posX / 8; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                        } else if (markerDirection.equals("left") && game.markers[0].posX >= game.getWidth() - (8 + game.playerSprite.getWidth())) {
                            for (int pj1 = 0; pj1 < (game.markers[0].posY - GameCanvas.topMargin) / 8; pj1++) {
                                for (int pi1 = game.markers[GameCanvas.markerCount].posX / 8; pi1
                                        <= (game.getWidth() - (8 + Images.missile.getWidth())) / 8
                                        && game.board.layer.getCell(pi1, pj1) != 0; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                        }
                    }
                    // A marker that moved right clears every row above its own, from the previous
                    // marker's column to its own column inclusive. For example, a previous `posX`
                    // of 48 and an `x` of 80 give columns 5 to 9. `continue` keeps the left branch
                    // from also running for this marker.
                    if (markerDirection.equals("right") && i1 > 0 && direction != 0) {
                        System.out.println("Right1");
                        for (int pj1 = 0; pj1 < (y - GameCanvas.topMargin) / 8; pj1++) {
                            for (int pi1 = (game.markers[i1 - 1].posX - 8) / 8; pi1 <= (x - 8) / 8; pi1++) {
                                if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                    game.board.layer.setCell(pi1, pj1, 0);
                                }
                            }
                        }
                        continue;
                    }
                    // The first rightward marker has no predecessor, so the scan runs leftward
                    // from one column past its own, across `key` columns, and stops early at a
                    // cell already 0.
                    if (markerDirection.equals("right") && i1 == 0 && direction != 0) {
                        for (int pj1 = 0; pj1 < (y - GameCanvas.topMargin) / 8; pj1++) {
                            // This keeps the lower bound of the leftward scan from going below
                            // column 0. For example, x = 24 and key = 5 give column 2 and a bound
                            // of 2 - 5 + 1 = -2, so `key` becomes 3 and the bound becomes 0. The
                            // new `key` carries over to later rows of this marker.
                            if ((x - 8) / 8 - key + 1 < 0) {
                                key = (x - 8) / 8 + 1;
                            }
                            for (int pi1 = (x - 8) / 8 + 1; pi1 >= (x - 8) / 8 - key + 1
                                    && game.board.layer.getCell(pi1, pj1) != 0; pi1--) {
                                if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                    game.board.layer.setCell(pi1, pj1, 0);
                                }
                            }
                        }
                        continue;
                    }
                    if (markerDirection.equals("left") && direction != 0) {
                        // This applies only when the marker has a step count and lies above the
                        // bottom limit. Each row above the marker is scanned rightward from the
                        // next column, for up to `key + 1` columns, and the scan stops at the
                        // first cell already 0.
                        if (key != 0 && y < game.getHeight() - (8 + Images.missile.getWidth())) {
                            for (int pj1 = 0; pj1 < (y - GameCanvas.topMargin) / 8; pj1++) {
                                int limit = (x - 8) / 8 + key + 2;
                                // Bounds above 44 are set to 43, while 44 itself is kept. For
                                // example, column 40 with key 5 gives 47, which becomes 43, so the
                                // scan covers columns 41 and 42 at most.
                                if (limit > 44) {
                                    limit = 43;
                                }
                                for (int pi1 = (x - 8) / 8 + 1; pi1 < limit
                                        && game.board.layer.getCell(pi1, pj1) != 0; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                        } else {
                            // The fallback clears one column only, the ball's current column taken
                            // from the just-updated checkpoint, over every board row, and it
                            // touches only cells that are not already 0.
                            for (int pj1 = 0; pj1 < BoardLayer.rows; pj1++) {
                                for (int pi1 = (GameCanvas.checkpointX - 8) / 8; pi1 < (GameCanvas.checkpointX - 8) / 8 + 1; pi1++) {
                                    if (game.board.layer.getCell(pi1, pj1) != 0) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                        }
                        // The fill needs three markers in a row: two back moving right, then one
                        // moving up to the right of this marker, and then this marker. The
                        // rectangle spans from this marker's x to the previous one's x, between
                        // the next marker's row and the previous marker's row. The y values lose
                        // `topMargin` here, while the x values are passed unchanged.
                        if (i1 > 1 && game.markers[i1 - 1].direction.equals("up") && game.markers[i1 - 1].posX > x
                                && game.markers[i1 - 2].direction.equals("right")) {
                            fillLeftSegment(game.markers[i1 - 1].posX, game.markers[i1 - 1].posY - GameCanvas.topMargin,
                                    game.markers[i1].posX, game.markers[i1 + 1].posY - GameCanvas.topMargin);
                            System.out.println(" Comp ");
                        }
                    }
                }
            }
            // Progress is counted while the trail colour is still on the board; `reset` then
            // recolours it and clears the markers, and `return` stops the later cases from also
            // matching.
            game.stats.countProgress();
            reset();
            return;
        }

        // Ball reached the left edge
        if (GameCanvas.playerX <= 8) {
            // Keeps the previous checkpoint row before it is overwritten; the first downward
            // marker below starts its clearing from that row.
            int tempY = GameCanvas.checkpointY;
            GameCanvas.checkpointX = GameCanvas.playerX;
            GameCanvas.checkpointY = GameCanvas.playerY;
            for (int i1 = 0; i1 < GameCanvas.markerCount; i1++) {
                if (game.markers[i1] != null) {
                    int key = game.markers[i1].steps;
                    int x = game.markers[i1].posX;
                    int y = game.markers[i1].posY;
                    String markerDirection = game.markers[i1].direction;
                    System.out.println("22 key=" + key + " X=" + x + " Y=" + y + " dir " + markerDirection);
                    int direction = 1;
                    // This mirrors the top-edge rule for a first marker that moved left: a marker
                    // in the upper half of the canvas (y at most height / 2) is treated as "down",
                    // and one in the lower half as "up".
                    if (game.markers[0].direction.equals("left") && game.markers[0].posY > 8
                            && game.markers[i1].posY < game.getHeight() - 8 && game.markers[0].posX > 0) {
                        if (y <= game.getHeight() / 2) {
                            markerDirection = "down";
                            direction = 0;
                        }
                        if (y > game.getHeight() / 2) {
                            markerDirection = "up";
                            direction = 0;
                        }
                        int totalArea = game.getHeight() - y;
                        System.out.println("Total Area " + totalArea);
                        // This applies when the first marker starts on the top margin. Rows run
                        // from 0 through the next marker's row inclusive, and columns run from 0
                        // up to, but not including, `posX / 8`. This reads the marker at `i1 + 1`.
                        if (markerDirection.equals("down") && game.markers[0].posY == GameCanvas.topMargin) {
                            for (int pj1 = 0; pj1 <= (game.markers[i1 + 1].posY - GameCanvas.topMargin) / 8; pj1++) {
                                for (int pi1 = 0; pi1 < game.markers[i1].posX / 8; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                        } else if (markerDirection.equals("up") && game.markers[0].posY == game.getHeight()) {
                            for (int pj1 = (game.markers[i1].posY - GameCanvas.topMargin) / 8; pj1 <= game.getHeight() / 8; pj1++) {
                                for (int pi1 = 0; pi1 < game.markers[i1].posX / 8; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                        }
                    }
                    // If a first marker moving down sits at the right limit, only its own row is
                    // cleared. The clearing runs leftward from one column past the marker to the
                    // ball's column, which is now in the checkpoint, and it touches only non-zero
                    // cells.
                    if (markerDirection.equals("down") && direction != 0 && i1 == 0) {
                        if (x >= game.getWidth() - (8 + Images.missile.getWidth())) {
                            for (int pj1 = (y - GameCanvas.topMargin) / 8; pj1 < (y - GameCanvas.topMargin) / 8 + 1; pj1++) {
                                for (int pi1 = (x - 8) / 8 + 1; pi1 >= (GameCanvas.checkpointX - 8) / 8; pi1--) {
                                    if (game.board.layer.getCell(pi1, pj1) != 0) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                            continue;
                        }
                        // Otherwise rows from the old checkpoint row (`tempY`) down to the
                        // marker's row are cleared from column 0 through the marker's column. The
                        // walk stops at the first row whose column 0 is already 0.
                        for (int pj1 = (tempY - GameCanvas.topMargin) / 8; pj1 <= (y - GameCanvas.topMargin) / 8
                                && game.board.layer.getCell(0, pj1) != 0; pj1++) {
                            for (int pi1 = 0; pi1 < (x - 8) / 8 + 1; pi1++) {
                                if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                    game.board.layer.setCell(pi1, pj1, 0);
                                }
                            }
                        }
                        // When the next marker turns left, the `key` rows ending at this marker's
                        // row are also cleared across the same columns. For example, row 10 with
                        // key 3 clears rows 7 to 10.
                        if (game.markers[i1 + 1].direction.equals("left")) {
                            for (int pj1 = (y - GameCanvas.topMargin) / 8 - key; pj1 <= (y - GameCanvas.topMargin) / 8; pj1++) {
                                for (int pi1 = 0; pi1 < (x - 8) / 8 + 1; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                        }
                        continue;
                    }
                    // A later downward marker clears the `key + 1` rows that end at its own row,
                    // from column 0 through its column, and it has no early stop at existing gaps.
                    if (markerDirection.equals("down") && direction != 0 && i1 > 0) {
                        for (int pj1 = (y - GameCanvas.topMargin) / 8 - key; pj1 <= (y - GameCanvas.topMargin) / 8; pj1++) {
                            for (int pi1 = 0; pi1 < (x - 8) / 8 + 1; pi1++) {
                                if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                    game.board.layer.setCell(pi1, pj1, 0);
                                }
                            }
                        }
                        // The fill needs the previous marker moving left from a row above this
                        // one, with the marker before that moving up. `fillBelowSegment` then
                        // fills from the previous marker's x back to the next marker's x.
                        if (i1 > 1 && game.markers[i1 - 1].direction.equals("left") && game.markers[i1 - 1].posY < y
                                && game.markers[i1 - 2].direction.equals("up")) {
                            System.out.println("Direction " + game.markers[i1 - 1].direction);
                            System.out.println("Down1  x " + game.markers[i1 - 1].posX + " y " + game.markers[i1 - 1].posY
                                    + " y " + y);
                            fillBelowSegment(game.markers[i1 - 1].posX, game.markers[i1 - 1].posY - GameCanvas.topMargin,
                                    game.markers[i1].posY - GameCanvas.topMargin, game.markers[i1 + 1].posX);
                        }
                        continue;
                    }
                    // A first upward marker at the right limit gets the same single-row leftward
                    // clear as the downward case above.
                    if (markerDirection.equals("up") && direction != 0 && i1 == 0) {
                        if (x >= game.getWidth() - (8 + Images.missile.getWidth())) {
                            for (int pj1 = (y - GameCanvas.topMargin) / 8; pj1 < (y - GameCanvas.topMargin) / 8 + 1; pj1++) {
                                for (int pi1 = (x - 8) / 8 + 1; pi1 >= (GameCanvas.checkpointX - 8) / 8; pi1--) {
                                    if (game.board.layer.getCell(pi1, pj1) != 0) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                            continue;
                        }
                        System.out.println(" Hello 33333333333333333333 aa " + ((y - GameCanvas.topMargin) / 8 + key + 1));
                        // The end row is the marker's row plus `key + 1`, capped at `(height - (8
                        // + topMargin)) / 8`. For example, with a height of 320, a `topMargin` of
                        // 16, row 30 and key 5, the value 36 is capped at 37, so it stays 36.
                        int limit = (y - GameCanvas.topMargin) / 8 + key + 1;
                        if (limit > (game.getHeight() - (8 + GameCanvas.topMargin)) / 8) {
                            limit = (game.getHeight() - (8 + GameCanvas.topMargin)) / 8;
                        }
                        // Rows strictly below the marker up to, but not including, `limit` are
                        // cleared, and the walk stops early when column 0 of a row is already 0.
                        for (int pj1 = (y - GameCanvas.topMargin) / 8 + 1; pj1 < limit
                                && game.board.layer.getCell(0, pj1) != 0; pj1++) {
                            for (int pi1 = 0; pi1 < (x - 8) / 8 + 1; pi1++) {
                                if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                    game.board.layer.setCell(pi1, pj1, 0);
                                }
                            }
                        }
                        continue;
                    }
                    if (markerDirection.equals("up") && direction != 0 && i1 > 0) {
                        int limit = (y - GameCanvas.topMargin) / 8 + key + 1;
                        if (limit > (game.getHeight() - (8 + GameCanvas.topMargin)) / 8) {
                            limit = (game.getHeight() - (8 + GameCanvas.topMargin)) / 8;
                        }
                        // Unlike the first-marker case, this loop runs through `limit` inclusive
                        // and has no early stop, so it always covers every row in the range.
                        for (int pj1 = (y - GameCanvas.topMargin) / 8 + 1; pj1 < limit + 1; pj1++) {
                            for (int pi1 = 0; pi1 < (x - 8) / 8 + 1; pi1++) {
                                if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                    game.board.layer.setCell(pi1, pj1, 0);
                                }
                            }
                        }
                        // The fill needs the previous marker moving left from below this marker,
                        // with the marker before that moving down. `fillUpSegment` then fills from
                        // column 0 to the previous marker's column between the two rows.
                        if (i1 > 1 && game.markers[i1 - 1].direction.equals("left") && game.markers[i1 - 1].posY > y
                                && game.markers[i1 - 2].direction.equals("down")) {
                            System.out.println("Down2  x " + game.markers[i1 - 1].posX + " y " + game.markers[i1 - 1].posY);
                            fillUpSegment(game.markers[i1 - 1].posX, game.markers[i1 - 1].posY - GameCanvas.topMargin,
                                    game.markers[i1].posY - GameCanvas.topMargin);
                        }
                    }
                }
            }
            game.stats.countProgress();
            reset();
            return;
        }

        // Ball reached the right edge
        if (GameCanvas.playerX >= game.getWidth() - (8 + game.playerSprite.getWidth())) {
            GameCanvas.checkpointX = GameCanvas.playerX;
            GameCanvas.checkpointY = GameCanvas.playerY;
            for (int i1 = 0; i1 < GameCanvas.markerCount; i1++) {
                if (game.markers[i1] != null) {
                    int key = game.markers[i1].steps;
                    int x = game.markers[i1].posX;
                    int y = game.markers[i1].posY;
                    String markerDirection = game.markers[i1].direction;
                    System.out.println("33 key=" + key + " X=" + x + " Y=" + y + " Direction " + markerDirection);
                    int direction = 1;
                    // This applies to a first marker that moved right from a point clear of the
                    // top, the bottom and the right limit. Here an `else if` picks "down" for the
                    // upper half and "up" for the lower half.
                    if (game.markers[0].direction.equals("right") && game.markers[0].posY > 8
                            && game.markers[i1].posY < game.getHeight() - 8
                            && game.markers[0].posX < game.getWidth() - (8 + Images.missile.getWidth())) {
                        if (y <= game.getHeight() / 2) {
                            markerDirection = "down";
                            direction = 0;
                        } else if (y > game.getHeight() / 2) {
                            markerDirection = "up";
                            direction = 0;
                        }
                        if (markerDirection.equals("down") && game.markers[0].posY == GameCanvas.topMargin) {
                            System.out.println("2222222222222222222 aa " + (game.markers[i1 + 1].posY - GameCanvas.topMargin) / 8);
                            // Rows run from the next marker's row up to row 0, and columns run
                            // from this marker's column to one before `(width - 8) / 8`.
                            for (int pj1 = (game.markers[i1 + 1].posY - GameCanvas.topMargin) / 8; pj1 >= 0; pj1--) {
                                for (int pi1 = (x - 8) / 8; pi1 < (game.getWidth() - 8) / 8; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                        } else if (markerDirection.equals("up") && game.markers[0].posY == game.getHeight()) {
                            System.out.println("33333333333333333333333 aa " + (game.markers[i1 + 1].posY - GameCanvas.topMargin) / 8);
                            // Rows run from the next marker's row down to `(height - 8) / 8`
                            // inclusive, with the same span of columns as the branch above.
                            for (int pj1 = (game.markers[i1 + 1].posY - GameCanvas.topMargin) / 8; pj1
                                    <= (game.getHeight() - 8) / 8; pj1++) {
                                for (int pi1 = (x - 8) / 8; pi1 < (game.getWidth() - 8) / 8; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                        }
                    }
                    if (markerDirection.equals("down") && direction != 0) {
                        if (key != 0 && x > 8) {
                            // The upward walk covers at most `key` rows, because `lowest` is an
                            // exclusive bound kept at 0 or higher. For example, row 3 with key 6
                            // gives -3, which becomes 0, so rows 3 to 1 are visited.
                            int lowest = (y - GameCanvas.topMargin) / 8 - key;
                            if (lowest < 0) {
                                lowest = 0;
                            }
                            // The walk also stops at the first row where the cell one column right
                            // of the marker is already 0. Columns start one left of the marker and
                            // end just before `(playerX - (8 + missile width)) / 8 + 8`.
                            for (int pj1 = (y - GameCanvas.topMargin) / 8; pj1 > lowest
                                    && game.board.layer.getCell((x - 8) / 8 + 1, pj1) != 0; pj1--) {
                                for (int pi1 = (x - 8) / 8 - 1; pi1
                                        < (GameCanvas.playerX - (8 + Images.missile.getWidth())) / 8 + 8; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                        } else {
                            // The fallback for a zero `key` or a marker at the left wall clears
                            // the marker's row only, from its column through the ball's column
                            // plus one, and it touches only non-zero cells.
                            for (int pj1 = (y - GameCanvas.topMargin) / 8; pj1 < (y - GameCanvas.topMargin) / 8 + 1; pj1++) {
                                for (int pi1 = (x - 8) / 8; pi1 < (GameCanvas.checkpointX - 8) / 8 + 2; pi1++) {
                                    if (game.board.layer.getCell(pi1, pj1) != 0) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                        }
                        // The fill needs the previous marker moving right from a row above this
                        // one, with the marker before that moving up. `fillRightSegment` then
                        // fills from that marker's column to the right side.
                        if (i1 > 1 && game.markers[i1 - 1].direction.equals("right") && game.markers[i1 - 1].posY < y
                                && game.markers[i1 - 2].direction.equals("up")) {
                            System.out.println("Direction " + game.markers[i1 - 1].direction);
                            System.out.println("Down3  x " + game.markers[i1 - 1].posX + " y " + game.markers[i1 - 1].posY
                                    + " y " + y);
                            fillRightSegment(game.markers[i1 - 1].posX, game.markers[i1 - 1].posY - GameCanvas.topMargin,
                                    game.markers[i1].posY - GameCanvas.topMargin);
                        }
                    } else if (markerDirection.equals("up") && direction != 0) {
                        // A marker at the left wall clears only its own row, from its column to
                        // two past the ball column less the missile width.
                        if (x <= 8) {
                            for (int pj1 = (y - GameCanvas.topMargin) / 8; pj1 < (y - GameCanvas.topMargin) / 8 + 1; pj1++) {
                                for (int pi1 = (x - 8) / 8; pi1
                                        < (GameCanvas.checkpointX - (8 + Images.missile.getWidth())) / 8 + 2; pi1++) {
                                    if (game.board.layer.getCell(pi1, pj1) != 0) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                        } else {
                            System.out.println(" Exception Down  Y " + y + " x " + x + " key " + key + " Rows "
                                    + BoardLayer.rows + " Cols " + BoardLayer.cols + " Ball X " + GameCanvas.playerX);
                            System.out.println(" m=" + (y - GameCanvas.topMargin) / 8 + " m>"
                                    + ((y - GameCanvas.topMargin) / 8 + key) + " n=" + ((x - 8) / 8 - 1) + " n<"
                                    + ((GameCanvas.playerX - (8 + Images.missile.getWidth())) / 8 + 8));
                            // The row bound is the marker's row plus `key`, capped at the row
                            // count. Rows are walked downward while the cell in the marker's own
                            // column is not 0, over the same columns as the downward case.
                            int limit = (y - GameCanvas.topMargin) / 8 + key;
                            if (limit > BoardLayer.rows) {
                                limit = BoardLayer.rows;
                            }
                            for (int pj1 = (y - GameCanvas.topMargin) / 8; pj1 < limit
                                    && game.board.layer.getCell((x - 8) / 8, pj1) != 0; pj1++) {
                                for (int pi1 = (x - 8) / 8 - 1; pi1
                                        < (GameCanvas.playerX - (8 + Images.missile.getWidth())) / 8 + 8; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                        }
                        // The fill needs the previous marker moving right from a row below this
                        // one, with the marker before that moving down. `fillRightBand` fills from
                        // the previous marker's column to the right side.
                        if (i1 > 1 && game.markers[i1 - 1].direction.equals("right") && game.markers[i1 - 1].posY > y
                                && game.markers[i1 - 2].direction.equals("down")) {
                            System.out.println("Down2  x " + game.markers[i1 - 1].posX + " y " + game.markers[i1 - 1].posY);
                            fillRightBand(game.markers[i1 - 1].posX, game.markers[i1 - 1].posY - GameCanvas.topMargin,
                                    game.markers[i1].posY - GameCanvas.topMargin);
                        }
                    }
                }
            }
            game.stats.countProgress();
            reset();
            return;
        }

        // Ball reached the bottom edge
        if (GameCanvas.playerY >= game.getHeight() - (8 + game.playerSprite.getWidth())) {
            GameCanvas.checkpointX = GameCanvas.playerX;
            GameCanvas.checkpointY = GameCanvas.playerY;
            for (int i1 = 0; i1 < GameCanvas.markerCount; i1++) {
                if (game.markers[i1] != null) {
                    int key = game.markers[i1].steps;
                    int x = game.markers[i1].posX;
                    int y = game.markers[i1].posY;
                    String markerDirection = game.markers[i1].direction;
                    System.out.println("44 key=" + key + " X=" + x + " Y=" + y + " dir " + markerDirection);
                    int direction = 1;
                    // This applies to a first marker that moved down from a point away from both
                    // side walls and above the bottom limit. That limit uses the missile image
                    // height, while other cases use its width.
                    if (game.markers[0].direction.equals("down") && game.markers[0].posX > 8
                            && game.markers[i1].posX < game.getWidth() - 8
                            && game.markers[0].posY < game.getHeight() - (8 + Images.missile.getHeight())) {
                        if (x <= game.getWidth() / 2) {
                            markerDirection = "right";
                            direction = 0;
                        }
                        if (x > game.getWidth() / 2) {
                            markerDirection = "left";
                            direction = 0;
                        }
                        if (markerDirection.equals("right") && game.markers[0].posX == 8) {
                            // Rows run from the next marker's row to one before `height / 8`, and
                            // columns run from 0 through this marker's column.
                            for (int pj1 = (game.markers[i1 + 1].posY - GameCanvas.topMargin) / 8; pj1 < game.getHeight() / 8; pj1++) {
                                for (int pi1 = 0; pi1 <= (game.markers[i1].posX - 8) / 8; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                        } else if (markerDirection.equals("left") && game.markers[0].posX >= game.getWidth() - (8 + game.playerSprite.getWidth())) {
                            // Columns run from the next marker's column through `(width - 8) / 8`,
                            // over the same rows as the branch above.
                            for (int pj1 = (game.markers[i1 + 1].posY - GameCanvas.topMargin) / 8; pj1 < game.getHeight() / 8; pj1++) {
                                for (int pi1 = (game.markers[i1 + 1].posX - 8) / 8; pi1 <= (game.getWidth() - 8) / 8; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                        }
                    }
                    // A later rightward marker clears from its own row to the last row before
                    // `(height - topMargin) / 8`, from the previous marker's column through its
                    // own.
                    if (markerDirection.equals("right") && direction != 0 && i1 > 0) {
                        for (int pj1 = (y - GameCanvas.topMargin) / 8; pj1 < (game.getHeight() - GameCanvas.topMargin) / 8; pj1++) {
                            for (int pi1 = (game.markers[i1 - 1].posX - 8) / 8; pi1 <= (x - 8) / 8; pi1++) {
                                if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                    game.board.layer.setCell(pi1, pj1, 0);
                                }
                            }
                        }
                        // The fill needs the previous marker moving down to the left of this
                        // marker, with the marker before that moving left. `fillDownSpan` then
                        // fills from that column to this marker's x.
                        if (i1 > 1 && game.markers[i1 - 1].direction.equals("down") && game.markers[i1 - 1].posX < x
                                && game.markers[i1 - 2].direction.equals("left")) {
                            System.out.println("Right2  x " + game.markers[i1 - 1].posX + " y " + game.markers[i1 - 1].posY);
                            fillDownSpan(game.markers[i1 - 1].posX, game.markers[i1 - 1].posY - GameCanvas.topMargin,
                                    game.markers[i1].posX);
                        }
                        continue;
                    }
                    if (markerDirection.equals("right") && i1 == 0 && direction != 0) {
                        // A marker whose y is at most 32 gets a single-column clear at the ball's
                        // column. It runs from row 0 to two rows past the checkpoint row less the
                        // missile width, and it touches only non-zero cells.
                        if (y <= 32) {
                            System.out.println(" Right Site ");
                            for (int pj1 = 0; pj1 < (GameCanvas.checkpointY - GameCanvas.topMargin - Images.missile.getWidth()) / 8 + 2; pj1++) {
                                for (int pi1 = (GameCanvas.checkpointX - 8) / 8; pi1 < (GameCanvas.checkpointX - 8) / 8 + 1; pi1++) {
                                    if (game.board.layer.getCell(pi1, pj1) != 0) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                            continue;
                        }
                        // Otherwise every row from the marker's row through one past the ball's
                        // row is scanned leftward, with the same clamping of `key` as in the
                        // top-edge case.
                        for (int pj1 = (y - GameCanvas.topMargin) / 8; pj1 < (GameCanvas.playerY - GameCanvas.topMargin) / 8 + 2; pj1++) {
                            if ((x - 8) / 8 - key + 1 < 0) {
                                key = (x - 8) / 8 + 1;
                            }
                            for (int pi1 = (x - 8) / 8 + 1; pi1 >= (x - 8) / 8 - key + 1
                                    && game.board.layer.getCell(pi1, pj1) != 0; pi1--) {
                                if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                    game.board.layer.setCell(pi1, pj1, 0);
                                }
                            }
                        }
                        continue;
                    }
                    if (markerDirection.equals("left") && direction != 0) {
                        // For a y of at most 32, two columns are cleared, the ball's column and
                        // the one right of it, from row 0 to two past the checkpoint row.
                        if (y <= 32) {
                            System.out.println(" Right Site ");
                            for (int pj1 = 0; pj1 < (GameCanvas.checkpointY - GameCanvas.topMargin) / 8 + 2; pj1++) {
                                for (int pi1 = (GameCanvas.checkpointX - 8) / 8; pi1 < (GameCanvas.checkpointX - 8) / 8 + 2; pi1++) {
                                    if (game.board.layer.getCell(pi1, pj1) != 0) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                        } else {
                            System.out.println(" Wrong Site ");
                            // Rows run from the marker's row up to, but not including, the ball's
                            // row. Each one is scanned rightward from the marker's own column,
                            // stopping at `limit` or at the first zero cell; unlike the other left
                            // cases, the scan here starts at the marker's column.
                            for (int pj1 = (y - GameCanvas.topMargin) / 8; pj1 < (GameCanvas.playerY - GameCanvas.topMargin) / 8; pj1++) {
                                int limit = (x - 8) / 8 + key;
                                if (limit > 44) {
                                    limit = 43;
                                }
                                for (int pi1 = (x - 8) / 8; pi1 < limit && game.board.layer.getCell(pi1, pj1) != 0; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                        }
                        // The fill needs the previous marker moving down to the right of this
                        // marker, with the marker before that moving right. `fillDownSegment` then
                        // fills from this marker's x to the previous marker's x, down to the
                        // bottom.
                        if (i1 > 1 && game.markers[i1 - 1].direction.equals("down") && game.markers[i1 - 1].posX > x
                                && game.markers[i1 - 2].direction.equals("right")) {
                            System.out.println("Left2  x " + game.markers[i1 - 1].posX + " y " + game.markers[i1 - 1].posY);
                            fillDownSegment(game.markers[i1 - 1].posX, game.markers[i1 - 1].posY - GameCanvas.topMargin,
                                    game.markers[i1].posX);
                        }
                    }
                }
            }
            game.stats.countProgress();
            reset();
            return;
        }

        // Trail closed while moving up
        if (isBlockedUp()) {
            System.out.println(" startX " + GameCanvas.checkpointX + " startY " + GameCanvas.checkpointY);
            int tempY = GameCanvas.checkpointY;
            GameCanvas.checkpointX = GameCanvas.playerX;
            GameCanvas.checkpointY = GameCanvas.playerY;
            System.out.println(" endX " + GameCanvas.checkpointX + " endY " + GameCanvas.checkpointY);
            for (int i1 = 0; i1 < GameCanvas.markerCount; i1++) {
                if (game.markers[i1] != null) {
                    int key = game.markers[i1].steps;
                    int x = game.markers[i1].posX;
                    int y = game.markers[i1].posY;
                    // The upper row bound for the scans below: the first marker's y, or the ball's
                    // y when the first marker is not above this marker.
                    int tempHitFlag = game.markers[0].posY;
                    String markerDirection = game.markers[i1].direction;
                    System.out.println("55 key=" + key + " X=" + x + " Y=" + y + " dir " + markerDirection);
                    int direction = 1;
                    if (tempHitFlag >= y) {
                        tempHitFlag = GameCanvas.playerY;
                    }
                    // The extra check reads the direction of the entry at `markerCount`, so this
                    // rule also needs that entry moving up.
                    if (game.markers[0].direction.equals("up") && game.markers[0].posX > 8
                            && game.markers[i1].posX < game.getWidth() - 8
                            && game.markers[GameCanvas.markerCount].direction.equals("up")) {
                        if (x <= game.getWidth() / 2) {
                            markerDirection = "right";
                            direction = 0;
                        }
                        if (x > game.getWidth() / 2) {
                            markerDirection = "left";
                            direction = 0;
                        }
                        // Two rectangles are cleared from column 0: the rows between the ball and
                        // this marker, out to this marker's column, and the rows from the old
                        // checkpoint up to just below this marker, out to the first marker's
                        // column.
                        if (markerDirection.equals("right")) {
                            for (int pj1 = (GameCanvas.checkpointY - GameCanvas.topMargin) / 8; pj1 < (y - GameCanvas.topMargin) / 8; pj1++) {
                                for (int pi1 = 0; pi1 <= (x - 8) / 8; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                            for (int pj1 = (tempY - GameCanvas.topMargin) / 8; pj1 > (y - GameCanvas.topMargin) / 8; pj1--) {
                                for (int pi1 = 0; pi1 <= (game.markers[0].posX - 8) / 8; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                        } else if (markerDirection.equals("left")) {
                            // This mirrors the "right" side, clearing from the marker columns out
                            // to the right edge; the first loop runs through `width / 8`, and the
                            // second stops just before it.
                            for (int pj1 = (GameCanvas.checkpointY - GameCanvas.topMargin) / 8; pj1 < (y - GameCanvas.topMargin) / 8; pj1++) {
                                for (int pi1 = (x - 8) / 8; pi1 <= game.getWidth() / 8; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                            for (int pj1 = (tempY - GameCanvas.topMargin) / 8; pj1 > (y - GameCanvas.topMargin) / 8; pj1--) {
                                for (int pi1 = (game.markers[0].posX - 8) / 8; pi1 < game.getWidth() / 8; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                        }
                    }
                    if (markerDirection.equals("right") && direction != 0) {
                        if (key != 0 && y < game.getHeight() - (8 + Images.missile.getWidth())) {
                            // Rows run from the bound row down to just above the marker. Columns
                            // run leftward from one left of the marker across `key` columns. For
                            // example, x = 88 and key 3 give column 10, so columns 9, 8 and 7 are
                            // cleared.
                            for (int pj1 = (tempHitFlag - GameCanvas.topMargin) / 8; pj1 < (y - GameCanvas.topMargin) / 8; pj1++) {
                                for (int pi1 = (x - 8) / 8 - 1; pi1 >= (x - 8) / 8 - key; pi1--) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                            continue;
                        }
                        // The fallback clears the ball's column from the ball's row down to
                        // `(height - (topMargin + missile width)) / 8`, touching only non-zero
                        // cells.
                        for (int pj1 = (GameCanvas.checkpointY - GameCanvas.topMargin) / 8; pj1
                                < (game.getHeight() - (GameCanvas.topMargin + Images.missile.getWidth())) / 8; pj1++) {
                            for (int pi1 = (GameCanvas.checkpointX - 8) / 8; pi1 < (GameCanvas.checkpointX - 8) / 8 + 1; pi1++) {
                                if (game.board.layer.getCell(pi1, pj1) != 0) {
                                    game.board.layer.setCell(pi1, pj1, 0);
                                }
                            }
                        }
                        continue;
                    }
                    if (markerDirection.equals("left") && direction != 0) {
                        if (key != 0 && y < game.getHeight() - (8 + Images.missile.getWidth())) {
                            System.out.println("To change if conflict Array out of Bound Exception");
                            // This uses the same cap as the edge cases: bounds above 44 become 43.
                            // The scan starts one column right of the marker and stops at the
                            // first zero cell.
                            int limit = (x - 8) / 8 + key;
                            if (limit > 44) {
                                limit = 43;
                            }
                            for (int pj1 = (tempHitFlag - GameCanvas.topMargin) / 8; pj1 < (y - GameCanvas.topMargin) / 8; pj1++) {
                                for (int pi1 = (x - 8) / 8 + 1; pi1 < limit && game.board.layer.getCell(pi1, pj1) != 0; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                            continue;
                        }
                        for (int pj1 = (GameCanvas.checkpointY - GameCanvas.topMargin) / 8; pj1
                                < (game.getHeight() - (GameCanvas.topMargin + Images.missile.getWidth())) / 8; pj1++) {
                            for (int pi1 = (GameCanvas.checkpointX - 8) / 8; pi1 < (GameCanvas.checkpointX - 8) / 8 + 1; pi1++) {
                                if (game.board.layer.getCell(pi1, pj1) != 0) {
                                    game.board.layer.setCell(pi1, pj1, 0);
                                }
                            }
                        }
                    }
                }
            }
            game.stats.countProgress();
            reset();
            return;
        }

        // Trail closed while moving left
        if (isBlockedLeft()) {
            // Keeps the old checkpoint column before the overwrite; the first-marker rule clears
            // the columns between the ball and this value.
            int tempX = GameCanvas.checkpointX;
            GameCanvas.checkpointX = GameCanvas.playerX;
            GameCanvas.checkpointY = GameCanvas.playerY;
            for (int i1 = 0; i1 < GameCanvas.markerCount; i1++) {
                if (game.markers[i1] != null) {
                    int key = game.markers[i1].steps;
                    int x = game.markers[i1].posX;
                    int y = game.markers[i1].posY;
                    int tempHitFlag = game.markers[0].posX;
                    String markerDirection = game.markers[i1].direction;
                    System.out.println("66 x=" + x + " y=" + y + " Key=" + key + " Direction=" + markerDirection);
                    int direction = 1;
                    // When the first marker is not left of this one, `x` takes the first marker's
                    // x, and the other column bound comes from the entry at `markerCount`.
                    if (tempHitFlag >= x) {
                        x = tempHitFlag;
                        tempHitFlag = game.markers[GameCanvas.markerCount].posX;
                    }
                    // Unlike the edge case, this rule checks the first marker's own y against both
                    // limits and also needs the entry at `markerCount` moving left.
                    if (game.markers[0].direction.equals("left") && game.markers[0].posY > 8
                            && game.markers[0].posY < game.getHeight() - 8
                            && game.markers[GameCanvas.markerCount].direction.equals("left")) {
                        if (y <= game.getHeight() / 2) {
                            markerDirection = "down";
                            direction = 0;
                        }
                        if (y > game.getHeight() / 2) {
                            markerDirection = "up";
                            direction = 0;
                        }
                        // The "down" and "up" branches clear the same rectangle. It covers rows
                        // from the ball's row through the marker's row, and columns from the
                        // ball's column up to, but not including, the old checkpoint column.
                        if (markerDirection.equals("down")) {
                            for (int pj1 = (GameCanvas.checkpointY - GameCanvas.topMargin) / 8; pj1 <= (y - GameCanvas.topMargin) / 8; pj1++) {
                                for (int pi1 = (GameCanvas.checkpointX - 8) / 8; pi1 < (tempX - 8) / 8; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                        } else if (markerDirection.equals("up")) {
                            for (int pj1 = (GameCanvas.checkpointY - GameCanvas.topMargin) / 8; pj1 <= (y - GameCanvas.topMargin) / 8; pj1++) {
                                for (int pi1 = (GameCanvas.checkpointX - 8) / 8; pi1 < (tempX - 8) / 8; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                        }
                    }
                    if (markerDirection.equals("down") && direction != 0) {
                        if (key != 0 && tempX < game.getWidth() - (8 + Images.missile.getWidth())) {
                            // This clears the `key` rows that end at the marker's row. For
                            // example, row 10 with key 3 gives rows 8 to 10. The columns run from
                            // the `tempHitFlag` column up to, but not including, the `x` column.
                            for (int pj1 = (y - GameCanvas.topMargin) / 8 - key + 1; pj1 <= (y - GameCanvas.topMargin) / 8; pj1++) {
                                for (int pi1 = (tempHitFlag - 8) / 8; pi1 < (x - 8) / 8; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                            continue;
                        }
                        // The fallback clears the marker's row from the ball's column to one past
                        // the right limit column, touching only non-zero cells.
                        for (int pj1 = (y - GameCanvas.topMargin) / 8; pj1 < (y - GameCanvas.topMargin) / 8 + 1; pj1++) {
                            for (int pi1 = (GameCanvas.playerX - 8) / 8; pi1
                                    < (game.getWidth() - (8 + Images.missile.getWidth())) / 8 + 1; pi1++) {
                                if (game.board.layer.getCell(pi1, pj1) != 0) {
                                    game.board.layer.setCell(pi1, pj1, 0);
                                }
                            }
                        }
                        continue;
                    }
                    if (markerDirection.equals("up") && direction != 0) {
                        // This covers `key + 1` rows below the marker, from one row under it, over
                        // the same columns as the downward case. The guard on the old checkpoint
                        // is `width - 12`, not the missile-based limit.
                        if (key != 0 && tempX < game.getWidth() - 12) {
                            for (int pj1 = (y - GameCanvas.topMargin) / 8 + 1; pj1 <= (y - GameCanvas.topMargin) / 8 + key + 1; pj1++) {
                                for (int pi1 = (tempHitFlag - 8) / 8; pi1 < (x - 8) / 8; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                            continue;
                        }
                        for (int pj1 = (y - GameCanvas.topMargin) / 8; pj1 < (y - GameCanvas.topMargin) / 8 + 1; pj1++) {
                            for (int pi1 = (GameCanvas.playerX - 8) / 8; pi1
                                    < (game.getWidth() - (8 + Images.missile.getWidth())) / 8 + 1; pi1++) {
                                if (game.board.layer.getCell(pi1, pj1) != 0) {
                                    game.board.layer.setCell(pi1, pj1, 0);
                                }
                            }
                        }
                    }
                }
            }
            game.stats.countProgress();
            reset();
            return;
        }

        // Trail closed while moving right
        if (isBlockedRight()) {
            int tempX = GameCanvas.checkpointX;
            GameCanvas.checkpointX = GameCanvas.playerX;
            GameCanvas.checkpointY = GameCanvas.playerY;
            // Declared outside the loop so the log after the loop can read it; there it equals
            // `markerCount`.
            int i1;
            for (i1 = 0; i1 < GameCanvas.markerCount; i1++) {
                if (game.markers[i1] != null) {
                    int key = game.markers[i1].steps;
                    int x = game.markers[i1].posX;
                    int y = game.markers[i1].posY;
                    int tempHitFlag = game.markers[0].posX;
                    String markerDirection = game.markers[i1].direction;
                    System.out.println("77 key=" + key + " PrevX " + tempHitFlag + " Direction " + markerDirection);
                    int direction = 1;
                    if (game.markers[0].direction.equals("right") && game.markers[0].posY > 8
                            && game.markers[0].posY < game.getHeight() - 8) {
                        if (y <= game.getHeight() / 2) {
                            markerDirection = "down";
                            direction = 0;
                        }
                        if (y > game.getHeight() / 2) {
                            markerDirection = "up";
                            direction = 0;
                        }
                        // Both directions clear the same rectangle: rows from the ball's row back
                        // up to the marker's row, and columns from the ball's column to just
                        // before the old checkpoint column. It is empty unless the ball's column
                        // is less than that one.
                        if (markerDirection.equals("down")) {
                            for (int pj1 = (GameCanvas.checkpointY - GameCanvas.topMargin) / 8; pj1 >= (y - GameCanvas.topMargin) / 8; pj1--) {
                                for (int pi1 = (GameCanvas.checkpointX - 8) / 8; pi1 < (tempX - 8) / 8; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                        } else if (markerDirection.equals("up")) {
                            for (int pj1 = (GameCanvas.checkpointY - GameCanvas.topMargin) / 8; pj1 >= (y - GameCanvas.topMargin) / 8; pj1--) {
                                for (int pi1 = (GameCanvas.checkpointX - 8) / 8; pi1 < (tempX - 8) / 8; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                        }
                    }
                    // Unlike the left-move case, this swap runs after the first-marker rule, so
                    // that rule sees the marker's own x.
                    if (x >= tempHitFlag) {
                        x = tempHitFlag;
                        tempHitFlag = game.markers[GameCanvas.markerCount].posX;
                    }
                    if (markerDirection.equals("down") && direction != 0) {
                        if (key != 0 && x > 8) {
                            // At most `key` rows are visited, walking upward from the marker's
                            // row, and the walk stops where the cell right of the new `x` column
                            // is already 0. Columns run from that column through the `tempHitFlag`
                            // column.
                            for (int pj1 = (y - GameCanvas.topMargin) / 8; pj1 > (y - GameCanvas.topMargin) / 8 - key
                                    && game.board.layer.getCell((x - 8) / 8 + 1, pj1) != 0; pj1--) {
                                for (int pi1 = (x - 8) / 8; pi1 < (tempHitFlag - 8) / 8 + 1; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                            continue;
                        }
                        // The fallback clears one row from the `x` column through one past the
                        // ball's column, touching only non-zero cells.
                        for (int pj1 = (y - GameCanvas.topMargin) / 8; pj1 < (y - GameCanvas.topMargin) / 8 + 1; pj1++) {
                            for (int pi1 = (x - 8) / 8; pi1 < (GameCanvas.playerX - 8) / 8 + 2; pi1++) {
                                if (game.board.layer.getCell(pi1, pj1) != 0) {
                                    game.board.layer.setCell(pi1, pj1, 0);
                                }
                            }
                        }
                        continue;
                    }
                    if (markerDirection.equals("up") && direction != 0) {
                        if (key != 0 && x > 8) {
                            // Rows run downward from one below the marker through `key + 1` rows
                            // past it, with the same stop test and columns as the downward case.
                            for (int pj1 = (y - GameCanvas.topMargin) / 8 + 1; pj1 <= (y - GameCanvas.topMargin) / 8 + key + 1
                                    && game.board.layer.getCell((x - 8) / 8 + 1, pj1) != 0; pj1++) {
                                for (int pi1 = (x - 8) / 8; pi1 < (tempHitFlag - 8) / 8 + 1; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                            continue;
                        }
                        for (int pj1 = (y - GameCanvas.topMargin) / 8; pj1 < (y - GameCanvas.topMargin) / 8 + 1; pj1++) {
                            for (int pi1 = (x - 8) / 8; pi1 < (GameCanvas.playerX - 8) / 8 + 2; pi1++) {
                                if (game.board.layer.getCell(pi1, pj1) != 0) {
                                    game.board.layer.setCell(pi1, pj1, 0);
                                }
                            }
                        }
                    }
                }
            }
            System.out.println("lastX " + game.markers[i1].posX + " LastY " + game.markers[i1].posY);
            game.stats.countProgress();
            reset();
            return;
        }

        // Trail closed while moving down
        if (isBlockedDown()) {
            // Keeps both old checkpoint coordinates, because the rules below use the old row and,
            // in one case, the old column.
            int tempX = GameCanvas.checkpointX;
            int tempY = GameCanvas.checkpointY;
            GameCanvas.checkpointX = GameCanvas.playerX;
            GameCanvas.checkpointY = GameCanvas.playerY;
            for (int i1 = 0; i1 < GameCanvas.markerCount; i1++) {
                if (game.markers[i1] != null) {
                    int key = game.markers[i1].steps;
                    int x = game.markers[i1].posX;
                    int y = game.markers[i1].posY;
                    int tempHitFlag = game.markers[0].posY;
                    String markerDirection = game.markers[i1].direction;
                    System.out.println("88 key=" + key + " PrevX " + tempHitFlag + " x " + x + " y " + y + " Direction "
                            + markerDirection);
                    int direction = 1;
                    // This rule has no check on the entry at `markerCount`, unlike the blocked-up
                    // case.
                    if (game.markers[0].direction.equals("down") && game.markers[0].posX > 8
                            && game.markers[i1].posX < game.getWidth() - 8) {
                        if (x <= game.getWidth() / 2) {
                            markerDirection = "right";
                            direction = 0;
                        }
                        if (x > game.getWidth() / 2) {
                            markerDirection = "left";
                            direction = 0;
                        }
                        if (markerDirection.equals("right")) {
                            // The first rectangle runs from the ball's row up to just below the
                            // marker's row. The second runs from the old checkpoint row down
                            // through the marker's row, out to the first marker's column.
                            for (int pj1 = (GameCanvas.checkpointY - GameCanvas.topMargin) / 8; pj1 > (y - GameCanvas.topMargin) / 8; pj1--) {
                                for (int pi1 = 0; pi1 <= (x - 8) / 8; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                            for (int pj1 = (tempY - GameCanvas.topMargin) / 8; pj1 <= (y - GameCanvas.topMargin) / 8; pj1++) {
                                for (int pi1 = 0; pi1 <= (game.markers[0].posX - 8) / 8; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                        } else if (markerDirection.equals("left")) {
                            for (int pj1 = (GameCanvas.checkpointY - GameCanvas.topMargin) / 8; pj1 > (y - GameCanvas.topMargin) / 8; pj1--) {
                                for (int pi1 = (x - 8) / 8; pi1 <= game.getWidth() / 8; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                            for (int pj1 = (tempY - GameCanvas.topMargin) / 8; pj1 <= (y - GameCanvas.topMargin) / 8; pj1++) {
                                for (int pi1 = (game.markers[0].posX - 8) / 8; pi1 < game.getWidth() / 8; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                        }
                    }
                    if (markerDirection.equals("right") && direction != 0) {
                        // A zero `key` clears just the ball's column, from the marker's row to one
                        // before the ball's row.
                        if (key == 0) {
                            for (int pj1 = (y - GameCanvas.topMargin) / 8; pj1 < (GameCanvas.checkpointY - GameCanvas.topMargin) / 8; pj1++) {
                                for (int pi1 = (GameCanvas.checkpointX - 8) / 8; pi1 < (GameCanvas.checkpointX - 8) / 8 + 1; pi1++) {
                                    if (game.board.layer.getCell(pi1, pj1) != 0) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                            continue;
                        }
                        if (i1 == 0) {
                            System.out.println(" MainCanvas.mainTempY " + tempY + " y " + y + " x" + x
                                    + "MainCanvas.mainBallXCord " + GameCanvas.playerX);
                            // For the first marker, the rows from its row through the ball's row
                            // are cleared. The columns cover the ball's column and `key / 2`
                            // columns to its left; for example, key 5 gives 2, so three columns
                            // are cleared.
                            for (int pj1 = (y - GameCanvas.topMargin) / 8; pj1 < (GameCanvas.playerY - GameCanvas.topMargin) / 8 + 1; pj1++) {
                                for (int pi1 = (GameCanvas.playerX - 8) / 8 - key / 2; pi1 <= (GameCanvas.playerX - 8) / 8; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                            continue;
                        }
                        // Later markers scan leftward from their own column across `key + 1`
                        // columns, for rows from the marker's row through the old checkpoint row.
                        // Each scan stops at a cell already 0.
                        for (int pj1 = (y - GameCanvas.topMargin) / 8; pj1 <= (tempY - GameCanvas.topMargin) / 8; pj1++) {
                            for (int pi1 = (x - 8) / 8; pi1 >= (x - 8) / 8 - key
                                    && game.board.layer.getCell(pi1, pj1) != 0; pi1--) {
                                if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                    game.board.layer.setCell(pi1, pj1, 0);
                                }
                            }
                        }
                        continue;
                    }
                    if (markerDirection.equals("left") && direction != 0) {
                        if (key == 0) {
                            // The end row here uses `(checkpointY - 8) / 8`, not `topMargin`, and
                            // the start is the old checkpoint row.
                            for (int pj1 = (tempY - GameCanvas.topMargin) / 8; pj1 < (GameCanvas.checkpointY - 8) / 8; pj1++) {
                                for (int pi1 = (GameCanvas.checkpointX - 8) / 8; pi1 < (GameCanvas.checkpointX - 8) / 8 + 1; pi1++) {
                                    if (game.board.layer.getCell(pi1, pj1) != 0) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                            continue;
                        }
                        if (i1 == 0) {
                            System.out.println(" MainCanvas.mainTempY " + tempY + " y " + y + " x" + x
                                    + "MainCanvas.mainBallXCord " + GameCanvas.playerX);
                            for (int pj1 = (y - GameCanvas.topMargin) / 8; pj1 < (GameCanvas.playerY - GameCanvas.topMargin) / 8 + 1; pj1++) {
                                // The first marker clears from its own column through the ball's
                                // column, over the rows from its row through the ball's row.
                                for (int pi1 = (x - 8) / 8; pi1 <= (GameCanvas.playerX - 8) / 8; pi1++) {
                                    if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                        game.board.layer.setCell(pi1, pj1, 0);
                                    }
                                }
                            }
                            continue;
                        }
                        for (int pj1 = (y - GameCanvas.topMargin) / 8; pj1 <= (tempY - GameCanvas.topMargin) / 8; pj1++) {
                            // Later markers clear from one column right of their own through the
                            // old checkpoint column, with no early stop.
                            for (int pi1 = (x - 8) / 8 + 1; pi1 <= (tempX - 8) / 8; pi1++) {
                                if (pi1 >= 0 && pi1 < BoardLayer.cols && pj1 >= 0 && pj1 < BoardLayer.rows) {
                                    game.board.layer.setCell(pi1, pj1, 0);
                                }
                            }
                        }
                    }
                }
            }
            // This is the only case that calls `reset` before `countProgress`, so progress is
            // counted after the trail has been recoloured and the markers cleared.
            reset();
            game.stats.countProgress();
            return;
        }
    }

    /**
     * The blocked tests are true only when the cell the ball would enter is 0, the last marker
     * exists and its `nextDirection` matches, and the cell behind holds the trail colour. For
     * example, `playerX` 40 and `playerY` `topMargin + 24` give column 4 and row 2, so row 1 is
     * tested.
     */
    public final boolean isBlockedUp() {
        int candCol = (GameCanvas.playerX - 8) / 8;
        int candRow = (GameCanvas.playerY - GameCanvas.topMargin) / 8 - 1;
        // This returns false, without touching the board or the array, for a cell outside the
        // board or a `markerCount` outside 1 to 8. That keeps `markerCount - 1` a valid index
        // below.
        if (!(candCol >= 0 && candCol < BoardLayer.cols && candRow >= 0 && candRow < BoardLayer.rows)
                || GameCanvas.markerCount - 1 < 0 || GameCanvas.markerCount - 1 >= 8) return false;
        if (game.board.layer.getCell(candCol, candRow) == 0 && game.markers[GameCanvas.markerCount - 1] != null) {
            if (game.markers[GameCanvas.markerCount - 1].nextDirection.equals("up")) {
                if (matchesNeighbourColor()) return true;
            }
        }
        return false;
    }

    public final boolean isBlockedDown() {
        int candCol = (GameCanvas.playerX - 8) / 8;
        // The cell one row below is tested; for example, row 2 tests row 3, and a ball on the last
        // row returns false.
        int candRow = (GameCanvas.playerY - GameCanvas.topMargin) / 8 + 1;
        if (!(candCol >= 0 && candCol < BoardLayer.cols && candRow >= 0 && candRow < BoardLayer.rows)
                || GameCanvas.markerCount - 1 < 0 || GameCanvas.markerCount - 1 >= 8) return false;
        if (game.board.layer.getCell(candCol, candRow) == 0 && game.markers[GameCanvas.markerCount - 1] != null) {
            if (game.markers[GameCanvas.markerCount - 1].nextDirection.equals("down")) {
                if (matchesNeighbourColor()) return true;
            }
        }
        return false;
    }

    public final boolean isBlockedRight() {
        // The cell one column to the right is tested; for example, `playerX` 40 tests column 5.
        int candCol = (GameCanvas.playerX - 8) / 8 + 1;
        int candRow = (GameCanvas.playerY - GameCanvas.topMargin) / 8;
        if (!(candCol >= 0 && candCol < BoardLayer.cols && candRow >= 0 && candRow < BoardLayer.rows)
                || GameCanvas.markerCount - 1 < 0 || GameCanvas.markerCount - 1 >= 8) return false;
        if (game.board.layer.getCell(candCol, candRow) == 0 && game.markers[GameCanvas.markerCount - 1] != null) {
            if (game.markers[GameCanvas.markerCount - 1].nextDirection.equals("right")) {
                if (matchesNeighbourColor()) return true;
            }
        }
        return false;
    }

    public final boolean isBlockedLeft() {
        // The cell one column to the left is tested; for example, `playerX` 8 gives column 0, so
        // -1 fails the bounds test and the result is false.
        int candCol = (GameCanvas.playerX - 8) / 8 - 1;
        int candRow = (GameCanvas.playerY - GameCanvas.topMargin) / 8;
        if (!(candCol >= 0 && candCol < BoardLayer.cols && candRow >= 0 && candRow < BoardLayer.rows)
                || GameCanvas.markerCount - 1 < 0 || GameCanvas.markerCount - 1 >= 8) return false;
        if (game.board.layer.getCell(candCol, candRow) == 0 && game.markers[GameCanvas.markerCount - 1] != null) {
            if (game.markers[GameCanvas.markerCount - 1].nextDirection.equals("left")) {
                if (matchesNeighbourColor()) return true;
            }
        }
        return false;
    }

    // Checks whether the cell behind the ball holds the level's trail colour
    private boolean matchesNeighbourColor() {
        int neighbourColor = 0;
        // The same level-to-colour mapping as in `reset`; for any level outside 1 to 5 the colour
        // stays 0.
        if (GameCanvas.level == 1) neighbourColor = 5;
        else if (GameCanvas.level == 2) neighbourColor = 4;
        else if (GameCanvas.level == 3) neighbourColor = 2;
        else if (GameCanvas.level == 4) neighbourColor = 3;
        else if (GameCanvas.level == 5) neighbourColor = 1;

        System.out.println("Jordan cklinedraw");
        if (game.markers[GameCanvas.markerCount - 1].nextDirection.equals("left")) {
            // For each direction the tested cell lies one step opposite to the move. For example,
            // moving left from column 4 checks column 5, and moving up from row 2 checks row 3.
            int c = (GameCanvas.playerX - 8) / 8 + 1;
            int r = (GameCanvas.playerY - GameCanvas.topMargin) / 8;
            if (c >= 0 && c < BoardLayer.cols && r >= 0 && r < BoardLayer.rows
                    && game.board.layer.getCell(c, r) == neighbourColor)
                return true;
        }
        if (game.markers[GameCanvas.markerCount - 1].nextDirection.equals("right")) {
            int c = (GameCanvas.playerX - 8) / 8 - 1;
            int r = (GameCanvas.playerY - GameCanvas.topMargin) / 8;
            if (c >= 0 && c < BoardLayer.cols && r >= 0 && r < BoardLayer.rows
                    && game.board.layer.getCell(c, r) == neighbourColor)
                return true;
        }
        if (game.markers[GameCanvas.markerCount - 1].nextDirection.equals("up")) {
            int c = (GameCanvas.playerX - 8) / 8;
            int r = (GameCanvas.playerY - GameCanvas.topMargin) / 8 + 1;
            if (c >= 0 && c < BoardLayer.cols && r >= 0 && r < BoardLayer.rows
                    && game.board.layer.getCell(c, r) == neighbourColor)
                return true;
        }
        if (game.markers[GameCanvas.markerCount - 1].nextDirection.equals("down")) {
            int c = (GameCanvas.playerX - 8) / 8;
            int r = (GameCanvas.playerY - GameCanvas.topMargin) / 8 - 1;
            if (c >= 0 && c < BoardLayer.cols && r >= 0 && r < BoardLayer.rows
                    && game.board.layer.getCell(c, r) == neighbourColor)
                return true;
        }
        return false;
    }

    public final void reset() {
        // Both `EnemyManager` counters are zeroed before the markers go, so each closed trail
        // starts with fresh values.
        EnemyManager.lastHitB = 0;
        EnemyManager.lastHitA = 0;
        // Slots 0 through `markerCount` are cleared, but only indices below 8 are written; for
        // example, a count of 3 clears slots 0 to 3.
        for (int i = 0; i <= GameCanvas.markerCount; i++) {
            if (i < 8) {
                game.markers[i] = null;
            }
        }
        GameCanvas.markerCount = 0;
        GameCanvas.awaitingInput = true;
        resetPending = true;
        int color = 0;
        // This pairs each level with the trail colour to replace and the fill value to write; for
        // example, level 3 turns every cell holding 2 into 3. For other levels the colour stays 0
        // and `fillValue` keeps its old value.
        if (GameCanvas.level == 1) { color = 5; fillValue = 1; }
        else if (GameCanvas.level == 2) { color = 4; fillValue = 2; }
        else if (GameCanvas.level == 3) { color = 2; fillValue = 3; }
        else if (GameCanvas.level == 4) { color = 3; fillValue = 4; }
        else if (GameCanvas.level == 5) { color = 1; fillValue = 5; }

        // Turn the finished trail into filled area
        for (int c = 0; c < BoardLayer.rows; c++) {
            for (int i = 0; i < BoardLayer.cols; i++) {
                if (game.board.layer.getCell(i, c) == color) {
                    game.board.layer.setCell(i, c, fillValue);
                }
            }
        }
        // This only asks the JVM for a garbage collection; it may run one or not.
        System.gc();
    }

    /**
     * This writes `fillValue` rather than 0, from column `cX / 8` through `markerX / 8` and from
     * row `cY / 8` through `preY / 8`. Cells off the board are skipped. The x values are divided
     * without removing the 8 offset. If `cY` is greater than `preY`, nothing is written.
     */
    private void fillLeftSegment(int markerX, int preY, int cX, int cY) {
        System.out.println("fill Left cy " + cY + " pY " + preY + " cx " + cX + " cy " + markerX);
        for (int by = cY / 8; by <= preY / 8; by++) {
            for (int bx = cX / 8; bx <= markerX / 8; bx++) {
                if ((bx >= 0 && bx < BoardLayer.cols) && (by >= 0 && by < BoardLayer.rows)) {
                    this.game.board.layer.setCell(bx, by, this.fillValue);
                }
            }
        }
    }

    /**
     * This fills from column 0 through `markerX / 8`, for rows `cY / 8` through `preY / 8`. For
     * example, a `markerX` of 40, a `cY` of 16 and a `preY` of 48 fill columns 0 to 5 of rows 2 to
     * 6.
     */
    private void fillUpSegment(int markerX, int preY, int cY) {
        for (int by = cY / 8; by <= preY / 8; by++) {
            for (int bx = 0; bx <= markerX / 8; bx++) {
                if ((bx >= 0 && bx < BoardLayer.cols) && (by >= 0 && by < BoardLayer.rows)) {
                    this.game.board.layer.setCell(bx, by, this.fillValue);
                }
            }
        }
    }

    /**
     * The rows start one above `preY / 8` and run through `cY / 8`, so a `preY` of 24 and a `cY`
     * of 56 give rows 2 to 7, over columns `cX / 8` through `markerX / 8`.
     */
    private void fillBelowSegment(int markerX, int preY, int cY, int cX) {
        for (int by = preY / 8 - 1; by <= cY / 8; by++) {
            for (int bx = cX / 8; bx <= markerX / 8; bx++) {
                if ((bx >= 0 && bx < BoardLayer.cols) && (by >= 0 && by < BoardLayer.rows)) {
                    this.game.board.layer.setCell(bx, by, this.fillValue);
                }
            }
        }
    }

    /**
     * The columns run from `markerX / 8` through `width / 8`, and the bounds test drops those past
     * the last board column.
     */
    private void fillRightBand(int markerX, int preY, int cY) {
        for (int by = cY / 8; by <= preY / 8; by++) {
            for (int bx = markerX / 8; bx <= game.getWidth() / 8; bx++) {
                if ((bx >= 0 && bx < BoardLayer.cols) && (by >= 0 && by < BoardLayer.rows)) {
                    this.game.board.layer.setCell(bx, by, this.fillValue);
                }
            }
        }
    }

    /**
     * Like `fillRightBand`, but its rows start one above `preY / 8` and run down to `cY / 8`.
     */
    private void fillRightSegment(int markerX, int preY, int cY) {
        for (int by = preY / 8 - 1; by <= cY / 8; by++) {
            for (int bx = markerX / 8; bx <= game.getWidth() / 8; bx++) {
                if ((bx >= 0 && bx < BoardLayer.cols) && (by >= 0 && by < BoardLayer.rows)) {
                    this.game.board.layer.setCell(bx, by, this.fillValue);
                }
            }
        }
    }

    /**
     * This fills from row `preY / 8` through `height / 8`, so the region always reaches the bottom
     * rows of the board, over columns `cX / 8` through `markerX / 8`.
     */
    private void fillDownSegment(int markerX, int preY, int cX) {
        for (int by = preY / 8; by <= game.getHeight() / 8; by++) {
            for (int bx = cX / 8; bx <= markerX / 8; bx++) {
                if ((bx >= 0 && bx < BoardLayer.cols) && (by >= 0 && by < BoardLayer.rows)) {
                    this.game.board.layer.setCell(bx, by, this.fillValue);
                }
            }
        }
    }

    /**
     * This is the only helper that removes the 8 offset from its left column; for example, a
     * `markerX` of 48 and a `cX` of 80 give columns 5 to 10, from one row above `preY / 8` down to
     * the bottom.
     */
    private void fillDownSpan(int markerX, int preY, int cX) {
        for (int by = preY / 8 - 1; by <= game.getHeight() / 8; by++) {
            for (int bx = (markerX - 8) / 8; bx <= cX / 8; bx++) {
                if ((bx >= 0 && bx < BoardLayer.cols) && (by >= 0 && by < BoardLayer.rows)) {
                    this.game.board.layer.setCell(bx, by, this.fillValue);
                }
            }
        }
    }
}
