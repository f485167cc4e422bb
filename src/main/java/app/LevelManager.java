/*
 * Tracks which of five levels is active and moves the game from one level to the next by resetting
 * many static fields in GameCanvas, GameStats and EnemyManager. Each startLevel method clears the
 * previous level's unlock flag, sets the level number and a larger maxProgress (60, 65, 70, 75),
 * and places player and checkpoint at x 4 on the top margin. It also refills the board with the
 * level's tile index and zeroes the counters. Level one draws its own JPEG, while levels two to
 * five draw game.overlay.background. Only the level three and four starts add a life.
 */
package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelManager {

        private GameCanvas game;
        /**
         * Each start method only clears the flag of the level just before it and sets its own, so
         * levels are expected to advance in order.
         */
        public static boolean levelOneActive = true;
        public static boolean levelTwoActive = false;
        public static boolean levelThreeActive = false;
        public static boolean levelFourActive = false;
        public static boolean levelFiveActive = false;
        public Image levelImage;

        public LevelManager(GameCanvas g) {
                
                this.game = g;
                levelImage = null;
                // Clears any overlay background, so levels two to five draw nothing until that
                // field is set again.
                if (game.overlay != null) {
                        game.overlay.background = null;
                }
                try {
                        // If loading fails, levelImage stays null and drawLevelOne prints a
                        // message instead of drawing.
                        levelImage = Image.createImage("/one.jpg");

                } catch (Exception e) {
                        System.out.println("Imag eloading in Level=" + e);
                }
        }

        public final void startLevelTwo() {
                GameCanvas.level1Unlocked = false;
                GameCanvas.level2Unlocked = true;
                GameCanvas.level = 2;
                // Progress restarts at zero against a new target, 60 for this level.
                GameStats.progress = 0;
                GameStats.maxProgress = 60;

                GameCanvas.awaitingInput = true;
                GameCanvas.playerX = 4;
                // Player and checkpoint start at the same spot, which is the top-left corner where
                // the level images are drawn: x 4, y at the top margin.
                GameCanvas.playerY = game.topMargin;
                GameCanvas.checkpointX = 4;
                GameCanvas.checkpointY = game.topMargin;
                // Every board cell gets tile index 2, replacing the previous level's tiles; the
                // later levels use their own number.
                game.board.fill(2);

                levelOneActive = false;
                levelTwoActive = true;

                GameCanvas.enemyCountPending = true;
                GameCanvas.levelFilled = false;

                // All tick and frame counters restart, so per-level timing begins from zero.
                GameCanvas.levelTicks = 0;
                GameCanvas.transitionTicks = 0;
                GameCanvas.menuOpen = false;
                GameCanvas.menuReady = true;

                // Enemy hit markers and the completed-wave count are reset for the new level.
                EnemyManager.lastHitB = 0;
                EnemyManager.lastHitA = 0;
                GameCanvas.renderCount = 0;
                GameCanvas.tickCount = 0;
                GameCanvas.frameCount = 0;
                EnemyManager.wavesDone = 0;
                GameCanvas.gameOver = false;

        }

        public final void startLevelThree() {
                GameCanvas.level2Unlocked = false;
                GameCanvas.level3Unlocked = true;
                GameCanvas.level = 3;
                GameStats.progress = 0;
                GameStats.maxProgress = 65;

                GameCanvas.awaitingInput = true;
                GameCanvas.playerX = 4;
                GameCanvas.playerY = 4;
                GameCanvas.checkpointX = 4;
                GameCanvas.checkpointY = 4;
                GameCanvas.playerY = game.topMargin;
                GameCanvas.checkpointY = game.topMargin;
                game.board.fill(3);

                EnemyManager.lastHitB = 0;
                EnemyManager.lastHitA = 0;

                levelTwoActive = false;
                levelThreeActive = true;

                GameCanvas.enemyCountPending = true;
                GameCanvas.levelFilled = false;

                GameCanvas.levelTicks = 0;
                GameCanvas.transitionTicks = 0;
                GameCanvas.menuOpen = false;
                GameCanvas.menuReady = true;

                // Starting level three grants one extra life.
                GameStats.life += 1;
                GameCanvas.renderCount = 0;
                GameCanvas.tickCount = 0;
                GameCanvas.frameCount = 0;
                EnemyManager.wavesDone = 0;
                GameCanvas.gameOver = false;
        }

        public final void startLevelFour() {
                GameCanvas.level3Unlocked = false;
                GameCanvas.level4Unlocked = true;
                GameCanvas.level = 4;
                GameStats.progress = 0;
                GameStats.maxProgress = 70;

                GameCanvas.awaitingInput = true;
                GameCanvas.enemyCountPending = true;
                GameCanvas.playerX = 4;
                GameCanvas.playerY = 4;
                GameCanvas.checkpointX = 4;
                GameCanvas.checkpointY = 4;
                GameCanvas.playerY = game.topMargin;
                GameCanvas.checkpointY = game.topMargin;

                // Every cell gets tile index 4.
                game.board.fill(4);
                GameCanvas.levelFilled = false;
                levelThreeActive = false;
                levelFourActive = true;

                GameCanvas.enemyCountPending = true;
                GameCanvas.levelFilled = false;

                GameCanvas.levelTicks = 0;
                GameCanvas.transitionTicks = 0;
                GameCanvas.menuOpen = false;
                GameCanvas.menuReady = true;

                EnemyManager.lastHitB = 0;
                EnemyManager.lastHitA = 0;
                // Starting level four grants one extra life, like level three.
                GameStats.life += 1;
                GameCanvas.renderCount = 0;
                GameCanvas.tickCount = 0;
                GameCanvas.frameCount = 0;
                EnemyManager.wavesDone = 0;
                GameCanvas.gameOver = false;

        }

        public final void startLevelFive() {

                GameCanvas.level4Unlocked = false;
                GameCanvas.level5Unlocked = true;
                GameCanvas.level = 5;
                GameStats.progress = 0;
                GameStats.maxProgress = 75;

                GameCanvas.awaitingInput = true;
                GameCanvas.enemyCountPending = true;
                GameCanvas.playerX = 4;
                GameCanvas.playerY = 4;
                GameCanvas.checkpointX = 4;
                GameCanvas.checkpointY = 4;
                GameCanvas.playerY = game.topMargin;
                GameCanvas.checkpointY = game.topMargin;
                // Every cell gets tile index 5; no life is added on this start.
                game.board.fill(5);
                GameCanvas.levelFilled = false;
                levelFourActive = false;
                levelFiveActive = true;

                GameCanvas.enemyCountPending = true;
                GameCanvas.levelFilled = false;

                GameCanvas.levelTicks = 0;
                GameCanvas.transitionTicks = 0;
                GameCanvas.menuOpen = false;
                GameCanvas.menuReady = true;

                EnemyManager.lastHitB = 0;
                EnemyManager.lastHitA = 0;
                GameCanvas.renderCount = 0;
                GameCanvas.tickCount = 0;
                GameCanvas.frameCount = 0;
                EnemyManager.wavesDone = 0;
                GameCanvas.gameOver = false;
        }

        public final void drawLevelOne(final Graphics g) {
                if (levelImage != null) {
                        // Drawn at (4, topMargin), the same anchor as the player start and the
                        // other levels.
                        g.drawImage(levelImage, 4, game.topMargin, Graphics.TOP | Graphics.LEFT);
                } else {
                        System.out.println("levelImage=null Level One");
                }
        }

        public final void drawLevelTwo(final Graphics g) {
                // game.overlay must exist here, because only a null background is checked before
                // drawing.
                if (game.overlay.background != null) {
                        g.drawImage(game.overlay.background, 4, game.topMargin, Graphics.TOP | Graphics.LEFT);
                } else {
                        System.out.println("levelImage=null Level Two");
                }
        }

        public final void drawLevelThree(final Graphics g) {
                if (game.overlay.background != null) {
                        g.drawImage(game.overlay.background, 4, game.topMargin, Graphics.TOP | Graphics.LEFT);
                } else {
                        System.out.println("levelImage=null Level three");
                }
        }

        public final void drawLevelFour(final Graphics g) {
                if (game.overlay.background != null) {
                        g.drawImage(game.overlay.background, 4, game.topMargin, Graphics.TOP | Graphics.LEFT);
                } else {
                        System.out.println("levelImage=null Level four");
                }
        }

        public final void drawLevelFive(final Graphics g) {
                if (game.overlay.background != null) {
                        g.drawImage(game.overlay.background, 4, game.topMargin, Graphics.TOP | Graphics.LEFT);
                } else {
                        System.out.println("levelImage=null Level five");
                }
        }
}
