/*
 * Runs the play screen of a board-filling game in which each paint call both draws a frame and
 * advances the game by one step. That step moves the player by dx/dy along its direction, marks
 * crossed cells as trail and moves the enemy balls. From level 3 it also runs the border sweepers
 * and tests the progress thresholds that fill the board and end the level. Pointer and key
 * callbacks only set dx, dy and the direction string, which the next paint reads, and taps on
 * on-screen buttons become keyPressed codes -6 and -7. Most state is static and shared with
 * GameStats, EnemyManager, TrailPainter, LevelManager and BoardLayer. startTimer schedules
 * UpdateTask and stopTimer cancels it.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Controls;

public final class GameCanvas extends Canvas {
    /**
     * Top pixel of the board area; row indexes and the player's upper clamp subtract or compare
     * against it. It is not assigned in this class.
     */
    public static int topMargin;
    public MenuCanvas host;
    public BoardLayer board;
    /**
     * Length of the enemies array and the bound of every loop over it; static, so a value raised
     * to 3 or 4 on a later level carries into the next instance's constructor.
     */
    private static int enemyCount;
    /**
     * Number of balls created into the current enemies array; rebuilt from zero whenever the array
     * is replaced.
     */
    public int activeEnemies;
    /**
     * Up to eight PlayerState snapshots recorded while a trail is drawn; markerCount is the next
     * free slot.
     */
    public PlayerState[] markers;
    private Ball[] enemies;
    public GameStats stats;
    private TrailPainter effects;
    private EnemyManager enemyManager;
    public LevelManager stage;
    /**
     * Screen shown by advanceLevel when a level is complete; its background image is drawn during
     * the transition for levels 2 to 5.
     */
    public LevelCompleteCanvas overlay;
    private Timer timer;
    public static int frameCount;
    public static int tickCount;
    public static int renderCount;
    public static int level;
    public static boolean level1Unlocked;
    public static boolean level2Unlocked;
    public static boolean level3Unlocked;
    public static boolean level4Unlocked;
    public static boolean level5Unlocked;
    /**
     * Set when the next normal paint must rebuild the enemies array for the current level; levels
     * 2 to 5 clear it, level 1 leaves it set.
     */
    public static boolean enemyCountPending;
    /**
     * Per-frame pixel step of the player; input sets one axis to plus or minus 6 and the other to
     * 0.
     */
    private int dx;
    private int dy;
    private int screenWidth;
    private int screenHeight;
    public Font font;
    public static int playerX;
    public static int playerY;
    /**
     * Counts movement frames since the last change of direction; reset to 0 on each turn.
     */
    public static int stepCounter;
    /**
     * Number of filled marker slots; paint returns the player to the first marker once it reaches
     * 8.
     */
    public static int markerCount;
    public static int lastX;
    public static int lastY;
    /**
     * Position the player is sent back to after hitting its own trail or filling all eight
     * markers.
     */
    public static int checkpointX;
    public static int checkpointY;
    public static String direction;
    public static String lastDirection;
    /**
     * Set after the player runs into its own trail; while true, paint does not call
     * TrailPainter.updateTrail. The next key clears it.
     */
    private boolean blocked;
    /**
     * Fixed layout size of 360 by 640, used by the trail border tests, while clamping uses the
     * real canvas size.
     */
    public static int designWidth;
    public static int designHeight;
    public Sprite playerSprite;
    private Sprite playerDeadSprite;
    private Sprite enemySprite;
    /**
     * While true the player does not move; any key press clears it.
     */
    public static boolean awaitingInput;
    /**
     * Marks the level-complete transition, during which paint shows the totals and clears the
     * board row by row instead of running play.
     */
    public static boolean levelFilled;
    private Sprite sweepSpriteA;
    private Sprite sweepSpriteB;
    /**
     * Sweeper A position; the four sweepA flags below record which leg of its loop around the
     * border it is on.
     */
    private int sweepX;
    private int sweepY;
    private int sweepX2;
    private int sweepY2;
    private boolean sweepStartedA;
    private boolean sweepEdgeA;
    private boolean sweepReturnA;
    private boolean sweepBottomA;
    /**
     * Sweeper B position lives in sweepX2/sweepY2; sweepActiveB, sweepRightB and sweepResetB mark
     * its three later legs.
     */
    private boolean sweepReturnB;
    private boolean sweepRightB;
    private boolean sweepResetB;
    private boolean sweepActiveB;
    /**
     * True while the pause overlay is shown; movement, ball motion and direction input are all
     * suspended.
     */
    public static boolean menuOpen;
    /**
     * Paired with menuOpen so that key -7 toggles pause: true while running, set false by paint
     * once the pause overlay has been drawn.
     */
    public static boolean menuReady;
    public static boolean gameOver;
    /**
     * During the transition, the highest board row cleared so far; every normal frame sets it back
     * to 0.
     */
    public static int levelTicks;
    /**
     * Frames spent in the transition; row clearing starts only after it passes 45.
     */
    public static int transitionTicks;
    /**
     * Holds the text COLLISION when the last press landed on the player, which makes the release
     * handler treat the gesture as a swipe.
     */
    private String touchResult;
    private int dragDX;
    private int dragDY;
    private int absDragDX;
    private int absDragDY;
    /**
     * Codes for swipeDirection, matching the case labels 0 to 3 in pointerReleased.
     */
    private int DIR_RIGHT;
    private int DIR_LEFT;
    private int DIR_DOWN;
    private int DIR_UP;
    private int swipeDirection;
    /**
     * Y coordinate of the top border leg both sweepers travel on; paint sets it each frame from
     * Controls.
     */
    private int topLimit;
    /**
     * Axis distances between sweeper A and the player, measured before the sweeper moves; the hit
     * test needs one of them under 3.
     */
    private int sweepDistA;
    private int sweepDistA2;
    private int sweepDistB;
    private int sweepDistB2;
    /**
     * True until the first frame with level 3 or higher, which then resets the starting sweeper
     * position.
     */
    private boolean sweepInit;
    /**
     * True while a finger that was pressed on the player is still down; paint then draws the
     * alternate player sprite.
     */
    private boolean touchHeld;
    /**
     * Latest pointer position, used for highlight and button tests in paint; reset to -100 after
     * each release so nothing stays highlighted.
     */
    public static int touchX;
    private static int touchY;
    private static int releaseX;
    private static int releaseY;
    /**
     * Counts refresh calls since the last Controls.reload.
     */
    private int idleTicks;
    private int idleTotal;

    /**
     * Builds the play state for a new game at level 1. The sprites need the Images fields loaded
     * first, and board, stats and the managers receive this canvas so they can read its fields.
     */
    public GameCanvas(MenuCanvas host) {
        this.markers = new PlayerState[8];
        // The array takes the current static enemyCount before the next lines set it to 2. If an
        // earlier game left it at 4, the array has four slots and only the first two are filled.
        this.enemies = new Ball[enemyCount];
        this.activeEnemies = 0;
        this.dx = 0;
        this.dy = 0;
        this.blocked = false;
        this.sweepX = 50;
        this.sweepY = 23;
        this.sweepX2 = 0;
        this.sweepY2 = 50;
        this.touchResult = "null";
        this.DIR_RIGHT = 0;
        this.DIR_LEFT = 1;
        this.DIR_DOWN = 2;
        this.DIR_UP = 3;
        this.sweepInit = true;
        this.idleTicks = 0;
        this.setFullScreenMode(true);
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // Each sprite uses its whole image as its only frame, so setFrame(0) in paint is the only
        // valid frame.
        this.playerSprite = new Sprite(Images.missile, Images.missile.getWidth(), Images.missile.getHeight());
        this.playerDeadSprite = new Sprite(Images.missileYellow, Images.missileYellow.getWidth(), Images.missileYellow.getHeight());
        this.enemySprite = new Sprite(Images.ebullet, Images.ebullet.getWidth(), Images.ebullet.getHeight());
        new Sprite(Images.line, Images.line.getWidth(), Images.line.getHeight());
        new Sprite(Images.line2, Images.line2.getWidth(), Images.line2.getHeight());
        GameCanvas.designWidth = 360;
        GameCanvas.designHeight = 640;
        this.host = host;
        this.board = new BoardLayer(this);
        new PlayerState(this);
        // Two balls on level 1; paint raises the count to 3 or 4 for later levels through
        // enemyCountPending.
        GameCanvas.enemyCount = 2;
        for (int i = 0; i < GameCanvas.enemyCount; ++i) {
            this.enemies[i] = new Ball(this);
            ++this.activeEnemies;
        }
        this.stats = new GameStats(this);
        this.effects = new TrailPainter(this);
        this.enemyManager = new EnemyManager(this);
        this.stage = new LevelManager(this);
        this.overlay = new LevelCompleteCanvas(this);
        GameCanvas.stepCounter = 0;
        GameCanvas.markerCount = 0;
        GameCanvas.playerX = 0;
        GameCanvas.checkpointX = 0;
        // The player, its last position and its checkpoint all start at x 0 on the top margin, so
        // the first send-back returns it there.
        final int playerY = GameCanvas.topMargin;
        GameCanvas.lastY = playerY;
        GameCanvas.playerY = playerY;
        GameCanvas.checkpointY = playerY;
        this.dy = 0;
        this.dx = 0;
        // Canvas size is read once here; paint clamps the player against these values, not against
        // the design size.
        this.screenWidth = this.getWidth();
        this.screenHeight = this.getHeight();
        this.timer = new Timer();
        GameCanvas.level5Unlocked = false;
        GameCanvas.level4Unlocked = false;
        GameCanvas.level3Unlocked = false;
        GameCanvas.level2Unlocked = false;
        // Only level 1 starts unlocked; these flags gate both the backdrop drawing and the fill
        // thresholds in paint.
        GameCanvas.level1Unlocked = true;
        this.sweepSpriteA = new Sprite(Images.redCorner, Images.redCorner.getWidth(), Images.redCorner.getHeight());
        this.sweepSpriteB = new Sprite(Images.redCorner, Images.redCorner.getWidth(), Images.redCorner.getHeight());
        this.sweepY2 = 12;
        this.sweepX = 12;
        this.sweepX2 = 1;
        this.sweepY = 1;
        // Both sweeper sprites are parked at -50,-50, off screen, until paint positions them from
        // level 3 on.
        this.sweepSpriteA.setRefPixelPosition(-50, -50);
        this.sweepSpriteB.setRefPixelPosition(-50, -50);
        this.sweepBottomA = false;
        this.sweepReturnA = false;
        this.sweepStartedA = false;
        this.sweepEdgeA = false;
        this.sweepActiveB = false;
        this.sweepReturnB = false;
        this.sweepRightB = false;
        this.sweepResetB = false;
    }

    /**
     * Hiding the canvas counts as opening the pause menu, so the next paint draws the pause
     * overlay and stops the timer.
     */
    public final void hideNotify() {
        GameCanvas.menuOpen = true;
    }

    public final void showNotify() {
    }

    /**
     * Draws and advances one frame. It either plays the level-complete transition or runs a normal
     * play step: rebuild the enemies if needed, test for a full board, move the player and mark
     * the trail, move the balls, close or erase the trail, run the sweepers, then draw the HUD,
     * pause and game-over layers. The Controls layer is drawn over all of it.
     */
    public final void paint(final Graphics graphics) {
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, graphics.getClipWidth(), graphics.getClipHeight());
        graphics.setFont(this.font);
        if (GameCanvas.levelFilled) {
            // Level complete: show the summary, then clear the board row by row before moving on
            ++GameCanvas.transitionTicks;
            this.board.layer.setPosition(4, GameCanvas.topMargin);
            this.board.layer.paint(graphics);
            this.stats.drawTotals(graphics);
            // The first 45 frames only show the totals; after that the background goes under the
            // board and one more row is cleared each frame.
            if (GameCanvas.transitionTicks > 45) {
                if (GameCanvas.level == 1) {
                    if (this.stage.levelImage != null) {
                        graphics.drawImage(this.stage.levelImage, 4, GameCanvas.topMargin, Graphics.TOP | Graphics.LEFT);
                    }
                } else if ((GameCanvas.level == 2 || GameCanvas.level == 3 || GameCanvas.level == 4 || GameCanvas.level == 5) && this.overlay.background != null) {
                    graphics.drawImage(this.overlay.background, 4, GameCanvas.topMargin, Graphics.TOP | Graphics.LEFT);
                }
                this.board.layer.setPosition(4, GameCanvas.topMargin);
                this.board.layer.paint(graphics);
                ++GameCanvas.levelTicks;
                // Rows 0 through levelTicks are cleared every frame, and the bounds check drops
                // rows past the board. With levelTicks at 3, rows 0 to 3 are set to 0.
                for (int row = 0; row <= GameCanvas.levelTicks; ++row) {
                    for (int col = 0; col < BoardLayer.cols; ++col) {
                        if (col >= 0 && col < BoardLayer.cols && row >= 0 && row < BoardLayer.rows) {
                            this.board.layer.setCell(col, row, 0);
                        }
                    }
                }
                // Once every row is cleared, the branches are tried in order and only the first
                // with its unlock flag set and its progress threshold met sets the level and calls
                // advanceLevel.
                if (GameCanvas.levelTicks >= BoardLayer.rows) {
                    if (GameCanvas.level1Unlocked && GameStats.progress >= 55) {
                        GameCanvas.level = 1;
                        this.advanceLevel();
                    } else if (GameCanvas.level2Unlocked && GameStats.progress >= 60) {
                        GameCanvas.level = 2;
                        this.advanceLevel();
                    } else if (GameCanvas.level3Unlocked && GameStats.progress >= 65) {
                        GameCanvas.level = 3;
                        this.advanceLevel();
                    } else if (GameCanvas.level4Unlocked && GameStats.progress >= 70) {
                        GameCanvas.level = 4;
                        this.advanceLevel();
                    } else if (GameCanvas.level5Unlocked && GameStats.progress >= 75) {
                        GameCanvas.level = 5;
                        this.advanceLevel();
                    }
                }
            }
        } else {
            // The level backdrop is drawn only when the unlock flag, the current level and
            // LevelManager's active flag for that level all agree.
            if (GameCanvas.level1Unlocked && GameCanvas.level == 1 && LevelManager.levelOneActive) {
                this.stage.drawLevelOne(graphics);
            } else if (GameCanvas.level2Unlocked && GameCanvas.level == 2 && LevelManager.levelTwoActive) {
                this.stage.drawLevelTwo(graphics);
            } else if (GameCanvas.level3Unlocked && GameCanvas.level == 3 && LevelManager.levelThreeActive) {
                this.stage.drawLevelThree(graphics);
            } else if (GameCanvas.level4Unlocked && GameCanvas.level == 4 && LevelManager.levelFourActive) {
                this.stage.drawLevelFour(graphics);
            } else if (GameCanvas.level5Unlocked && GameCanvas.level == 5 && LevelManager.levelFiveActive) {
                this.stage.drawLevelFive(graphics);
            }
            if (GameCanvas.enemyCountPending) {
                // The old slots are nulled using the old enemyCount before it changes, then a new
                // array is built: three balls for levels 2 and 3, four for levels 4 and 5.
                if (GameCanvas.level == 2 && GameCanvas.enemyCountPending) {
                    GameCanvas.enemyCountPending = false;
                    for (int i = 0; i < GameCanvas.enemyCount; ++i) {
                        if (this.enemies[i] != null) {
                            this.enemies[i] = null;
                        }
                    }
                    this.activeEnemies = 0;
                    GameCanvas.enemyCount = 3;
                    this.enemies = new Ball[GameCanvas.enemyCount];
                    for (int i = 0; i < GameCanvas.enemyCount; ++i) {
                        this.enemies[i] = new Ball(this);
                        ++this.activeEnemies;
                    }
                } else if (GameCanvas.level == 3 && GameCanvas.enemyCountPending) {
                    GameCanvas.enemyCountPending = false;
                    for (int i = 0; i < GameCanvas.enemyCount; ++i) {
                        if (this.enemies[i] != null) {
                            this.enemies[i] = null;
                        }
                    }
                    this.activeEnemies = 0;
                    GameCanvas.enemyCount = 3;
                    this.enemies = new Ball[GameCanvas.enemyCount];
                    for (int i = 0; i < GameCanvas.enemyCount; ++i) {
                        this.enemies[i] = new Ball(this);
                        ++this.activeEnemies;
                    }
                } else if (GameCanvas.level == 4 && GameCanvas.enemyCountPending) {
                    GameCanvas.enemyCountPending = false;
                    for (int i = 0; i < GameCanvas.enemyCount; ++i) {
                        if (this.enemies[i] != null) {
                            this.enemies[i] = null;
                        }
                    }
                    this.activeEnemies = 0;
                    GameCanvas.enemyCount = 4;
                    this.enemies = new Ball[GameCanvas.enemyCount];
                    for (int i = 0; i < GameCanvas.enemyCount; ++i) {
                        this.enemies[i] = new Ball(this);
                        ++this.activeEnemies;
                    }
                } else if (GameCanvas.level == 5 && GameCanvas.enemyCountPending) {
                    GameCanvas.enemyCountPending = false;
                    for (int i = 0; i < GameCanvas.enemyCount; ++i) {
                        if (this.enemies[i] != null) {
                            this.enemies[i] = null;
                        }
                    }
                    this.activeEnemies = 0;
                    GameCanvas.enemyCount = 4;
                    this.enemies = new Ball[GameCanvas.enemyCount];
                    for (int i = 0; i < GameCanvas.enemyCount; ++i) {
                        this.enemies[i] = new Ball(this);
                        ++this.activeEnemies;
                    }
                }
            }
            // The board fill value equals the level number, 1 to 5, and 0 for any other level.
            int color = 0;
            if (GameCanvas.level == 1) {
                color = 1;
            } else if (GameCanvas.level == 2) {
                color = 2;
            } else if (GameCanvas.level == 3) {
                color = 3;
            } else if (GameCanvas.level == 4) {
                color = 4;
            } else if (GameCanvas.level == 5) {
                color = 5;
            }
            // Keeps the transition's row counter at 0 while play runs, so the row clearing always
            // starts from the top.
            GameCanvas.levelTicks = 0;
            // Enough progress: fill the whole board and score the level
            if (GameCanvas.level1Unlocked && GameStats.progress >= 55) {
                this.effects.reset();
                int row;
                for (row = 0; row < BoardLayer.rows; ++row) {
                    for (int col = 0; col < BoardLayer.cols; ++col) {
                        this.board.layer.setCell(col, row, color);
                    }
                }
                // The loop always ends with row equal to BoardLayer.rows, so this block runs
                // whenever the branch does; the board is then drawn again at the normal offset
                // below.
                if (row >= BoardLayer.rows) {
                    this.board.layer.setPosition(8, 8);
                    this.board.layer.paint(graphics);
                    GameCanvas.levelFilled = true;
                    // Bonus is a third of the level score plus 4 per life plus 3 per level. With
                    // levelScore 30, life 3 and level 2 it is 10 + 12 + 6 = 28, levelScore becomes
                    // 58, and 58 is added to totalScore.
                    GameStats.bonus = GameStats.levelScore / 3 + GameStats.life * 4 + GameCanvas.level * 3;
                    GameStats.levelScore += GameStats.bonus;
                    GameStats.totalScore += GameStats.levelScore;
                }
            } else if (GameCanvas.level2Unlocked && GameStats.progress >= 60) {
                this.effects.reset();
                int row;
                for (row = 0; row < BoardLayer.rows; ++row) {
                    for (int col = 0; col < BoardLayer.cols; ++col) {
                        this.board.layer.setCell(col, row, color);
                    }
                }
                if (row >= BoardLayer.rows) {
                    this.board.layer.setPosition(8, 8);
                    this.board.layer.paint(graphics);
                    GameCanvas.levelFilled = true;
                    GameStats.bonus = GameStats.levelScore / 3 + GameStats.life * 4 + GameCanvas.level * 3;
                    GameStats.levelScore += GameStats.bonus;
                    GameStats.totalScore += GameStats.levelScore;
                }
            } else if (GameCanvas.level3Unlocked && GameStats.progress >= 65) {
                this.effects.reset();
                int row;
                for (row = 0; row < BoardLayer.rows; ++row) {
                    for (int col = 0; col < BoardLayer.cols; ++col) {
                        this.board.layer.setCell(col, row, color);
                    }
                }
                if (row >= BoardLayer.rows) {
                    this.board.layer.setPosition(8, 8);
                    this.board.layer.paint(graphics);
                    GameCanvas.levelFilled = true;
                    GameStats.bonus = GameStats.levelScore / 3 + GameStats.life * 4 + GameCanvas.level * 3;
                    GameStats.levelScore += GameStats.bonus;
                    GameStats.totalScore += GameStats.levelScore;
                }
            } else if (GameCanvas.level4Unlocked && GameStats.progress >= 70) {
                this.effects.reset();
                int row;
                for (row = 0; row < BoardLayer.rows; ++row) {
                    for (int col = 0; col < BoardLayer.cols; ++col) {
                        this.board.layer.setCell(col, row, color);
                    }
                }
                if (row >= BoardLayer.rows) {
                    this.board.layer.setPosition(8, 8);
                    this.board.layer.paint(graphics);
                    GameCanvas.levelFilled = true;
                    GameStats.bonus = GameStats.levelScore / 3 + GameStats.life * 4 + GameCanvas.level * 3;
                    GameStats.levelScore += GameStats.bonus;
                    GameStats.totalScore += GameStats.levelScore;
                }
            } else if (GameCanvas.level5Unlocked && GameStats.progress >= 75) {
                this.effects.reset();
                int row;
                for (row = 0; row < BoardLayer.rows; ++row) {
                    for (int col = 0; col < BoardLayer.cols; ++col) {
                        this.board.layer.setCell(col, row, color);
                    }
                }
                if (row >= BoardLayer.rows) {
                    this.board.layer.setPosition(8, 8);
                    this.board.layer.paint(graphics);
                    GameCanvas.levelFilled = true;
                    GameStats.bonus = GameStats.levelScore / 3 + GameStats.life * 4 + GameCanvas.level * 3;
                    GameStats.levelScore += GameStats.bonus;
                    GameStats.totalScore += GameStats.levelScore;
                }
            }
            this.board.layer.setPosition(4, GameCanvas.topMargin);
            this.board.layer.paint(graphics);
            graphics.setColor(0);
            // Outlines the play area, 4 px in from the left, right and bottom and starting at the
            // top margin.
            graphics.drawRect(4, GameCanvas.topMargin, graphics.getClipWidth() - 8, graphics.getClipHeight() - (GameCanvas.topMargin + 4));
            graphics.setColor(255, 255, 255);
            // The sprite's reference pixel is set 8 px up and left of the player's position.
            if (!this.touchHeld) {
                this.playerSprite.setRefPixelPosition(GameCanvas.playerX - 8, GameCanvas.playerY - 8);
                this.playerSprite.setFrame(0);
                this.playerSprite.paint(graphics);
            } else {
                this.playerDeadSprite.setRefPixelPosition(GameCanvas.playerX - 8, GameCanvas.playerY - 8);
                this.playerDeadSprite.setFrame(0);
                this.playerDeadSprite.paint(graphics);
            }
            if (!GameCanvas.awaitingInput) {
                // A cell is marked only while the player has a nonzero step and lies strictly
                // inside the clamped play area, so a player resting on an edge marks nothing.
                if ((this.dx != 0 || this.dy != 0) && GameCanvas.playerX > 8 && GameCanvas.playerX < this.screenWidth - Images.missile.getWidth() - 8 && GameCanvas.playerY > GameCanvas.topMargin && GameCanvas.playerY < this.screenHeight - Images.missile.getHeight() - 8) {
                    ++GameCanvas.stepCounter;
                    // Pixel-to-cell mapping with 8 px cells: col = (x - 8) / 8, row = (y -
                    // topMargin) / 8. For example, x 56 and y topMargin + 20 give column 6, row 2.
                    // A non-empty cell there becomes the level's trail tile (5, 4, 2, 3, 1 for
                    // levels 1 to 5), which is never the same as that level's fill value.
                    final int col = (GameCanvas.playerX - 8) / 8;
                    final int row = (GameCanvas.playerY - GameCanvas.topMargin) / 8;
                    if (col >= 0 && col < BoardLayer.cols && row >= 0 && row < BoardLayer.rows && this.board.layer.getCell(col, row) != 0) {
                        if (GameCanvas.level == 1) {
                            this.board.layer.setCell(col, row, 5);
                        } else if (GameCanvas.level == 2) {
                            this.board.layer.setCell(col, row, 4);
                        } else if (GameCanvas.level == 3) {
                            this.board.layer.setCell(col, row, 2);
                        } else if (GameCanvas.level == 4) {
                            this.board.layer.setCell(col, row, 3);
                        } else if (GameCanvas.level == 5) {
                            this.board.layer.setCell(col, row, 1);
                        }
                    }
                    // Looks one cell ahead in the travel direction and lets clearTileGroup check
                    // whether the player is about to run into its own trail.
                    if (GameCanvas.direction.equals("right")) {
                        final int nextCol = (GameCanvas.playerX - 8) / 8 + 1;
                        final int nextRow = (GameCanvas.playerY - GameCanvas.topMargin) / 8;
                        if (nextCol >= 0 && nextCol < BoardLayer.cols && nextRow >= 0 && nextRow < BoardLayer.rows) {
                            this.clearTileGroup(nextCol, nextRow);
                        }
                    }
                    if (GameCanvas.direction.equals("left")) {
                        final int nextCol = (GameCanvas.playerX - 8) / 8 - 1;
                        final int nextRow = (GameCanvas.playerY - GameCanvas.topMargin) / 8;
                        if (nextCol >= 0 && nextCol < BoardLayer.cols && nextRow >= 0 && nextRow < BoardLayer.rows) {
                            this.clearTileGroup(nextCol, nextRow);
                        }
                    }
                    if (GameCanvas.direction.equals("down")) {
                        final int nextCol = (GameCanvas.playerX - 8) / 8;
                        final int nextRow = (GameCanvas.playerY - GameCanvas.topMargin) / 8 + 1;
                        if (nextCol >= 0 && nextCol < BoardLayer.cols && nextRow >= 0 && nextRow < BoardLayer.rows) {
                            this.clearTileGroup(nextCol, nextRow);
                        }
                    }
                    if (GameCanvas.direction.equals("up")) {
                        final int nextCol = (GameCanvas.playerX - 8) / 8;
                        final int nextRow = (GameCanvas.playerY - GameCanvas.topMargin) / 8 - 1;
                        if (nextCol >= 0 && nextCol < BoardLayer.cols && nextRow >= 0 && nextRow < BoardLayer.rows) {
                            this.clearTileGroup(nextCol, nextRow);
                        }
                    }
                }
                // EnemyManager.lastHitA and lastHitB change the step along the axis of travel,
                // with signs mirrored per direction so that a positive A slows the player and a
                // positive B speeds it up. Moving up (dy -6) with A at 2 gives -4, and with B at 2
                // gives -8. A takes priority when both are set.
                if (GameCanvas.direction.equals("up") && !GameCanvas.menuOpen) {
                    GameCanvas.playerX += this.dx;
                    if (EnemyManager.lastHitA == 0 && EnemyManager.lastHitB == 0) {
                        GameCanvas.playerY += this.dy;
                    } else if (EnemyManager.lastHitA != 0) {
                        GameCanvas.playerY += this.dy + EnemyManager.lastHitA;
                    } else if (EnemyManager.lastHitB != 0) {
                        GameCanvas.playerY += this.dy - EnemyManager.lastHitB;
                    }
                }
                if (GameCanvas.direction.equals("down") && !GameCanvas.menuOpen) {
                    GameCanvas.playerX += this.dx;
                    if (EnemyManager.lastHitA == 0 && EnemyManager.lastHitB == 0) {
                        GameCanvas.playerY += this.dy;
                    } else if (EnemyManager.lastHitA != 0) {
                        GameCanvas.playerY += this.dy - EnemyManager.lastHitA;
                    } else if (EnemyManager.lastHitB != 0) {
                        GameCanvas.playerY += this.dy + EnemyManager.lastHitB;
                    }
                }
                if (GameCanvas.direction.equals("left") && !GameCanvas.menuOpen) {
                    GameCanvas.playerY += this.dy;
                    if (EnemyManager.lastHitA == 0 && EnemyManager.lastHitB == 0) {
                        GameCanvas.playerX += this.dx;
                    } else if (EnemyManager.lastHitA != 0) {
                        GameCanvas.playerX += this.dx + EnemyManager.lastHitA;
                    } else if (EnemyManager.lastHitB != 0) {
                        GameCanvas.playerX += this.dx - EnemyManager.lastHitB;
                    }
                }
                if (GameCanvas.direction.equals("right") && !GameCanvas.menuOpen) {
                    GameCanvas.playerY += this.dy;
                    if (EnemyManager.lastHitA == 0 && EnemyManager.lastHitB == 0) {
                        GameCanvas.playerX += this.dx;
                    } else if (EnemyManager.lastHitA != 0) {
                        GameCanvas.playerX += this.dx - EnemyManager.lastHitA;
                    } else if (EnemyManager.lastHitB != 0) {
                        GameCanvas.playerX += this.dx + EnemyManager.lastHitB;
                    }
                }
                // Clamps the player to x from 8 to screenWidth - sprite width - 8 and y from
                // topMargin to screenHeight - sprite height - 8. On a 360 px wide canvas with a 16
                // px sprite, the largest x is 336.
                if (GameCanvas.playerX <= 8) {
                    GameCanvas.playerX = 8;
                }
                if (GameCanvas.playerX >= this.screenWidth - Images.missile.getWidth() - 8) {
                    GameCanvas.playerX = this.screenWidth - Images.missile.getWidth() - 8;
                }
                if (GameCanvas.playerY <= GameCanvas.topMargin) {
                    GameCanvas.playerY = GameCanvas.topMargin;
                }
                if (GameCanvas.playerY >= this.screenHeight - Images.missile.getHeight() - 8) {
                    GameCanvas.playerY = this.screenHeight - Images.missile.getHeight() - 8;
                }
                // On each turn a marker is stored if fewer than eight exist and the current cell
                // is not empty; with eight already stored, the count wraps to 0. lastDirection is
                // then updated so the same turn is not counted twice.
                if (!GameCanvas.lastDirection.equals(GameCanvas.direction)) {
                    if (GameCanvas.markerCount < 8) {
                        final int col = (GameCanvas.playerX - 8) / 8;
                        final int row = (GameCanvas.playerY - 8) / 8;
                        if (col >= 0 && col < BoardLayer.cols && row >= 0 && row < BoardLayer.rows && this.board.layer.getCell(col, row) != 0) {
                            this.markers[GameCanvas.markerCount] = new PlayerState(this);
                            ++GameCanvas.markerCount;
                        }
                        System.out.println(new StringBuffer(">>>>>>>>>>>OBJECT COUNT>>>>>>>>>>>>>>").append(GameCanvas.markerCount).toString());
                    } else {
                        GameCanvas.markerCount = 0;
                    }
                    GameCanvas.lastDirection = GameCanvas.direction;
                    GameCanvas.stepCounter = 0;
                }
                // Saves this frame's final position.
                GameCanvas.lastX = GameCanvas.playerX;
                GameCanvas.lastY = GameCanvas.playerY;
            }
            // Each ball is drawn at its current position before it moves, and it moves only while
            // the menu is closed.
            for (int index = 0; index < GameCanvas.enemyCount; ++index) {
                if (this.enemies[index] != null) {
                    this.enemySprite.setRefPixelPosition(this.enemies[index].posX, this.enemies[index].posY);
                    this.enemySprite.setFrame(0);
                    this.enemySprite.paint(graphics);
                    if (!GameCanvas.menuOpen) {
                        this.enemies[index].move();
                    }
                    // A ball that lands on an empty cell is pushed back onto the board
                    final Ball ball = this.enemies[index];
                    final int ballCol = (ball.posX - 8) / 8;
                    final int ballRow = (ball.posY - GameCanvas.topMargin) / 8;
                    if (ballCol >= 0 && ballCol < BoardLayer.cols && ballRow >= 0 && ballRow < BoardLayer.rows && ball.game.board.layer.getCell(ballCol, ballRow) == 0) {
                        // A ball on an empty cell jumps 20 px down and right, and half the canvas
                        // is taken off an axis that passes the far edge. On a 360 px wide canvas
                        // with a 16 px player sprite the limit is 340, so x 330 becomes 350 and
                        // then 170.
                        ball.posX += 20;
                        ball.posY += 20;
                        if (ball.posX > ball.game.getWidth() - (4 + ball.game.playerSprite.getWidth())) {
                            ball.posX -= ball.game.getWidth() / 2;
                        }
                        if (ball.posY > ball.game.getHeight() - (4 + ball.game.playerSprite.getWidth())) {
                            ball.posY -= ball.game.getHeight() / 2;
                        }
                        if (ball.posX < 0) {
                            ball.posX += 20;
                        }
                        if (ball.posY < GameCanvas.topMargin) {
                            ball.posY += 20;
                        }
                    }
                    // The cell looked at is a diagonal neighbour chosen by the ball's direction
                    // string; a ball with any other direction looks at cell 0,0.
                    int aheadCol = 0;
                    int aheadRow = 0;
                    if (this.enemies[index].direction.equals("right")) {
                        aheadCol = (this.enemies[index].posX - 8) / 8 - 1;
                        aheadRow = (this.enemies[index].posY - GameCanvas.topMargin) / 8 - 1;
                    } else if (this.enemies[index].direction.equals("up")) {
                        aheadCol = (this.enemies[index].posX - 8) / 8 - 1;
                        aheadRow = (this.enemies[index].posY - GameCanvas.topMargin) / 8 + 1;
                    } else if (this.enemies[index].direction.equals("down")) {
                        aheadCol = (this.enemies[index].posX - 8) / 8 + 1;
                        aheadRow = (this.enemies[index].posY - GameCanvas.topMargin) / 8 - 1;
                    } else if (this.enemies[index].direction.equals("left")) {
                        aheadCol = (this.enemies[index].posX - 8) / 8 + 1;
                        aheadRow = (this.enemies[index].posY - GameCanvas.topMargin) / 8 + 1;
                    }
                    // When that cell is empty the ball's edge flags switch to the opposite pair:
                    // right and bottom become left and top, and top and right become bottom and
                    // left, or the reverse. Any other combination of flags is left unchanged.
                    if (aheadCol >= 0 && aheadCol < BoardLayer.cols && aheadRow >= 0 && aheadRow < BoardLayer.rows && this.board.layer.getCell(aheadCol, aheadRow) == 0) {
                        if (this.enemies[index].atRightEdge && this.enemies[index].atBottomEdge) {
                            this.enemies[index].atLeftEdge = true;
                            this.enemies[index].atRightEdge = false;
                            this.enemies[index].atBottomEdge = false;
                            this.enemies[index].atTopEdge = true;
                        } else if (this.enemies[index].atLeftEdge && this.enemies[index].atTopEdge) {
                            this.enemies[index].atLeftEdge = false;
                            this.enemies[index].atRightEdge = true;
                            this.enemies[index].atBottomEdge = true;
                            this.enemies[index].atTopEdge = false;
                        } else if (this.enemies[index].atTopEdge && this.enemies[index].atRightEdge) {
                            this.enemies[index].atLeftEdge = true;
                            this.enemies[index].atRightEdge = false;
                            this.enemies[index].atBottomEdge = true;
                            this.enemies[index].atTopEdge = false;
                        } else if (this.enemies[index].atBottomEdge && this.enemies[index].atLeftEdge) {
                            this.enemies[index].atLeftEdge = false;
                            this.enemies[index].atRightEdge = true;
                            this.enemies[index].atBottomEdge = false;
                            this.enemies[index].atTopEdge = true;
                        }
                    }
                }
            }
            // A trail is in progress when markers exist. When the player reaches the design-size
            // border or TrailPainter reports a blocked side, a closing marker is stored in the
            // next slot without raising the count, and the trail is closed unless the player is
            // blocked or a reset is pending.
            if (GameCanvas.markerCount > 0) {
                if (GameCanvas.playerX <= 8 || GameCanvas.playerY <= GameCanvas.topMargin || GameCanvas.playerX >= GameCanvas.designWidth - (8 + Images.missile.getWidth()) || GameCanvas.playerY >= GameCanvas.designHeight - (8 + Images.missile.getWidth()) || this.effects.isBlockedDown() || this.effects.isBlockedUp() || this.effects.isBlockedLeft() || this.effects.isBlockedRight()) {
                    if (GameCanvas.markerCount < 8) {
                        this.markers[GameCanvas.markerCount] = new PlayerState(this);
                    } else {
                        // With all eight slots full, no closing marker is stored and the trail is
                        // reset instead.
                        this.effects.reset();
                    }
                    if (!this.blocked && !TrailPainter.resetPending) {
                        try {
                            this.effects.updateTrail();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } else {
                final int col = (GameCanvas.playerX - 8) / 8;
                final int row = (GameCanvas.playerY - GameCanvas.topMargin) / 8;
                // With no markers, standing on an empty cell or on the border erases every trail
                // tile of the current level back to 0.
                if (((col >= 0 && col < BoardLayer.cols && row >= 0 && row < BoardLayer.rows && this.board.layer.getCell(col, row) == 0) || GameCanvas.playerX <= 8 || GameCanvas.playerY <= GameCanvas.topMargin || GameCanvas.playerX >= GameCanvas.designWidth - (8 + Images.missile.getWidth()) || GameCanvas.playerY >= GameCanvas.designHeight - (8 + Images.missile.getWidth())) && GameCanvas.markerCount == 0) {
                    int trailTile = 0;
                    if (GameCanvas.level == 1) {
                        trailTile = 5;
                    } else if (GameCanvas.level == 2) {
                        trailTile = 4;
                    } else if (GameCanvas.level == 3) {
                        trailTile = 2;
                    } else if (GameCanvas.level == 4) {
                        trailTile = 3;
                    } else if (GameCanvas.level == 5) {
                        trailTile = 1;
                    }
                    for (int r = 0; r < BoardLayer.rows; ++r) {
                        for (int c = 0; c < BoardLayer.cols; ++c) {
                            if (this.board.layer.getCell(c, r) == trailTile) {
                                this.board.layer.setCell(c, r, 0);
                            }
                        }
                    }
                }
            }
            ++GameCanvas.frameCount;
            ++GameCanvas.tickCount;
            ++GameCanvas.renderCount;
            this.enemyManager.render(graphics);
            // The sweepers' top leg runs at y 35 while Controls is active and at y 1 otherwise.
            if (Controls.isActive()) {
                this.topLimit = 35;
            } else {
                this.topLimit = 1;
            }
            // From level 3 on, a sweeper runs along the screen border
            if (GameCanvas.level >= 3) {
                if (this.sweepX > GameCanvas.playerX) {
                    this.sweepDistA = this.sweepX - GameCanvas.playerX;
                } else {
                    this.sweepDistA = GameCanvas.playerX - this.sweepX;
                }
                if (this.sweepY > GameCanvas.playerY) {
                    this.sweepDistA2 = this.sweepY - GameCanvas.playerY;
                } else {
                    this.sweepDistA2 = GameCanvas.playerY - this.sweepY;
                }
                if (this.sweepInit) {
                    this.sweepX = 50;
                    this.sweepY2 = 50;
                    this.sweepInit = false;
                }
                this.sweepSpriteA.setRefPixelPosition(this.sweepX, this.sweepY);
                this.sweepSpriteA.setFrame(0);
                this.sweepSpriteA.paint(graphics);
                if (this.sweepX < this.getWidth() - 4 && !this.sweepStartedA) {
                    this.sweepX += 4;
                    this.sweepY = this.topLimit;
                } else if (!this.sweepStartedA) {
                    this.sweepX = this.getWidth() - 5;
                    this.sweepStartedA = true;
                    this.sweepY = this.topLimit;
                }
                if (this.sweepY < this.getHeight() - 4 && this.sweepStartedA && !this.sweepBottomA) {
                    this.sweepY += 4;
                } else if (this.sweepY >= this.getHeight() - 4 && this.sweepStartedA && !this.sweepBottomA) {
                    this.sweepBottomA = true;
                    this.sweepY = this.getHeight() - 4;
                    this.sweepX = this.getWidth() - 6;
                }
                if (this.sweepY > 4 + this.topLimit && this.sweepBottomA && this.sweepStartedA && !this.sweepReturnA) {
                    this.sweepY -= 4;
                } else if (this.sweepY <= 4 + this.topLimit && !this.sweepReturnA && this.sweepStartedA && this.sweepBottomA) {
                    this.sweepReturnA = true;
                    this.sweepY = 2;
                    this.sweepX = this.getWidth() - 4;
                }
                // The left leg keeps y on topLimit; when x reaches 4 or less, all four flags clear
                // and the loop starts over from x 4, y 23.
                if (this.sweepX > 4 && this.sweepReturnA) {
                    this.sweepX -= 4;
                    this.sweepY = this.topLimit;
                } else if (this.sweepStartedA && this.sweepReturnA && this.sweepBottomA) {
                    this.sweepBottomA = false;
                    this.sweepReturnA = false;
                    this.sweepEdgeA = false;
                    this.sweepStartedA = false;
                    this.sweepX = 4;
                    this.sweepY = 23;
                }
            }
            // From level 4 on, a second sweeper runs the other way round
            if (GameCanvas.level >= 4) {
                if (this.sweepX2 > GameCanvas.playerX) {
                    this.sweepDistB = this.sweepX2 - GameCanvas.playerX;
                } else {
                    this.sweepDistB = GameCanvas.playerX - this.sweepX2;
                }
                if (this.sweepY2 > GameCanvas.playerY) {
                    this.sweepDistB2 = this.sweepY2 - GameCanvas.playerY;
                } else {
                    this.sweepDistB2 = GameCanvas.playerY - this.sweepY2;
                }
                if (this.sweepInit) {
                    this.sweepX = 50;
                    this.sweepY2 = 65;
                    this.sweepInit = false;
                }
                this.sweepSpriteB.setRefPixelPosition(this.sweepX2, this.sweepY2);
                this.sweepSpriteB.setFrame(0);
                this.sweepSpriteB.paint(graphics);
                if (this.sweepY2 < this.getHeight() - 4 && !this.sweepActiveB) {
                    this.sweepY2 += 4;
                } else if (this.sweepY2 >= this.getHeight() - 4 && !this.sweepActiveB) {
                    this.sweepActiveB = true;
                    this.sweepY2 = this.getHeight() - 6;
                    this.sweepX2 = 4;
                }
                if (this.sweepX2 < this.getWidth() - 4 && this.sweepActiveB && !this.sweepRightB) {
                    this.sweepX2 += 4;
                } else if (this.sweepX2 >= this.getWidth() - 4 && this.sweepActiveB && !this.sweepRightB) {
                    this.sweepRightB = true;
                    this.sweepX2 = this.getWidth() - 4;
                    this.sweepY2 = this.getHeight() - 7;
                }
                if (this.sweepX2 > 4 && this.sweepActiveB && this.sweepRightB && !this.sweepResetB) {
                    this.sweepX2 -= 4;
                } else if (this.sweepX2 <= 4 && !this.sweepResetB && this.sweepActiveB && this.sweepRightB) {
                    this.sweepResetB = true;
                    this.sweepX2 = 2;
                    this.sweepY2 = this.getHeight() - 6;
                }
                if (this.sweepY2 > 4 + this.topLimit && this.sweepResetB && this.sweepRightB && this.sweepActiveB) {
                    this.sweepY2 -= 4;
                } else if (this.sweepY2 <= 4 + this.topLimit && this.sweepRightB && this.sweepActiveB && this.sweepResetB) {
                    this.sweepY2 = 4 + this.topLimit;
                    this.sweepX2 = 1;
                    this.sweepActiveB = false;
                    this.sweepReturnB = false;
                    this.sweepRightB = false;
                    this.sweepResetB = false;
                }
            }
            // A hit needs both pixel overlap and an axis distance under 3 px, or under 2 px for
            // sweeper B. Each frame of contact costs one life and 5 points and resets the trail.
            if (this.sweepSpriteA.collidesWith(this.playerSprite, true) && (this.sweepDistA < 3 || this.sweepDistA2 < 3)) {
                --GameStats.life;
                GameStats.levelScore -= 5;
                this.effects.reset();
            }
            if (this.sweepSpriteB.collidesWith(this.playerSprite, true) && (this.sweepDistB < 2 || this.sweepDistB2 < 2)) {
                --GameStats.life;
                GameStats.levelScore -= 5;
                this.effects.reset();
            }
            // drawGameOver returns at once while lives remain, so this only draws once life
            // reaches 0.
            if (!GameCanvas.menuOpen) {
                this.drawGameOver(graphics);
            }
            if (!GameCanvas.menuOpen && !GameCanvas.gameOver) {
                this.stats.drawHud(graphics);
            }
            // The pause overlay clears menuReady so the next -7 resumes, and it stops the timer,
            // so frames come only from input-driven repaints until then.
            if (GameCanvas.menuOpen && !GameCanvas.gameOver) {
                graphics.drawImage(Images.pause, graphics.getClipWidth() / 2, graphics.getClipHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                graphics.setColor(0);
                GameCanvas.menuReady = false;
                this.stopTimer();
            }
            // With all eight markers used, the player is sent back to the first marker's position
            // and the trail is reset.
            if (GameCanvas.markerCount >= 8) {
                if (this.markers[0] != null) {
                    GameCanvas.checkpointX = this.markers[0].posX;
                    GameCanvas.checkpointY = this.markers[0].posY;
                }
                this.effects.reset();
                GameCanvas.playerX = GameCanvas.checkpointX;
                GameCanvas.playerY = GameCanvas.checkpointY;
            }
            // Pause button in the bottom-right corner; while paused the play button is drawn over
            // it, together with a back button at the bottom left.
            if (!GameCanvas.gameOver) {
                graphics.drawImage(Images.pauseButton, this.getWidth() - 10, this.getHeight() - 10, Graphics.BOTTOM | Graphics.RIGHT);
            }
            if (GameCanvas.menuOpen) {
                graphics.drawImage(Images.playButton, this.getWidth() - 10, this.getHeight() - 10, Graphics.BOTTOM | Graphics.RIGHT);
                graphics.drawImage(Images.backButton, 10, this.getHeight() - 10, Graphics.BOTTOM | Graphics.LEFT);
            }
        }
        // Resets the clip to the whole canvas so the Controls layer can draw anywhere.
        graphics.setClip(0, 0, this.getWidth(), this.getHeight());
        if (Controls.isActive()) {
            Controls.setBounds(this.getWidth(), this.getHeight(), 0, this.getHeight());
            // The Controls banner is highlighted while the pointer is inside the top strip, which
            // is the banner height plus 5 px tall.
            if (GameCanvas.touchX >= 0 && GameCanvas.touchX <= this.getWidth() && GameCanvas.touchY >= 0 && GameCanvas.touchY <= Controls.getBannerHeight() + 5) {
                Controls.setHighlighted(true);
            } else {
                Controls.setHighlighted(false);
            }
            if (Controls.isReady()) {
                Controls.paint(graphics);
            }
        }
    }

    /**
     * Draws the game-over screen once life is 0 or below, and does the side effects on each such
     * paint: stop the timer, store a continue point of level 1, score 0 and lives 0, set gameOver,
     * drop the level images. It then fills the board with the level value and draws two footer
     * halves.
     */
    private void drawGameOver(final Graphics graphics) {
        if (GameStats.life > 0) {
            return;
        }
        this.stopTimer();
        this.host.mainCanvas.scoreScreen.saveContinue(1, 0, 0);
        GameCanvas.gameOver = true;
        this.effects.reset();
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, graphics.getClipWidth(), graphics.getClipHeight());
        int color = 0;
        if (GameCanvas.level == 1) {
            color = 1;
        } else if (GameCanvas.level == 2) {
            color = 2;
        } else if (GameCanvas.level == 3) {
            color = 3;
        } else if (GameCanvas.level == 4) {
            color = 4;
        } else if (GameCanvas.level == 5) {
            color = 5;
        }
        for (int i = 0; i < BoardLayer.rows; ++i) {
            for (int j = 0; j < BoardLayer.cols; ++j) {
                this.board.layer.setCell(j, i, color);
            }
        }
        this.board.layer.setPosition(4, GameCanvas.topMargin);
        this.board.layer.paint(graphics);
        if (this.stage != null && this.overlay != null) {
            this.stage.levelImage = null;
            this.overlay.background = null;
        }
        graphics.drawImage(Images.lose, graphics.getClipWidth() / 2, graphics.getClipHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        // Each footer half switches to the other soft-key image while the pointer lies inside it;
        // pointerReleased maps the left half to -6 and the right half to -7.
        if (GameCanvas.touchX > 0 && GameCanvas.touchX < this.getWidth() / 2 && GameCanvas.touchY > this.getHeight() - Images.softKeyBarLarge.getHeight() && GameCanvas.touchY < this.getHeight()) {
            graphics.drawImage(Images.softKeyBar, 0, this.getHeight() - Images.softKeyBarLarge.getHeight(), Graphics.TOP | Graphics.LEFT);
        } else {
            graphics.drawImage(Images.softKeyBarLarge, 0, this.getHeight() - Images.softKeyBarLarge.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
        if (GameCanvas.touchX > this.getWidth() / 2 && GameCanvas.touchX < this.getWidth() && GameCanvas.touchY > this.getHeight() - Images.softKeyBarLarge.getHeight() && GameCanvas.touchY < this.getHeight()) {
            graphics.drawImage(Images.softKeyBar, this.getWidth() / 2, this.getHeight() - Images.softKeyBarLarge.getHeight(), Graphics.TOP | Graphics.LEFT);
        } else {
            graphics.drawImage(Images.softKeyBarLarge, this.getWidth() / 2, this.getHeight() - Images.softKeyBarLarge.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
        graphics.setColor(255, 255, 255);
        graphics.drawLine(this.getWidth() / 2, this.getHeight() - Images.footerBar.getHeight(), this.getWidth() / 2, this.getHeight());
        // The save option is labelled only after level 1, which matches the level test in the -6
        // handler.
        if (GameCanvas.level != 1) {
            graphics.drawString("Save Score", this.getWidth() / 4, this.getHeight() - Images.footerBar.getHeight() / 2 - MainCanvas.fontBoldSmall.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
        }
        graphics.drawString("Main Menu", 3 * this.getWidth() / 4, this.getHeight() - Images.footerBar.getHeight() / 2 - MainCanvas.fontBoldSmall.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Leaves play for the level-complete screen. If any link from host to the midlet is null it
     * returns with levelFilled still set, so the next paint tries again.
     */
    private void advanceLevel() {
        if (this.host == null) {
            return;
        }
        if (this.host.mainCanvas == null) {
            return;
        }
        if (this.host.mainCanvas.splash == null) {
            return;
        }
        if (this.host.mainCanvas.splash.midlet == null) {
            return;
        }
        GameCanvas.levelFilled = false;
        GameCanvas.levelTicks = 0;
        // Sets the overlay's pointer to -100, off screen, before the overlay is shown.
        LevelCompleteCanvas.pointerX = -100;
        this.stopTimer();
        this.host.mainCanvas.splash.midlet.showScreen(this.overlay);
    }

    /**
     * Takes a cell next to the player and acts only if it holds the current level's own trail
     * tile.
     */
    private void clearTileGroup(final int col, final int row) {
        int trailTile = 0;
        int fillTile = 0;
        // Trail and fill values per level: level 1 gives 5 and 1, level 2 gives 4 and 2, level 3
        // gives 2 and 3, level 4 gives 3 and 4, level 5 gives 1 and 5. For any other level both
        // stay 0, so the test matches an empty cell.
        if (GameCanvas.level == 1) {
            trailTile = 5;
            fillTile = 1;
        } else if (GameCanvas.level == 2) {
            trailTile = 4;
            fillTile = 2;
        } else if (GameCanvas.level == 3) {
            trailTile = 2;
            fillTile = 3;
        } else if (GameCanvas.level == 4) {
            trailTile = 3;
            fillTile = 4;
        } else if (GameCanvas.level == 5) {
            trailTile = 1;
            fillTile = 5;
        }
        // Running into the own trail costs a life and sends the player back
        if (this.board.layer.getCell(col, row) == trailTile) {
            // Every trail tile on the board becomes the fill value, which is the value paint uses
            // when it fills the whole board for this level.
            for (int i = 0; i < BoardLayer.rows; ++i) {
                for (int j = 0; j < BoardLayer.cols; ++j) {
                    if (this.board.layer.getCell(j, i) == trailTile) {
                        this.board.layer.setCell(j, i, fillTile);
                    }
                }
            }
            // Clears slots 0 through markerCount; the k < 8 guard keeps a count of 8 from indexing
            // past the array.
            for (int k = 0; k <= GameCanvas.markerCount; ++k) {
                if (k < 8) {
                    this.markers[k] = null;
                }
            }
            --GameStats.life;
            GameStats.levelScore -= 5;
            // The player is frozen at the checkpoint column on the top margin until the next key,
            // and blocked keeps the trail from being closed meanwhile.
            GameCanvas.awaitingInput = true;
            GameCanvas.playerX = GameCanvas.checkpointX;
            GameCanvas.markerCount = 0;
            GameCanvas.playerY = GameCanvas.topMargin;
            this.blocked = true;
            EnemyManager.lastHitB = 0;
            EnemyManager.lastHitA = 0;
        }
    }

    /**
     * A press counts as grabbing the player when it falls in the sprite box widened by 10 px on
     * every side. With the player at x 100 and a 16 px wide image, x 90 to 126 qualifies.
     */
    protected final void pointerPressed(final int x, final int y) {
        this.touchX = x;
        this.touchY = y;
        if (this.touchX >= GameCanvas.playerX - 10 && this.touchX <= GameCanvas.playerX + Images.missile.getWidth() + 10 && this.touchY >= GameCanvas.playerY - 10 && this.touchY <= GameCanvas.playerY + Images.missile.getHeight() + 10) {
            this.touchHeld = true;
            this.touchResult = "COLLISION";
        } else {
            this.touchResult = "NO COLLISION";
        }
        // Both paths end in repaint, so a footer tap on the game-over screen redraws the pressed
        // soft-key image.
        if (GameCanvas.gameOver && this.touchX > 0 && this.touchX < this.getWidth() && this.touchY > this.getHeight() - Images.softKeyBarLarge.getHeight() && this.touchY < this.getHeight()) {
            this.repaint();
        }
        this.repaint();
    }

    /**
     * A release ends the hold, turns a grab of the player into a swipe, then tests the banner,
     * pause, play, back and game-over buttons. Each button becomes a keyPressed code.
     */
    protected final void pointerReleased(final int x, final int y) {
        this.touchHeld = false;
        GameCanvas.releaseX = x;
        this.touchX = x;
        GameCanvas.releaseY = y;
        this.touchY = y;
        if (this.touchResult.equals("COLLISION")) {
            // Dragging from the player sets the direction of the dominant axis
            this.dragDX = GameCanvas.playerX - GameCanvas.releaseX;
            this.dragDY = GameCanvas.playerY - GameCanvas.releaseY;
            System.out.println(new StringBuffer("####VALUE OF X_Diff>>>").append(this.dragDX).toString());
            System.out.println(new StringBuffer("####VALUE OF Y_Diff>>>").append(this.dragDY).toString());
            if (this.dragDX < 0) {
                this.absDragDX = -1 * this.dragDX;
            } else {
                this.absDragDX = this.dragDX;
            }
            if (this.dragDY < 0) {
                this.absDragDY = -1 * this.dragDY;
            } else {
                this.absDragDY = this.dragDY;
            }
            System.out.println(new StringBuffer("####VALUE OF Temp_X_Diff>>>").append(this.absDragDX).toString());
            System.out.println(new StringBuffer("####VALUE OF Temp_Y_Diff>>>").append(this.absDragDY).toString());
            // Equal axis lengths leave swipeDirection unchanged: -1 after any earlier swipe, so
            // nothing happens, but 0, right, before the first swipe, since the field starts at
            // zero.
            if (this.absDragDX > this.absDragDY) {
                if (this.dragDX < 0) {
                    this.swipeDirection = this.DIR_RIGHT;
                } else if (this.dragDX > 0) {
                    this.swipeDirection = this.DIR_LEFT;
                }
            } else if (this.absDragDX < this.absDragDY) {
                if (this.dragDY < 0) {
                    this.swipeDirection = this.DIR_DOWN;
                } else if (this.dragDY > 0) {
                    this.swipeDirection = this.DIR_UP;
                }
            }
            System.out.println(new StringBuffer(">>>>>>>>>>>TEMP DIRECTION IS2222 <<<").append(this.swipeDirection).toString());
            switch (this.swipeDirection) {
                case 0: {
                    if (GameCanvas.menuOpen || GameCanvas.levelFilled || GameCanvas.gameOver) {
                        break;
                    }
                    this.dx = 6;
                    this.dy = 0;
                    GameCanvas.direction = "right";
                    break;
                }
                case 1: {
                    if (GameCanvas.menuOpen || GameCanvas.levelFilled || GameCanvas.gameOver) {
                        break;
                    }
                    this.dx = -6;
                    this.dy = 0;
                    GameCanvas.direction = "left";
                    break;
                }
                case 2: {
                    if (GameCanvas.menuOpen || GameCanvas.levelFilled || GameCanvas.gameOver) {
                        break;
                    }
                    this.dy = 6;
                    this.dx = 0;
                    GameCanvas.direction = "down";
                    break;
                }
                case 3: {
                    if (GameCanvas.menuOpen || GameCanvas.levelFilled || GameCanvas.gameOver) {
                        break;
                    }
                    this.dy = -6;
                    this.dx = 0;
                    GameCanvas.direction = "up";
                    break;
                }
                default:
                    break;
            }
            System.out.println(new StringBuffer(">>>>>>>>>>>  DIRECTION     <<<").append(GameCanvas.direction).toString());
            this.swipeDirection = -1;
            // Code 5 matches no case in keyPressed, so this call only runs its trailing part,
            // which releases awaitingInput and refreshes.
            this.keyPressed(5);
        } else {
            this.touchResult = "NO COLLISION";
        }
        // A tap on the banner strip is passed to Controls only when it is active, clickable and
        // ready. touchX then moves off screen so the button tests below cannot match the same tap.
        if (this.touchX >= 0 && this.touchX <= this.getWidth() && this.touchY >= 0 && this.touchY <= Controls.getBannerHeight() + 5 && Controls.isActive() && Controls.isClickable() && Controls.isReady()) {
            System.out.println("----------TOP ADD HIT----------");
            Controls.click();
            this.touchX = -100;
        }
        // Whichever half the player is in, the same pause-button rectangle is tested, and a hit
        // sends -7 while not paused.
        if (GameCanvas.playerX >= this.getWidth() / 2 && !GameCanvas.menuOpen) {
            if (this.touchX >= this.getWidth() - 10 - Images.pauseButton.getWidth() && this.touchX <= this.getWidth() - 10 && this.touchY >= this.getHeight() - 10 - Images.pauseButton.getHeight() && this.touchY <= this.getHeight() - 10) {
                this.keyPressed(-7);
            }
        } else if (GameCanvas.playerX <= this.getWidth() / 2 && !GameCanvas.menuOpen && this.touchX >= this.getWidth() - 10 - Images.pauseButton.getWidth() && this.touchX <= this.getWidth() - 10 && this.touchY >= this.getHeight() - 10 - Images.pauseButton.getHeight() && this.touchY <= this.getHeight() - 10) {
            this.keyPressed(-7);
        }
        // While paused, the back button sends -6 and the play button sends -7.
        if (GameCanvas.menuOpen) {
            if (this.touchX >= 10 && this.touchX <= Images.backButton.getWidth() + 10 && this.touchY >= this.getHeight() - Images.backButton.getHeight() - 10 && this.touchY <= this.getHeight() - 10) {
                this.keyPressed(-6);
            } else if (this.touchX >= this.getWidth() - Images.playButton.getWidth() - 10 && this.touchX <= this.getWidth() - 10 && this.touchY >= this.getHeight() - Images.playButton.getHeight() - 10 && this.touchY <= this.getHeight() - 10) {
                this.keyPressed(-7);
            }
        }
        // After game over, the right footer half sends -7 for the main menu and the left half
        // sends -6 for saving the score.
        if (GameStats.life <= 0) {
            if (this.touchX >= this.getWidth() / 2 && this.touchX <= this.getWidth() && this.touchY >= this.getHeight() - Images.footerBar.getHeight() && this.touchY <= this.getHeight()) {
                this.keyPressed(-7);
            } else if (this.touchX >= 0 && this.touchX <= this.getWidth() / 2 && this.touchY >= this.getHeight() - Images.footerBar.getHeight() && this.touchY <= this.getHeight()) {
                this.keyPressed(-6);
            }
        }
        // Moves the pointer off screen so paint's highlight tests stop matching after release.
        this.touchX = -100;
        this.repaint();
    }

    /**
     * Only tracks the pointer for paint's highlight tests; steering happens on release.
     */
    protected final void pointerDragged(final int x, final int y) {
        this.touchX = x;
        this.touchY = y;
    }

    /**
     * Direction keys set a 6 px step on one axis unless paused, filling or game over. Code -7
     * toggles pause or leaves game over for the main menu. Code -6 leaves a paused game, saving a
     * continue point, or opens name entry after game over. Any code, known or not, then clears
     * awaitingInput.
     */
    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            case Canvas.KEY_NUM4:
            case -3: {
                if (GameCanvas.menuOpen || GameCanvas.levelFilled || GameCanvas.gameOver) {
                    break;
                }
                this.dx = -6;
                this.dy = 0;
                GameCanvas.direction = "left";
                break;
            }
            case -2:
            case Canvas.KEY_NUM8: {
                if (GameCanvas.menuOpen || GameCanvas.levelFilled || GameCanvas.gameOver) {
                    break;
                }
                this.dy = 6;
                this.dx = 0;
                GameCanvas.direction = "down";
                break;
            }
            case Canvas.KEY_NUM6:
            case -4: {
                if (GameCanvas.menuOpen || GameCanvas.levelFilled || GameCanvas.gameOver) {
                    break;
                }
                this.dx = 6;
                this.dy = 0;
                GameCanvas.direction = "right";
                break;
            }
            case -1:
            case Canvas.KEY_NUM2: {
                if (GameCanvas.menuOpen || GameCanvas.levelFilled || GameCanvas.gameOver) {
                    break;
                }
                this.dy = -6;
                this.dx = 0;
                GameCanvas.direction = "up";
                break;
            }
            // The toggle depends on paint clearing menuReady. A first -7 while running opens the
            // menu, paint sets menuReady false, and a second -7 finds it false and resumes with a
            // new timer. createMainMenu is called on every -7.
            case -7: {
                this.host.mainCanvas.createMainMenu();
                Controls.setFocused(false);
                Controls.setHighlighted(false);
                if (GameCanvas.menuReady && !GameCanvas.levelFilled && !GameCanvas.gameOver) {
                    GameCanvas.menuOpen = true;
                }
                if (!GameCanvas.menuReady && !GameCanvas.gameOver) {
                    GameCanvas.menuOpen = false;
                    GameCanvas.menuReady = true;
                    this.startTimer();
                    this.refresh();
                }
                // Leaving game over stores a fresh continue point of level 1, score 0 and lives 0,
                // then shows the main canvas.
                if (GameCanvas.gameOver) {
                    GameCanvas.gameOver = false;
                    this.host.mainCanvas.scoreScreen.saveContinue(1, 0, 0);
                    this.stopTimer();
                    if (this.stage != null && this.overlay != null) {
                        this.stage.levelImage = null;
                        this.overlay.background = null;
                    }
                    if (this.host != null && this.host.mainCanvas != null && this.host.mainCanvas.splash != null && this.host.mainCanvas.splash.midlet != null) {
                        this.host.mainCanvas.splash.midlet.showScreen(this.host.mainCanvas);
                    }
                }
                break;
            }
            case -6: {
                Controls.setFocused(false);
                Controls.setHighlighted(false);
                if (!GameCanvas.levelFilled && !GameCanvas.gameOver && GameCanvas.menuOpen) {
                    this.stopTimer();
                    // After level 1, leaving with lives left stores the current level, total plus
                    // level score and lives. With none left it stores level 1, score 0 and lives
                    // 0.
                    if (GameCanvas.level != 1 && this.host != null && this.host.mainCanvas != null && this.host.mainCanvas.scoreScreen != null) {
                        if (GameStats.life > 0) {
                            this.host.mainCanvas.scoreScreen.saveContinue(GameCanvas.level, GameStats.totalScore + GameStats.levelScore, GameStats.life);
                        } else if (GameStats.life <= 0) {
                            this.host.mainCanvas.scoreScreen.saveContinue(1, 0, 0);
                        }
                    }
                    if (this.stage != null && this.overlay != null) {
                        this.stage.levelImage = null;
                        this.overlay.background = null;
                    }
                    if (this.host != null && this.host.mainCanvas != null && this.host.mainCanvas.splash != null && this.host.mainCanvas.splash.midlet != null) {
                        GameCanvas.menuOpen = false;
                    }
                    this.host.mainCanvas.splash.midlet.showScreen(this.host.mainCanvas);
                }
                // Name entry opens on the first stored score that the total beats; the break stops
                // it opening more than once.
                if (GameCanvas.gameOver && GameCanvas.level != 1) {
                    this.stopTimer();
                    this.host.mainCanvas.scoreScreen.loadScores();
                    for (int i = 0; i < this.host.mainCanvas.scoreScreen.scores.length; ++i) {
                        if (GameStats.totalScore > this.host.mainCanvas.scoreScreen.scores[i]) {
                            this.stage.levelImage = null;
                            this.overlay.background = null;
                            this.host.mainCanvas.scoreScreen.showNameEntry();
                            break;
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
        // Releasing the freeze also syncs lastDirection, so the first frame does not record a turn
        // marker, and clears markers, blocked, TrailPainter's pending reset and both hit offsets.
        if (GameCanvas.awaitingInput) {
            GameCanvas.awaitingInput = false;
            GameCanvas.lastDirection = GameCanvas.direction;
            GameCanvas.markerCount = 0;
            this.blocked = false;
            TrailPainter.resetPending = false;
            EnemyManager.lastHitB = 0;
            EnemyManager.lastHitA = 0;
        }
        System.out.println(new StringBuffer(">>>>>>>>>>>  lossFlag  lossFlag     <<<").append(GameCanvas.gameOver).toString());
        // Repaints only while unpaused, so keys pressed on the pause overlay change nothing on
        // screen until resume.
        if (!GameCanvas.menuOpen) {
            this.refresh();
        }
    }

    /**
     * Requests a repaint and every 10 × Controls.getRefreshInterval() calls also reloads Controls.
     * With an interval of 3 the reload happens on every 30th call.
     */
    public final void refresh() {
        ++this.idleTicks;
        ++this.idleTotal;
        if (this.idleTicks >= 10 * Controls.getRefreshInterval()) {
            Controls.reload();
            this.idleTicks = 0;
        }
        this.repaint();
    }

    /**
     * Makes a new Timer if stopTimer dropped the old one, then runs UpdateTask after 500 ms and
     * every 100 ms after that. Each call adds one more scheduled task to the timer.
     */
    public final void startTimer() {
        if (this.timer == null) {
            this.timer = new Timer();
        }
        this.timer.schedule(new UpdateTask(this), 500L, 100L);
    }

    /**
     * A cancelled java.util.Timer cannot take new tasks, so the reference is cleared for
     * startTimer to replace it.
     */
    private void stopTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    static {
        // Class-load defaults, kept across instances because they are static. The two direction
        // strings start different from each other and from the four direction names, so no
        // movement branch runs until a key sets direction. awaitingInput starts true, so the
        // player stays still until the first key.
        GameCanvas.enemyCount = 2;
        GameCanvas.frameCount = 0;
        GameCanvas.tickCount = 0;
        GameCanvas.renderCount = 0;
        GameCanvas.level = 1;
        GameCanvas.enemyCountPending = false;
        GameCanvas.playerX = 0;
        GameCanvas.playerY = 0;
        GameCanvas.stepCounter = 0;
        GameCanvas.markerCount = 0;
        GameCanvas.lastX = 0;
        GameCanvas.lastY = 0;
        GameCanvas.checkpointX = 0;
        GameCanvas.checkpointY = 0;
        GameCanvas.direction = "jdoe";
        GameCanvas.lastDirection = "jdoe123";
        GameCanvas.designWidth = 0;
        GameCanvas.designHeight = 0;
        GameCanvas.awaitingInput = true;
        GameCanvas.levelFilled = false;
        GameCanvas.menuOpen = false;
        GameCanvas.menuReady = true;
        GameCanvas.gameOver = false;
        GameCanvas.levelTicks = 0;
        GameCanvas.transitionTicks = 0;
    }
}
