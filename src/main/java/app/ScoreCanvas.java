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

    private Form entryForm;
    private TextField nameField;
    private Command okCommand;
    private Command cancelCommand;
    private RecordStore scoreStore;
    private RecordStore continueStore;
    private RecordStore settingStore;

    private MainCanvas host;
    private String playerName;
    private int playerScore;
    public static int savedLife;
    public static int savedLevel;
    public static int savedScore;
    private int screenHeight;
    private String[] playerNames;
    public int[] scores;
    public static int pointerX;
    private static int pointerY;

    static {
        // Landscape-mode notice, built but never shown
        String[] landscapeMessage = { " The application does ", "not support Landscape mode.", "Please shift your device",
                " to portrait mode." };
    }

    public ScoreCanvas(MainCanvas host) {
        this.playerNames = new String[5];
        this.scores = new int[5];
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
        this.nameField = new TextField("Enter name: ", "", 15, 0);
        this.okCommand = new Command("Ok", 4, 2);
        this.cancelCommand = new Command("Cancel", 3, 2);
        this.entryForm.append(this.nameField);
        this.entryForm.addCommand(this.okCommand);
        this.entryForm.addCommand(this.cancelCommand);
        this.entryForm.setCommandListener(this);
        this.host.splash.midlet.showScreen(this.entryForm);
    }
    
    public final void commandAction(Command command, Displayable displayable) {
        Controls.setTopSelected(false);
        Controls.setBottomSelected(false);
        if (command == this.okCommand) {
            String string;
            if ((string = this.nameField.getString()).length() == 0) {
                string = "NoName";
            }
            this.saveScore(string, GameStats.totalScore);
            LevelCompleteCanvas.menuHandled = false;
            this.host.splash.midlet.showScreen(this.host);
        }
        else if (command == this.cancelCommand) {
            LevelCompleteCanvas.menuHandled = false;
            this.host.splash.midlet.showScreen(this.host);
        }
        this.nameField = null;
        this.entryForm = null;
    }
    
    private void saveSetting(final String s) {
        try {
            this.settingStore = RecordStore.openRecordStore("SettingDetails", true);
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream;
            (dataOutputStream = new DataOutputStream(byteArrayOutputStream)).writeUTF(s);
            dataOutputStream.flush();
            final byte[] byteArray = byteArrayOutputStream.toByteArray();
            if (this.settingStore.getNumRecords() > 0) {
                final RecordEnumeration enumerateRecords = this.settingStore.enumerateRecords(null, null, true);
                int n = 1;
                while (enumerateRecords.hasNextElement()) {
                    n = enumerateRecords.nextRecordId();
                }
                this.settingStore.setRecord(n, byteArray, 0, byteArray.length);
            }
            else {
                this.settingStore.addRecord(byteArray, 0, byteArray.length);
            }
            byteArrayOutputStream.reset();
            byteArrayOutputStream.close();
            dataOutputStream.close();
            this.settingStore.closeRecordStore();
        }
        catch (Exception ex) {
            System.out.println("Problen in Write Setting DB=" + ex);
        }
    }
    
    private void saveScore(final String s, final int n) {
        try {
            final int lowestScoreRecord = this.findLowestScoreRecord();
            this.scoreStore = RecordStore.openRecordStore("ScoreDetails", true);
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream;
            (dataOutputStream = new DataOutputStream(byteArrayOutputStream)).writeUTF(s);
            dataOutputStream.writeInt(n);
            dataOutputStream.flush();
            final byte[] byteArray = byteArrayOutputStream.toByteArray();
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
    
    private int findLowestScoreRecord() {
        int n = 147483647;
        int i = 0;
        try {
            this.scoreStore = RecordStore.openRecordStore("ScoreDetails", true);
            final RecordEnumeration enumerateRecords = this.scoreStore.enumerateRecords(null, null, true);
            while (enumerateRecords.hasNextElement()) {
                final int nextRecordId = enumerateRecords.nextRecordId();
                final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(this.scoreStore.getRecord(nextRecordId));
                final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
                final String utf = dataInputStream.readUTF();
                final int int1 = dataInputStream.readInt();
                System.out.println("UserName = " + utf);
                if (int1 > n) {
                    continue;
                }
                n = int1;
                i = nextRecordId;
            }
            this.scoreStore.closeRecordStore();
        }
        catch (Exception ex) {
            System.out.println("line no 272" + ex);
            ex.printStackTrace();
        }
        return i;
    }
    
    public final void loadScores() {
        final byte[] array = new byte[100];
        try {
            this.scoreStore = RecordStore.openRecordStore("ScoreDetails", true);
            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array);
            final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            for (int i = 1; i <= this.scoreStore.getNumRecords(); ++i) {
                this.scoreStore.getRecord(i, array, 0);
                this.playerName = dataInputStream.readUTF();
                this.playerScore = dataInputStream.readInt();
                this.playerNames[i - 1] = this.playerName;
                this.scores[i - 1] = this.playerScore;
                byteArrayInputStream.reset();
            }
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
    
    public final void saveContinue(final int n, final int n2, final int n3) {
        try {
            this.continueStore = RecordStore.openRecordStore("PrevGameDetails", true);
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream;
            (dataOutputStream = new DataOutputStream(byteArrayOutputStream)).writeInt(n);
            dataOutputStream.writeInt(n2);
            dataOutputStream.writeInt(n3);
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
    
    public final void loadContinue() {
        final byte[] array = new byte[200];
        try {
            this.continueStore = RecordStore.openRecordStore("PrevGameDetails", true);
            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array);
            final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            for (int i = 1; i <= this.continueStore.getNumRecords(); ++i) {
                this.continueStore.getRecord(i, array, 0);
                final int savedLife = dataInputStream.readInt();
                ScoreCanvas.savedLife = savedLife;
                final int savedLevel = dataInputStream.readInt();
                ScoreCanvas.savedLevel = savedLevel;
                final int savedScore = dataInputStream.readInt();
                ScoreCanvas.savedScore = savedScore;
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
    public final void paint(final Graphics graphics) {
        graphics.setFont(MainCanvas.fontPlainSmall);
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, graphics.getClipWidth(), graphics.getClipHeight());
        graphics.drawImage(Images.background, this.getWidth() / 2, this.getHeight() / 2, 3);

        int n = this.screenHeight / 7;

        graphics.setColor(178, 34, 34);
        graphics.setFont(MainCanvas.fontBoldMedium);
        loadScores();
    graphics.drawImage(Images.transparent, this.getWidth() / 2, this.getHeight() / 2, 3);
        n += 5;
        graphics.setFont(MainCanvas.fontPlainSmall);
        for (int i = 0; i <5; ++i) {
            n += MainCanvas.fontPlainSmall.getHeight() + graphics.getClipHeight() / 16;
            graphics.setColor(255, 255, 255);
            graphics.drawString(this.playerNames[i], 4, n, 20);
            graphics.drawString(String.valueOf(this.scores[i]), graphics.getClipWidth() - 4, n, 24);
        }
        
        if (Controls.isActive()) {
            graphics.setClip(0, 0, this.getWidth(), this.getHeight());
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
                if (Controls.hasTop()) {
                    Controls.setTopSelected(true);
                }
                else {
                    Controls.setTopSelected(false);
                }
            }
            else if (ScoreCanvas.pointerX >= 0 && ScoreCanvas.pointerX <= this.getWidth() && ScoreCanvas.pointerY <= this.getHeight() - Images.footerBar.getHeight() - 3 && ScoreCanvas.pointerY >= this.getHeight() - Images.footerBar.getHeight() - 3 - Controls.getBottomHeight()) {
                if (Controls.hasBottom()) {
                    Controls.setBottomSelected(true);
                }
                else {
                    Controls.setBottomSelected(false);
                }
            }
            else {
                Controls.setBottomSelected(false);
                Controls.setTopSelected(false);
            }
        }
        final String s = "Back";

        final String s1 = "";
        final Graphics g = graphics;
        final Canvas c = this;
        g.setClip(0, 0, c.getWidth(), c.getHeight());
        if (s1.length() > 0 || s.length() > 0) {
            if (pointerX > 0 && pointerX < c.getWidth() / 2 && pointerY > c.getHeight() - Images.softKeyBarLarge.getHeight() && pointerY < c.getHeight()) {
                g.drawImage(Images.softKeyBar, 0, c.getHeight(), 36);
            }
            else {
                g.drawImage(Images.softKeyBarLarge, 0, c.getHeight(), 36);
            }
            if (pointerX > c.getWidth() / 2 && pointerX < c.getWidth() && pointerY > c.getHeight() - Images.softKeyBarLarge.getHeight() && pointerY < c.getHeight()) {
                g.drawImage(Images.softKeyBar, c.getWidth() / 2, c.getHeight(), 36);
            }
            else {
                g.drawImage(Images.softKeyBarLarge, c.getWidth(), c.getHeight(), 40);
            }
            g.setFont(Fonts.boldFont);
            final int n3 = c.getHeight() - (Images.softKeyBarLarge.getHeight() / 2 + Fonts.boldFont.getHeight() / 2);
            g.setColor(0);
            if (s1.length() > 0) {
                g.drawString(s1, Images.softKeyBarLarge.getWidth() / 2 - Fonts.boldFont.stringWidth(s1) / 2, n3, 20);
            }
            if (s.length() > 0) {
                final int n4 = Images.softKeyBarLarge.getWidth() / 2 - Fonts.boldFont.stringWidth(s) / 2;
                g.drawString(s, c.getWidth() / 2 + n4, n3, 20);
            }
            g.setFont(MainCanvas.fontBoldSmall);
        }

    }
    
    protected final void pointerPressed(final int n, final int n2) {
        ScoreCanvas.pointerX = n;
        ScoreCanvas.pointerY = n2;
        this.repaint();
    }
    
    protected final void pointerReleased(final int n, final int n2) {
        ScoreCanvas.pointerX = n;
        ScoreCanvas.pointerY = n2;
        if (ScoreCanvas.pointerX >= this.getWidth() / 2 && ScoreCanvas.pointerX <= this.getWidth() && ScoreCanvas.pointerY >= this.getHeight() - Images.footerBar.getHeight() && ScoreCanvas.pointerY <= this.getHeight()) {
            this.keyPressed(-7);
        }
        if (Controls.isActive()) {
            if (Controls.isTopSelected()) {
                if (Controls.hasTop()) {
                    
                    Controls.activateTop();
                    Controls.setTopSelected(false);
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
    
    protected final void pointerDragged(final int n, final int n2) {
        ScoreCanvas.pointerX = n;
        ScoreCanvas.pointerY = n2;
        this.repaint();
    }

    public final void keyPressed(final int n) {
        if (n != -5 && n != 53) {
            System.out.println("-------------key VALUE------------//" + n);
            Controls.setBottomSelected(false);
            Controls.setTopSelected(false);
        }

        if (n == -7) {
            host.createMainMenu();
            this.host.splash.midlet.showScreen(this.host);
        }else if (n == -1) {
            if (Controls.isActive() && Controls.hasTop() && !Controls.isTopSelected()) {
                Controls.setTopSelected(true);
                Controls.setBottomSelected(false);
            }
        }
        else if (n == -2) {
            if (Controls.isActive() && Controls.hasBottom() && !Controls.isBottomSelected()) {
                Controls.setBottomSelected(true);
                Controls.setTopSelected(false);
            }
        }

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
