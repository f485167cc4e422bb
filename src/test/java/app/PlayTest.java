/*
 * Plays level one through key presses on one launched phone. Each steer presses a direction key
 * once and waits for the player's position or a flag to reach a target. The checks then read the
 * static state of GameCanvas and GameStats and the cells of the board layer. Tests run in name
 * order. The helpers at the end also start, continue and leave games for LevelTest and ScoreTest.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {

    @BeforeClass
    public static void launch() {
        Phone.launch("app.StartMidlet");
    }

    @Test
    public void cutFromTheBorderAndBackClearsTheCornerAndRaisesProgress() {
        GameCanvas game = startNewGame();
        assertEquals(1, GameCanvas.level);
        assertEquals(55, GameStats.maxProgress);
        // Right to x 296, down to y 76, then right again until closing the cut raises progress
        // above 0.
        steer(-4, () -> GameCanvas.playerX >= 296);
        steer(-2, () -> GameCanvas.playerY >= 76);
        steer(-4, () -> GameStats.progress > 0);
        // The cell in the last column of the first row must now be 0, with no life lost.
        assertEquals(0, game.board.layer.getCell(BoardLayer.cols - 1, 0));
        assertEquals(5, GameStats.life);
        leaveToMainMenu();
    }

    @Test
    public void runningIntoTheOwnTrailCostsOneLifeAndReturnsThePlayer() {
        GameCanvas game = startNewGame();
        steer(-4, () -> GameCanvas.playerX >= 260);
        steer(-2, () -> GameCanvas.playerY >= 200);
        steer(-4, () -> GameCanvas.playerX >= 330);
        steer(-1, () -> GameCanvas.playerY <= 100);
        // Moving right, down, right, up and left brings the player back above the path taken on
        // the way out.
        steer(-3, () -> GameCanvas.playerX <= 300);
        // heading down onto the trail laid along y=202
        steer(-2, () -> GameCanvas.playerY >= 184 || GameStats.life < 5);
        // Stopping at y 184 shows the player was still alive on the way. With no new key the
        // player keeps heading down into the trail.
        assertEquals("alive until the trail is reached", 5, GameStats.life);
        assertTrue(Phone.waitUntil(() -> GameCanvas.awaitingInput, 3000));
        assertEquals(4, GameStats.life);
        // After the hit the player is put back within 8 by 6 pixels of the checkpoint.
        assertTrue(Math.abs(GameCanvas.playerX - GameCanvas.checkpointX) <= 8);
        assertTrue(Math.abs(GameCanvas.playerY - GameCanvas.checkpointY) <= 6);
        // No cut was closed, so every cell must still hold 1.
        for (int row = 0; row < BoardLayer.rows; row++) {
            for (int col = 0; col < BoardLayer.cols; col++) {
                assertEquals("trail left at " + col + "," + row, 1, game.board.layer.getCell(col, row));
            }
        }
        leaveToMainMenu();
    }

    @Test
    public void steeringIsRefusedWhilePausedAfterGameOverAndOnceTheLevelIsFilled() {
        startNewGame();
        steer(-4, () -> "right".equals(GameCanvas.direction));
        // -7 opens the pause; pressed again below, it closes it.
        Phone.key(-7);
        // the pause picture is up
        assertTrue(Phone.waitUntil(() -> GameCanvas.menuOpen && !GameCanvas.menuReady, 3000));
        assertRefused(-2);
        Phone.key(-7);
        assertTrue(Phone.waitUntil(() -> !GameCanvas.menuOpen, 3000));

        // Zeroing the lives must end the game within 3 s.
        GameStats.life = 0;
        assertTrue(Phone.waitUntil(() -> GameCanvas.gameOver, 3000));
        assertRefused(-2);
        // From game over, -7 leads back to MainCanvas.
        Phone.key(-7);
        Phone.waitFor("MainCanvas");

        startNewGame();
        steer(-4, () -> "right".equals(GameCanvas.direction));
        // Progress 55 fills level one; as the last test, this one does not leave the game.
        GameStats.progress = 55;
        assertTrue(Phone.waitUntil(() -> GameCanvas.levelFilled, 3000));
        assertRefused(-2);
    }

    /**
     * The caller must already have set the direction to right; the key gets 300 ms and must not
     * change it.
     */
    private static void assertRefused(int keyCode) {
        Phone.key(keyCode);
        Phone.sleep(300);
        assertEquals("right", GameCanvas.direction);
    }

    static GameCanvas startNewGame() {
        // Start is the first row at (180, 109). This expects GameCanvas directly, without the
        // Continue/New Game screen that a level-two save brings up.
        Phone.tapTo(180, 109, "GameCanvas");
        return (GameCanvas) Phone.current();
    }

    /** Saves a game as the game itself does, then Start, Continue. */
    static GameCanvas continueSavedGame(int level, int score, int lives) {
        Phone.mainCanvas().scoreScreen.saveContinue(level, score, lives);
        Phone.tapTo(180, 109, "MenuCanvas");
        // On MenuCanvas, (180, 215) is Continue.
        Phone.tapTo(180, 215, "GameCanvas");
        return (GameCanvas) Phone.current();
    }

    static void steer(int keyCode, BooleanSupplier until) {
        // One press is enough because the player keeps its heading until another key. The target
        // gets up to 15 s, and a failure reports the position.
        Phone.key(keyCode);
        assertTrue("steering with key " + keyCode + " did not get there: " + GameCanvas.playerX + "," + GameCanvas.playerY,
                Phone.waitUntil(until, 15000));
    }

    static void leaveToMainMenu() {
        // -7 opens the pause menu and -6 takes its main-menu choice; ScoreTest shows this saves
        // the game only from level two on.
        Phone.key(-7);
        assertTrue(Phone.waitUntil(() -> GameCanvas.menuOpen, 3000));
        Phone.key(-6);
        Phone.waitFor("MainCanvas");
    }
}
