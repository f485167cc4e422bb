/*
 * Drives whole levels on one launched phone. Tests set GameStats.progress to fill a level, then
 * check the level, its max progress, the enemy count and the three ints of the saved game.
 * NAME_ASCENDING fixes the run order. All tests share the phone, its record store and the static
 * game state, so each one ends back on MainCanvas.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LevelTest {

    @BeforeClass
    public static void launch() {
        Phone.launch("app.StartMidlet");
    }

    @Test
    public void finishingLevelOneThenNextStartsLevelTwoAndSavesIt() throws Exception {
        // In name order this runs after finishingLevelFive, which leaves the save at {1, 0, 0};
        // startNewGame then expects Start to open GameCanvas directly.
        PlayTest.startNewGame();
        // 55 is level one's maxProgress, so this fills the level.
        GameStats.progress = 55;
        finishLevel();
        // From LevelCompleteCanvas, the bottom-right soft-key area must lead into the next level.
        Phone.tapTo(270, 615, "GameCanvas");
        GameCanvas game = (GameCanvas) Phone.current();
        assertEquals(2, GameCanvas.level);
        // Level two raises the target from 55 to 60 and starts with three balls.
        assertEquals(60, GameStats.maxProgress);
        assertEquals(3, balls(game));
        assertArrayEquals(new int[] {2, GameStats.totalScore, GameStats.life}, Phone.savedGame());
        PlayTest.leaveToMainMenu();
    }

    @Test
    public void continueRestoresTheSavedLevelScoreAndLives() throws Exception {
        GameCanvas game = PlayTest.continueSavedGame(2, 40, 4);
        assertEquals(2, GameCanvas.level);
        assertEquals(40, GameStats.totalScore);
        assertEquals(4, GameStats.life);
        assertEquals(60, GameStats.maxProgress);
        assertNotNull(game.overlay.background);
        assertEquals(3, balls(game));
        PlayTest.leaveToMainMenu();
    }

    @Test
    public void newGameStartsLevelOneAndResetsTheSave() throws Exception {
        Phone.mainCanvas().scoreScreen.saveContinue(2, 23, 5);
        Phone.tapTo(180, 109, "MenuCanvas");
        Phone.tapTo(180, 283, "GameCanvas");
        assertEquals(1, GameCanvas.level);
        assertEquals(5, GameStats.life);
        assertEquals(0, GameStats.totalScore);
        assertEquals(55, GameStats.maxProgress);
        // New Game writes the save as level 1 with score and lives both 0, while the game itself
        // runs with 5 lives.
        assertArrayEquals(new int[] {1, 0, 0}, Phone.savedGame());
        PlayTest.leaveToMainMenu();
    }

    @Test
    public void finishingLevelFiveResetsTheSaveAndOffersNoNext() throws Exception {
        PlayTest.continueSavedGame(5, 50, 2);
        assertEquals(5, GameCanvas.level);
        GameStats.progress = 75;
        finishLevel();
        // On the last level's completion screen the right soft key must change nothing: half a
        // second later the same screen is still up.
        Phone.key(-7);
        Phone.sleep(500);
        assertTrue(Phone.showing("LevelCompleteCanvas"));
        assertArrayEquals(new int[] {1, 0, 0}, Phone.savedGame());
        // Main Menu: the score beats the kept ones, so the name entry comes first
        Phone.key(-6);
        assertTrue(Phone.waitUntil(() -> Phone.current() instanceof Form, 3000));
        // Cancel leaves the name entry and returns to the main menu.
        Phone.command("Cancel");
        Phone.waitFor("MainCanvas");
    }

    private static void finishLevel() {
        // The fill flag must rise within 3 s of the progress change; the completion screen may
        // then take up to 30 s.
        assertTrue(Phone.waitUntil(() -> GameCanvas.levelFilled, 3000));
        assertTrue(Phone.waitUntil(() -> Phone.showing("LevelCompleteCanvas"), 30000));
    }

    private static int balls(GameCanvas game) throws Exception {
        // The count waits until enemyCountPending clears. It then reads the private enemies array
        // by reflection, and each non-null slot counts as one ball.
        assertTrue(Phone.waitUntil(() -> !GameCanvas.enemyCountPending, 3000));
        Field enemies = GameCanvas.class.getDeclaredField("enemies");
        enemies.setAccessible(true);
        int count = 0;
        for (Object ball : (Object[]) enemies.get(game)) {
            if (ball != null) {
                count++;
            }
        }
        return count;
    }
}
