/*
 * Checks the score flow at game over on one launched phone. loseAtLevelTwoWithScore continues a
 * saved level-two game with a chosen score and zeroes the lives. Each test then saves or skips the
 * score through the name-entry Form and reads the Score screen's top row. Tests run in name order
 * and build on each other's high scores: Ann's 60 is already in place when 70 comes next.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScoreTest {

    @BeforeClass
    public static void launch() {
        Phone.launch("app.StartMidlet");
    }

    @Test
    public void gameOverSaveScoreOkPutsTheNameAndScoreOnTopOfTheScoreScreen() throws Exception {
        loseAtLevelTwoWithScore(60);
        // The bottom-left soft key is Save Score; the first item on the name-entry Form is its
        // TextField.
        assertTrue(Phone.tapUntil(90, 615, () -> Phone.current() instanceof Form));
        ((TextField) ((Form) Phone.current()).get(0)).setString("Ann");
        Phone.command("Ok");
        Phone.waitFor("MainCanvas");
        assertFirstRow("Ann", 60);
    }

    @Test
    public void leavingFromThePauseSavesFromLevelTwoOnly() throws Exception {
        PlayTest.continueSavedGame(2, 10, 3);
        PlayTest.leaveToMainMenu();
        int[] saved = Phone.savedGame();
        // Leaving from level two keeps the level and lives in the save; the score slot is not
        // checked.
        assertEquals(2, saved[0]);
        assertEquals(3, saved[2]);

        Phone.tapTo(180, 109, "MenuCanvas");
        // New Game on MenuCanvas, then leaving from level one, writes the save as {1, 0, 0}.
        Phone.tapTo(180, 283, "GameCanvas");
        PlayTest.leaveToMainMenu();
        assertArrayEquals(new int[] {1, 0, 0}, Phone.savedGame());
    }

    @Test
    public void nameEntrySavesAnEmptyNameAsNoNameCancelSavesNothingAndALowScoreAsksNoName() throws Exception {
        loseAtLevelTwoWithScore(70);
        // The TextField is left empty, so Ok stores NoName, and 70 beats Ann's 60 for the top row.
        saveScoreAnd("Ok");
        assertFirstRow("NoName", 70);

        loseAtLevelTwoWithScore(80);
        // Cancel stores nothing, so 80 never shows and NoName's 70 stays first.
        saveScoreAnd("Cancel");
        assertFirstRow("NoName", 70);

        // the five kept scores start at 0: a score of 0 beats none of them
        loseAtLevelTwoWithScore(0);
        // With no name entry offered, the game screen is still up half a second after -6, and -7
        // then leaves for the menu.
        Phone.key(-6);
        Phone.sleep(500);
        assertTrue(Phone.showing("GameCanvas"));
        Phone.key(-7);
        Phone.waitFor("MainCanvas");
    }

    private static void loseAtLevelTwoWithScore(int score) {
        PlayTest.continueSavedGame(2, score, 3);
        // The continued game must start with the saved score.
        assertEquals(score, GameStats.totalScore);
        GameStats.life = 0;
        assertTrue(Phone.waitUntil(() -> GameCanvas.gameOver, 3000));
    }

    /** Save Score (left soft key), then the name entry's command, back to the main menu. */
    private static void saveScoreAnd(String command) {
        Phone.key(-6);
        assertTrue(Phone.waitUntil(() -> Phone.current() instanceof Form, 3000));
        Phone.command(command);
        Phone.waitFor("MainCanvas");
    }

    /** The Score screen's first row, then Back to the main menu. */
    private static void assertFirstRow(String name, int score) throws Exception {
        Phone.tapTo(180, 179, "ScoreCanvas");
        ScoreCanvas scores = (ScoreCanvas) Phone.current();
        Field names = ScoreCanvas.class.getDeclaredField("playerNames");
        names.setAccessible(true);
        // The scores array may fill after the screen shows, so the top score is awaited for 3 s
        // before the private playerNames is read.
        assertTrue(Phone.waitUntil(() -> scores.scores[0] == score, 3000));
        assertEquals(name, ((String[]) names.get(scores))[0]);
        // The bottom-right soft-key area is Back on ScoreCanvas.
        Phone.tapTo(270, 615, "MainCanvas");
    }
}
