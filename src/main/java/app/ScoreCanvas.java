/*
 * Keeps three record stores: high scores, the state for continuing a game, and one setting. It
 * seeds them with defaults on first construction. Each save or load method opens its store, writes
 * or reads DataOutputStream-encoded bytes, then closes it again. paint reloads and sorts the five
 * scores on each repaint and draws them with soft keys and optional control strips. Pointer and
 * key handlers share static pointer coordinates, which paint uses for highlighting; Back (key code
 * -7) rebuilds and returns to the host's main menu.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.Controls;

public final class ScoreCanvas extends Canvas implements CommandListener {

    /**
     * Name-entry form and its widgets exist only between showNameEntry and commandAction, which
     * sets them back to null.
     */
    private Form entryForm;
    private TextField nameField;
    private Command okCommand;
    private Command cancelCommand;
    /**
     * The store handles are reassigned on each open, so they point to whichever store was opened
     * last.
     */
    private RecordStore scoreStore;
    private RecordStore continueStore;
    private RecordStore settingStore;

    private MainCanvas host;
    private String playerName;
    private int playerScore;
    /**
     * The saved* fields are filled by loadContinue from the last record it reads.
     */
    public static int savedLevel;
    public static int savedScore;
    public static int savedLife;
    /**
     * The height is cached at construction, and paint uses it as the base for its row positions.
     */
    private int screenHeight;
    /**
     * playerNames and scores are parallel five-slot arrays: slot i of each belongs to the same
     * entry, and loadScores fills them and sorts them highest score first.
     */
    private String[] playerNames;
    public int[] scores;
    /**
     * The pointer position is shared with paint for highlighting; -100 puts it off screen so
     * nothing shows as pressed.
     */
    public static int pointerX;
    private static int pointerY;

    public ScoreCanvas(MainCanvas host) {
        this.playerNames = new String[5];
        this.scores = new int[5];
        // All three stores must be open before ensureDefaults, because its has* checks read these
        // fields. Open failures are ignored, and the closes at the end undo these opens.
        this.setFullScreenMode(true);
        this.host = host;
        try {
            this.scoreStore = RecordStore.openRecordStore("ScoreDetails", true);
            this.continueStore = RecordStore.openRecordStore("PrevGameDetails", true);
            this.settingStore = RecordStore.openRecordStore("SettingDetails", true);
        }
        catch (Exception ex) {}
        this.screenHeight = this.getHeight();
        this.ensureDefaults();
        try {
            this.scoreStore.closeRecordStore();
            this.continueStore.closeRecordStore();
            this.settingStore.closeRecordStore();
        }
        catch (Exception ex) {}
    }
    
    /**
     * On an empty score store this writes five placeholder entries with score 0. While fewer than
     * five records exist, saveScore appends, so this creates all five slots. Continue defaults to
     * level 1, score 0, life 0.
     */
    private void ensureDefaults() {
        if (!this.hasScores()) {
            for (int i = 0; i < 5; ++i) {
                this.saveScore("*****" + i, 0);
            }
        }
        if (!this.hasContinue()) {
            this.saveContinue(1, 0, 0);
        }
        if (!this.hasSettings()) {
            this.saveSetting("off");
        }
    }
    
    /**
     * Any store error counts as "no records", which leads ensureDefaults to write the defaults.
     */
    private boolean hasSettings() {
        try {
            if (this.settingStore.getNumRecords() > 0) {
                return true;
            }
            return false;
        }
        catch (RecordStoreException ex) {
            System.out.println(ex);
            ex.printStackTrace();
            return false;
        }
    }
    
    private boolean hasScores() {
        try {
            if (this.scoreStore.getNumRecords() > 0) {
                return true;
            }
            return false;
        }
        catch (RecordStoreException ex) {
            System.out.println(ex);
            ex.printStackTrace();
            return false;
        }
    }
    
    private boolean hasContinue() {
        try {
            if (this.continueStore.getNumRecords() > 0) {
                return true;
            }
            return false;
        }
        catch (RecordStoreException ex) {
            System.out.println(ex);
            ex.printStackTrace();
            return false;
        }
    }
    
    public final void showNameEntry() {
        this.entryForm = new Form("");
        // Names are limited to 15 characters, which also keeps each record small enough for the
        // 100-byte buffer in loadScores.
        this.nameField = new TextField("Enter name: ", "", 15, TextField.ANY);
        this.okCommand = new Command("Ok", Command.OK, 2);
        this.cancelCommand = new Command("Cancel", Command.CANCEL, 2);
        this.entryForm.append(this.nameField);
        this.entryForm.addCommand(this.okCommand);
        this.entryForm.addCommand(this.cancelCommand);
        this.entryForm.setCommandListener(this);
        // Because this canvas is the listener, OK and Cancel both arrive at commandAction.
        this.host.splash.midlet.showScreen(this.entryForm);
    }
    
    public final void commandAction(Command command, Displayable displayable) {
        // Both control strips are deselected first, so no highlight carries over when the host
        // screen returns.
        Controls.setTopSelected(false);
        Controls.setBottomSelected(false);
        if (command == this.okCommand) {
            String name = this.nameField.getString();
            if (name.length() == 0) {
                // An empty name is stored as "NoName", and the score comes from
                // GameStats.totalScore.
                name = "NoName";
            }
            this.saveScore(name, GameStats.totalScore);
            LevelCompleteCanvas.menuHandled = false;
            this.host.splash.midlet.showScreen(this.host);
        }
        else if (command == this.cancelCommand) {
            LevelCompleteCanvas.menuHandled = false;
            this.host.splash.midlet.showScreen(this.host);
        }
        // The widgets are dropped for every command, so each showNameEntry call builds a fresh
        // form.
        this.nameField = null;
        this.entryForm = null;
    }
    
    /**
     * Keeps a single record holding one UTF string.
     */
    private void saveSetting(final String setting) {
        try {
            this.settingStore = RecordStore.openRecordStore("SettingDetails", true);
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            dataOutputStream.writeUTF(setting);
            dataOutputStream.flush();
            final byte[] byteArray = byteArrayOutputStream.toByteArray();
            if (this.settingStore.getNumRecords() > 0) {
                final RecordEnumeration enumerateRecords = this.settingStore.enumerateRecords(null, null, true);
                // Overwrites the last record id the enumeration returns; the loop only runs
                // because getNumRecords is above zero, so n always gets a real id.
                int n = 1;
                while (enumerateRecords.hasNextElement()) {
                    n = enumerateRecords.nextRecordId();
                }
                this.settingStore.setRecord(n, byteArray, 0, byteArray.length);
            }
            else {
                this.settingStore.addRecord(byteArray, 0, byteArray.length);
            }
            // The buffer is no longer needed once its bytes are copied into byteArray.
            byteArrayOutputStream.reset();
            byteArrayOutputStream.close();
            dataOutputStream.close();
            this.settingStore.closeRecordStore();
        }
        catch (Exception ex) {
            System.out.println("Problen in Write Setting DB=" + ex);
        }
    }
    
    /**
     * Each record is a UTF name followed by an int score. findLowestScoreRecord and loadScores
     * read it back in that same order.
     */
    private void saveScore(final String name, final int score) {
        try {
            // The lowest slot is looked up before the store is reopened here, because
            // findLowestScoreRecord opens and closes the store itself.
            final int lowestScoreRecord = this.findLowestScoreRecord();
            this.scoreStore = RecordStore.openRecordStore("ScoreDetails", true);
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            dataOutputStream.writeUTF(name);
            dataOutputStream.writeInt(score);
            dataOutputStream.flush();
            final byte[] byteArray = byteArrayOutputStream.toByteArray();
            // Below five records a new one is appended. Once five exist, the lowest-scoring record
            // is overwritten with the new entry, so the store stays at five.
            if (this.scoreStore.getNumRecords() < 5) {
                this.scoreStore.addRecord(byteArray, 0, byteArray.length);
            }
            else {
                this.scoreStore.setRecord(lowestScoreRecord, byteArray, 0, byteArray.length);
            }
            byteArrayOutputStream.reset();
            byteArrayOutputStream.close();
            dataOutputStream.close();
            this.scoreStore.closeRecordStore();
        }
        catch (Exception ex) {
            System.out.println("Problen in Write Score DB=" + ex);
        }
    }
    
    /**
     * Walks every record and returns the id of the lowest score. It returns 0 if the store is
     * empty or reading fails.
     */
    private int findLowestScoreRecord() {
        // Large starting value, so the first record read always becomes the lowest.
        int lowestScore = 147483647;
        int lowestRecord = 0;
        try {
            this.scoreStore = RecordStore.openRecordStore("ScoreDetails", true);
            final RecordEnumeration enumerateRecords = this.scoreStore.enumerateRecords(null, null, true);
            while (enumerateRecords.hasNextElement()) {
                final int nextRecordId = enumerateRecords.nextRecordId();
                final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(this.scoreStore.getRecord(nextRecordId));
                final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
                final String name = dataInputStream.readUTF();
                final int score = dataInputStream.readInt();
                System.out.println("UserName = " + name);
                // Only strictly higher scores are skipped, so on a tie the later record wins. For
                // example, scores 10, 0, 0 pick the third record.
                if (score > lowestScore) {
                    continue;
                }
                lowestScore = score;
                lowestRecord = nextRecordId;
            }
            this.scoreStore.closeRecordStore();
        }
        catch (Exception ex) {
            System.out.println("line no 272" + ex);
            ex.printStackTrace();
        }
        return lowestRecord;
    }
    
    /**
     * Reads the scores into the parallel arrays, then sorts them in place, highest first.
     */
    public final void loadScores() {
        final byte[] array = new byte[100];
        try {
            this.scoreStore = RecordStore.openRecordStore("ScoreDetails", true);
            // One 100-byte buffer and one stream are reused for each record; reset() returns the
            // stream to position 0 so the next getRecord copy is read from its start.
            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array);
            final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            // Record ids are read as 1 to getNumRecords, so ids must run from 1 with no gaps, and
            // at most five records fit the arrays.
            for (int i = 1; i <= this.scoreStore.getNumRecords(); ++i) {
                this.scoreStore.getRecord(i, array, 0);
                this.playerName = dataInputStream.readUTF();
                this.playerScore = dataInputStream.readInt();
                this.playerNames[i - 1] = this.playerName;
                this.scores[i - 1] = this.playerScore;
                byteArrayInputStream.reset();
            }
            // Exchange sort over all five slots: each slot j takes the larger score from any later
            // slot, and names move with their scores. For example, 3, 7, 5 becomes 7, 3, 5 and
            // then 7, 5, 3.
            for (int j = 0; j < 4; ++j) {
                for (int n = j + 1; n < 5; ++n) {
                    if (this.scores[j] < this.scores[n]) {
                        final int playerScore = this.scores[j];
                        final String playerName = this.playerNames[j];
                        this.scores[j] = this.scores[n];
                        this.playerNames[j] = this.playerNames[n];
                        this.scores[n] = playerScore;
                        this.playerNames[n] = playerName;
                    }
                }
            }
            byteArrayInputStream.close();
            dataInputStream.close();
            this.scoreStore.closeRecordStore();
        }
        catch (Exception ex) {
            System.out.println("Problen in Read Score DB=" + ex);
        }
    }
    
    /**
     * Stores level, score and life as three ints in one record. It uses the same overwrite-or-add
     * pattern as saveSetting.
     */
    public final void saveContinue(final int level, final int score, final int life) {
        try {
            this.continueStore = RecordStore.openRecordStore("PrevGameDetails", true);
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            dataOutputStream.writeInt(level);
            dataOutputStream.writeInt(score);
            dataOutputStream.writeInt(life);
            final byte[] byteArray = byteArrayOutputStream.toByteArray();
            if (this.continueStore.getNumRecords() > 0) {
                final RecordEnumeration enumerateRecords = this.continueStore.enumerateRecords(null, null, true);
                int n4 = 1;
                while (enumerateRecords.hasNextElement()) {
                    n4 = enumerateRecords.nextRecordId();
                }
                this.continueStore.setRecord(n4, byteArray, 0, byteArray.length);
            }
            else {
                this.continueStore.addRecord(byteArray, 0, byteArray.length);
            }
            byteArrayOutputStream.reset();
            byteArrayOutputStream.close();
            dataOutputStream.close();
            this.continueStore.closeRecordStore();
        }
        catch (Exception ex) {
            System.out.println("Problen in Write Contiuue DB=" + ex);
        }
    }
    
    /**
     * Reads every continue record into the saved* statics, so the last record wins. If the store
     * is empty, the statics keep their earlier values.
     */
    public final void loadContinue() {
        final byte[] array = new byte[200];
        try {
            this.continueStore = RecordStore.openRecordStore("PrevGameDetails", true);
            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array);
            final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            for (int i = 1; i <= this.continueStore.getNumRecords(); ++i) {
                this.continueStore.getRecord(i, array, 0);
                ScoreCanvas.savedLevel = dataInputStream.readInt();
                ScoreCanvas.savedScore = dataInputStream.readInt();
                ScoreCanvas.savedLife = dataInputStream.readInt();
                byteArrayInputStream.reset();
            }
            byteArrayInputStream.close();
            dataInputStream.close();
            this.continueStore.closeRecordStore();
        }
        catch (Exception ex) {
            System.out.println("Problen in Read Continue DB=" + ex);
        }
    }
    /**
     * The score table is reloaded from the store on every repaint, so a newly saved score shows on
     * the next paint.
     */
    public final void paint(final Graphics graphics) {
        graphics.setFont(MainCanvas.fontPlainSmall);
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, graphics.getClipWidth(), graphics.getClipHeight());
        graphics.drawImage(Images.background, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

        // Rows start at a seventh of the height plus 5, and each row first moves down by font
        // height + clipHeight / 16. For example, height 320 with a 15-pixel font puts row one at
        // 45 + 5 + 15 + 20 = 85, then 120, and so on.
        int rowY = this.screenHeight / 7;

        graphics.setColor(178, 34, 34);
        graphics.setFont(MainCanvas.fontBoldMedium);
        loadScores();
    graphics.drawImage(Images.transparent, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        rowY += 5;
        graphics.setFont(MainCanvas.fontPlainSmall);
        for (int i = 0; i <5; ++i) {
            rowY += MainCanvas.fontPlainSmall.getHeight() + graphics.getClipHeight() / 16;
            graphics.setColor(255, 255, 255);
            // Names are left-aligned and scores right-aligned, 4 pixels from each edge.
            graphics.drawString(this.playerNames[i], 4, rowY, Graphics.TOP | Graphics.LEFT);
            graphics.drawString(String.valueOf(this.scores[i]), graphics.getClipWidth() - 4, rowY, Graphics.TOP | Graphics.RIGHT);
        }
        
        if (Controls.isActive()) {
            graphics.setClip(0, 0, this.getWidth(), this.getHeight());
            // Both strips are at least 28 pixels tall. The top strip is laid out at y 3 and the
            // bottom strip ends 3 pixels above the footer bar.
            if (Controls.getTopHeight() < 28) {
                Controls.setTopSize(Controls.getTopWidth(), 28);
            }
            if (Controls.getBottomHeight() < 28) {
                Controls.setBottomSize(Controls.getBottomWidth(), 28);
            }
            Controls.layout(this.getWidth(), this.getHeight(), 3, this.getHeight() - Images.footerBar.getHeight() - 3 - 0);
            if (Controls.hasTop()) {
                Controls.drawTop(graphics);

            }
            if (Controls.hasBottom()) {
                Controls.drawBottom(graphics);

            }
            // Highlight whichever control strip the pointer is over
            if (ScoreCanvas.pointerX >= 0 && ScoreCanvas.pointerX <= this.getWidth() && ScoreCanvas.pointerY >= 0 + 3 && ScoreCanvas.pointerY <= Controls.getTopHeight()) {
                // The pointer lies across the width and between y 3 and the top strip's height.
                // The strip is highlighted only if it exists.
                if (Controls.hasTop()) {
                    Controls.setTopSelected(true);
                }
                else {
                    Controls.setTopSelected(false);
                }
            }
            else if (ScoreCanvas.pointerX >= 0 && ScoreCanvas.pointerX <= this.getWidth() && ScoreCanvas.pointerY <= this.getHeight() - Images.footerBar.getHeight() - 3 && ScoreCanvas.pointerY >= this.getHeight() - Images.footerBar.getHeight() - 3 - Controls.getBottomHeight()) {
                // The pointer is within the bottom strip's band, which ends 3 pixels above the
                // footer bar.
                if (Controls.hasBottom()) {
                    Controls.setBottomSelected(true);
                }
                else {
                    Controls.setBottomSelected(false);
                }
            }
            else {
                // A pointer outside both bands, such as the -100 off-screen value, clears both
                // highlights.
                Controls.setBottomSelected(false);
                Controls.setTopSelected(false);
            }
        }
        // The left label is empty, so only the right half ever shows text. The test below still
        // passes because "Back" is not empty.
        final String rightSoftKey = "Back";

        final String leftSoftKey = "";
        graphics.setClip(0, 0, this.getWidth(), this.getHeight());
        if (leftSoftKey.length() > 0 || rightSoftKey.length() > 0) {
            // Each half shows the softKeyBar image while the pointer is inside that half of the
            // bottom bar, and the softKeyBarLarge image otherwise.
            if (pointerX > 0 && pointerX < this.getWidth() / 2 && pointerY > this.getHeight() - Images.softKeyBarLarge.getHeight() && pointerY < this.getHeight()) {
                graphics.drawImage(Images.softKeyBar, 0, this.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
            }
            else {
                graphics.drawImage(Images.softKeyBarLarge, 0, this.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
            }
            if (pointerX > this.getWidth() / 2 && pointerX < this.getWidth() && pointerY > this.getHeight() - Images.softKeyBarLarge.getHeight() && pointerY < this.getHeight()) {
                graphics.drawImage(Images.softKeyBar, this.getWidth() / 2, this.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
            }
            else {
                graphics.drawImage(Images.softKeyBarLarge, this.getWidth(), this.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
            }
            graphics.setFont(Fonts.boldFont);
            // This vertically centres the bold label in the soft-key bar.
            final int textY = this.getHeight() - (Images.softKeyBarLarge.getHeight() / 2 + Fonts.boldFont.getHeight() / 2);
            graphics.setColor(0);
            if (leftSoftKey.length() > 0) {
                graphics.drawString(leftSoftKey, Images.softKeyBarLarge.getWidth() / 2 - Fonts.boldFont.stringWidth(leftSoftKey) / 2, textY, Graphics.TOP | Graphics.LEFT);
            }
            if (rightSoftKey.length() > 0) {
                // Centres the label within one softKeyBarLarge width, shifted to start at half the
                // screen width.
                final int rightX = Images.softKeyBarLarge.getWidth() / 2 - Fonts.boldFont.stringWidth(rightSoftKey) / 2;
                graphics.drawString(rightSoftKey, this.getWidth() / 2 + rightX, textY, Graphics.TOP | Graphics.LEFT);
            }
            graphics.setFont(MainCanvas.fontBoldSmall);
        }

    }
    
    /**
     * Pressing and dragging only record the position and repaint, so highlights follow the
     * pointer. Actions happen on release.
     */
    protected final void pointerPressed(final int x, final int y) {
        ScoreCanvas.pointerX = x;
        ScoreCanvas.pointerY = y;
        this.repaint();
    }
    
    protected final void pointerReleased(final int x, final int y) {
        ScoreCanvas.pointerX = x;
        ScoreCanvas.pointerY = y;
        // A release in the right half of the bottom footer-height band acts as the Back key.
        if (ScoreCanvas.pointerX >= this.getWidth() / 2 && ScoreCanvas.pointerX <= this.getWidth() && ScoreCanvas.pointerY >= this.getHeight() - Images.footerBar.getHeight() && ScoreCanvas.pointerY <= this.getHeight()) {
            this.keyPressed(-7);
        }
        if (Controls.isActive()) {
            if (Controls.isTopSelected()) {
                if (Controls.hasTop()) {
                    
                    Controls.activateTop();
                    Controls.setTopSelected(false);
                    // Moving the pointer off screen means the next paint draws no highlight.
                    ScoreCanvas.pointerX = -100;
                }
            }
            else if (Controls.isBottomSelected() && Controls.hasBottom()) {
                Controls.activateBottom();
                Controls.setBottomSelected(false);
                ScoreCanvas.pointerX = -100;
            }
        }

        ScoreCanvas.pointerX = -100;
        this.repaint();
    }
    
    protected final void pointerDragged(final int x, final int y) {
        ScoreCanvas.pointerX = x;
        ScoreCanvas.pointerY = y;
        this.repaint();
    }

    /**
     * All key codes except -5 and KEY_NUM5 clear both strip selections. -5 and KEY_NUM5 keep the
     * selection, so they activate the strip already selected.
     */
    public final void keyPressed(final int keyCode) {
        if (keyCode != -5 && keyCode != Canvas.KEY_NUM5) {
            System.out.println("-------------key VALUE------------//" + keyCode);
            Controls.setBottomSelected(false);
            Controls.setTopSelected(false);
        }

        if (keyCode == -7) {
            // The main menu is rebuilt before the host is shown again.
            host.createMainMenu();
            this.host.splash.midlet.showScreen(this.host);
        }else if (keyCode == -1) {
            if (Controls.isActive() && Controls.hasTop() && !Controls.isTopSelected()) {
                Controls.setTopSelected(true);
                Controls.setBottomSelected(false);
            }
        }
        else if (keyCode == -2) {
            if (Controls.isActive() && Controls.hasBottom() && !Controls.isBottomSelected()) {
                Controls.setBottomSelected(true);
                Controls.setTopSelected(false);
            }
        }

        // Whatever strip is selected now is activated in the same key press, so -1 or -2 both
        // selects and activates a strip.
        if (Controls.isActive()) {
            if (Controls.isTopSelected()) {
                if (Controls.hasTop()) {
                    Controls.activateTop();
                }
            }
            else if (Controls.isBottomSelected() && Controls.hasBottom()) {
                Controls.activateBottom();
            }
        }
    this.repaint();

    }
}
