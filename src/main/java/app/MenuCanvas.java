/*
 * Shows a three-entry menu (Continue, New Game, Back) and turns a touch or key choice into a
 * running game screen. Touch events only store the shared pointerX/pointerY fields and repaint.
 * paint then hit-tests each button against that point, setting selectedIndex and the buttonCenterY
 * that pointerReleased checks before faking a select key. keyPressed acts on selectedIndex: it
 * builds a GameCanvas, starts its timer, rewrites the static level, score and counter fields on
 * GameCanvas, GameStats, LevelManager and EnemyManager, then hands the session to the midlet. When
 * Controls is enabled, paint also draws its top and bottom strips and fires their up or down
 * actions.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Controls;

public final class MenuCanvas extends Canvas{
	
    /**
     * Used as the Back target and as the route to the midlet (mainCanvas.splash.midlet) and to the
     * score screen that New Game writes to.
     */
    public MainCanvas mainCanvas;
    private int screenWidth;
    private int screenHeight;
    /**
     * Center of the button that paint last found under the pointer, or of the first button when
     * none was; pointerReleased compares the release point against it.
     */
    private int buttonCenterX;
    private int buttonCenterY;	
    /**
     * Ranges over 0..menuLabels.length+1, that is 0..4. Values 0-2 are the labels, and keyPressed
     * ties 3 and 4 to the Controls down and up strips. paint overwrites it whenever the pointer
     * lies on a button.
     */
    private int selectedIndex =0;

    /**
     * Order must match the cases in keyPressed: index 0 is Continue, 1 is New Game, 2 is Back.
     */
    private String[] menuLabels = new String[]{
            "Continue", "New Game", "Back"};


    public MenuCanvas(MainCanvas mainCanvas) {
    	setFullScreenMode(true);
        this.mainCanvas = mainCanvas;
        // Buttons and Controls strips are laid out from these fixed 360x640 values, not from
        // getWidth/getHeight. The background is centered on the real canvas size, so on other
        // screen sizes the two can be offset.
        this.screenHeight=640;
        this.screenWidth=360;
    }

    public void paint(Graphics g) {
        g.setFont(MainCanvas.fontBoldSmall);
        g.setColor(0,191,255);
        g.drawImage(Images.background,  this.getWidth()/2,this.getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
        Image btnback=Images.buttonBg;
        // The backdrop panel is scaled to 180 px shorter than its image and centered 30 px above
        // the layout middle, at (180, 290).
        g.drawImage(Images.scaleImage(btnback, btnback.getWidth(),btnback.getHeight()-180), this.screenWidth / 2, this.screenHeight / 2 - 30, Graphics.HCENTER | Graphics.VCENTER);
   
        
        		
        int buttoncenterX = buttonCenterX = this.screenWidth / 2;
        // First button center: with a menuBar height of 60 this is 320 - 3*60/2 = 230. Each later
        // button sits menuBar height - 2 lower (288, then 346), so neighbours overlap by 2 px.
        // buttonCenterY starts at the first button's center and moves only if a button is hit.
        int buttoncenterY = buttonCenterY = this.screenHeight / 2 - this.menuLabels.length * Images.menuBar.getHeight() / 2;
        System.out.println(">>>BUTTON HEIGHT IS <<<<<<<"+Images.menuBarAlt.getHeight());
        for (int index = 0; index < 3; ++index) {
            MainCanvas.fontPlainSmall.stringWidth(this.menuLabels[index]);
            g.setColor(0,191,255);
           
            // The hit box is menuBarTop's size around the button center. The button under the
            // pointer takes selectedIndex and records its center for pointerReleased, so the
            // highlight follows the pointer rather than key navigation.
            if (pointerX >= buttoncenterX - Images.menuBarTop.getWidth() / 2 && pointerX <= buttoncenterX + Images.menuBarTop.getWidth() / 2 && pointerY >= buttoncenterY - Images.menuBarTop.getHeight() / 2 && pointerY <= buttoncenterY + Images.menuBarTop.getHeight() / 2) {
                selectedIndex = index;
                buttonCenterY = buttoncenterY;
                g.drawImage(Images.menuBarTop, buttoncenterX, buttoncenterY, Graphics.HCENTER | Graphics.VCENTER);
                g.setColor(0);
                g.setFont(MenuView.font);
                // The label's top sits 14 px above the button center.
                g.drawString(this.menuLabels[index], buttoncenterX, buttoncenterY - 14, Graphics.TOP | Graphics.HCENTER);
            } else {
                g.drawImage(Images.menuBarAltTop, buttoncenterX, buttoncenterY, Graphics.HCENTER | Graphics.VCENTER);
                g.setColor(255, 255, 255);
                g.setFont(MenuView.font);
                g.drawString(this.menuLabels[index], buttoncenterX, buttoncenterY - 14, Graphics.TOP | Graphics.HCENTER);
            }
            
            buttoncenterY = buttoncenterY + Images.menuBar.getHeight() - 2;
        }
        // Resets the clip to the whole canvas before Controls draws its strips.
        g.setClip(0, 0, this.getWidth(), this.getHeight());
        
        if(Controls.isEnabled()) {
            // With base = screenHeight/2 - labels*menuBar height/2, the top edge is base - 35 -
            // the Controls top offset and the bottom edge is base + 3 bar heights + 7 (the -6 +
            // 13). The hit tests below repeat these expressions, so change them together.
            Controls.setBounds(this.getWidth(), this.getHeight(), this.screenHeight / 2 - this.menuLabels.length * Images.menuBar.getHeight() / 2 - 35 - Controls.getTopOffset(), this.screenHeight / 2 - this.menuLabels.length * Images.menuBar.getHeight() / 2 + Images.menuBar.getHeight() * 3 - 6 + 13);
        	Controls.drawTop(g);	
        	Controls.drawBottom(g);
        	
            // Pointer in the top strip, between its top edge and base - 35: if up is pressed, it
            // fires once and moves pointerX to -100. On the next paint the pointerX >= 0 test then
            // fails, so the action does not repeat.
            if(pointerX >= 0 && pointerX <= this.getWidth() && pointerY >= this.screenHeight / 2 - this.menuLabels.length * Images.menuBar.getHeight() / 2 - 35 - Controls.getTopOffset() && pointerY <= this.screenHeight / 2 - this.menuLabels.length * Images.menuBar.getHeight() / 2 - 35) {
     		   if(Controls.isUpPressed()) {
     			  Controls.setUpHeld(true);
     			  Controls.fireUp();
     			  pointerX = -100;	
     			  Controls.setDownHeld(false);
     		   }else {
     			   Controls.setUpHeld(false);
     		   }
            }else if(pointerX >= 0 && pointerX <= this.getWidth() && pointerY >= this.screenHeight / 2 - this.menuLabels.length * Images.menuBar.getHeight() / 2 + Images.menuBar.getHeight() * 3 - 6 + 13 - Controls.getBottomOffset() && pointerY <= this.screenHeight / 2 - this.menuLabels.length * Images.menuBar.getHeight() / 2 + Images.menuBar.getHeight() * 3 - 6 + 13) {
      		   if(Controls.isDownPressed()) {
      			  Controls.setDownHeld(true);
        		  Controls.fireDown();
        		  pointerX = -100;
      			  Controls.setUpHeld(false);
      		   }else{
      			  Controls.setDownHeld(false);
      		   }
      		   
            }else{
   		 	   Controls.setDownHeld(false);
   		 	   Controls.setUpHeld(false);
   		    }
        }  
    }
    
    /**
     * These are static, so every MenuCanvas shares one pointer. Negative values act as no pointer
     * for the strip tests, which require pointerX >= 0.
     */
    private static int pointerX;
    private static int pointerY;
    /**
     * Only records the point; paint does the hit-testing and selection on the repaint.
     */
    protected void pointerPressed(int x, int y) {
    	pointerX = x;
    	pointerY = y;
        this.repaint();
    }
    
    /**
     * Activation fires only if the release lands on the button that paint last recorded, so
     * pressing one button and releasing elsewhere just repaints. -5 is routed through keyPressed,
     * so touch and key select share one path.
     */
    protected void pointerReleased(int x, int y) {
   		pointerX = x;
    	pointerY = y;
    	if(pointerX >= buttonCenterX - Images.menuBarTop.getWidth() / 2 && 
    	   pointerX <= buttonCenterX + Images.menuBarTop.getWidth() / 2 && 
    	   pointerY >= buttonCenterY - Images.menuBarTop.getHeight() / 2 && 
    	   pointerY <= buttonCenterY + Images.menuBarTop.getHeight() / 2) 
    	keyPressed(-5);
        	
        this.repaint();
    }

    /**
     * Keeps the highlight following the finger while dragging.
     */
    protected void pointerDragged(int x, int y) {
    	pointerX = x;
    	pointerY = y;
        this.repaint();
    }
	
    /**
     * A new session is built on each Continue or New Game. resetState dereferences it, so it must
     * exist before resetState runs.
     */
    public GameCanvas gameSession;
    
    /**
     * Any key other than -5 or NUM5 first clears both Controls held flags.
     */
    public void keyPressed(int keyCode) {
    	if(keyCode != -5 && keyCode != Canvas.KEY_NUM5  ) {
    		Controls.setUpHeld(false);
      	    Controls.setDownHeld(false);
    	}
        switch(keyCode) {
        case -5:
        case Canvas.KEY_NUM5:
            // -10 moves the pointer off the left edge before the menu action runs.
            pointerX = -10;
            switch(this.selectedIndex) {
            case 0:
                ///here...handling continue option of menu ///
         	       
                if(GameCanvas.level == 1){
                	// Level 1 restarts fresh through resetState, which must follow construction
                	// because it writes gameSession.overlay.background.
                	this.gameSession = new GameCanvas(this);
                	this.gameSession.startTimer();
                	this.resetState();
                } else 
                if(GameCanvas.level == 2){
                	// Levels 2-5 share one pattern. Each builds a new session, sets only the
                	// current level flag and restores life and score from
                	// ScoreCanvas.savedLife/savedScore. It sets progress to 0 and maxProgress to
                	// 55 plus 5 per level above 1 (level 2: 60, level 5: 75), and turns on only
                	// the matching LevelManager flag. It zeroes counters and hit and wave values,
                	// then loads level image index level - 1. Edit all four branches together.
                	this.gameSession = new GameCanvas(this);
                	this.gameSession.startTimer();
                	GameCanvas.level5Unlocked = false;
            		GameCanvas.level4Unlocked = false;
                	GameCanvas.level1Unlocked = false;
                	GameCanvas.level3Unlocked = false;
                	GameCanvas.level2Unlocked = true; 
                	GameCanvas.level = 2;
                	GameStats.life = ScoreCanvas.savedLife;
                	
                	GameStats.totalScore = ScoreCanvas.savedScore;
                	// Both totalScore and levelScore start from the same saved score.
                	GameStats.levelScore = ScoreCanvas.savedScore;
                	GameStats.progress = 0;
                	GameStats.maxProgress = 55 + 5;
                	LevelManager.levelTwoActive = true;
                	LevelManager.levelFiveActive = false;
                	LevelManager.levelFourActive = false;
                	LevelManager.levelThreeActive = false;
                	LevelManager.levelOneActive = false;
                	GameCanvas.enemyCountPending = true;
                	this.gameSession.stage.levelImage =null;
                	this.gameSession.overlay.background=null;
                	
                	EnemyManager.lastHitB=0;
                	EnemyManager.lastHitA=0;
                	GameCanvas.levelFilled = false;
                	GameCanvas.levelTicks = 0;
                	GameCanvas.transitionTicks = 0;
                	GameCanvas.menuOpen = false;
                	GameCanvas.menuReady = true;
                	EnemyManager.wavesDone = 0;
                	GameCanvas.gameOver = false;
                	GameCanvas.renderCount = 0;
                	GameCanvas.tickCount = 0;
                	GameCanvas.frameCount = 0;
                    if(this.gameSession.overlay.background != null) {
                    	this.gameSession.overlay. background = null;
                    }
                   
                    // The image index is zero-based, so level 2 loads index 1.
                    this.gameSession.overlay.loadLevelImage(GameCanvas.level - 1);
                	
                }else
                if(GameCanvas.level == 3){
                	this.gameSession = new GameCanvas(this);
                	this.gameSession.startTimer();
                	GameCanvas.level1Unlocked = false;
            		GameCanvas.level4Unlocked = false;
            		GameCanvas.level5Unlocked = false;
                	GameCanvas.level3Unlocked = true;
                	GameCanvas.level2Unlocked = false; 
                	GameCanvas.level = 3;
                	GameStats.life = ScoreCanvas.savedLife;
                	GameStats.totalScore = ScoreCanvas.savedScore;
                	GameStats.levelScore = ScoreCanvas.savedScore;
                	GameStats.progress = 0;
                	GameStats.maxProgress = 55 + 10;
                	LevelManager.levelThreeActive = true;
                	LevelManager.levelFiveActive = false;
                	LevelManager.levelFourActive = false;
                	LevelManager.levelOneActive = false;
                	LevelManager.levelTwoActive = false;
                	GameCanvas.enemyCountPending = true;
                	this.gameSession.stage.levelImage =null;
                	this.gameSession.overlay.background=null;
                	
                	EnemyManager.lastHitB=0;
                	EnemyManager.lastHitA=0;
                	GameCanvas.levelFilled = false;
                	GameCanvas.levelTicks = 0;
                	GameCanvas.transitionTicks = 0;
                	GameCanvas.menuOpen = false;
                	GameCanvas.menuReady = true;
                	EnemyManager.wavesDone = 0;
                	GameCanvas.gameOver = false;
                	GameCanvas.renderCount = 0;
                	GameCanvas.tickCount = 0;
                	GameCanvas.frameCount = 0;
                    if(this.gameSession.overlay.background != null) {
                    	this.gameSession.overlay. background = null;
                    }
                    this.gameSession.overlay.loadLevelImage(GameCanvas.level - 1);
                	
                }else
                if(GameCanvas.level == 4){
                	this.gameSession = new GameCanvas(this);
                	this.gameSession.startTimer();
                	GameCanvas.level1Unlocked = false;
                	GameCanvas.level4Unlocked = true;
                	GameCanvas.level5Unlocked = false;
                	GameCanvas.level3Unlocked = false;
                	GameCanvas.level2Unlocked = false; 
                	GameCanvas.level = 4;
                	GameStats.life = ScoreCanvas.savedLife;
                	GameStats.totalScore = ScoreCanvas.savedScore;
                	GameStats.levelScore = ScoreCanvas.savedScore;
                	GameStats.progress = 0;
                	GameStats.maxProgress = 55 + 15;
                	LevelManager.levelFourActive = true;
                	
                	LevelManager.levelFiveActive = false;
                	LevelManager.levelOneActive = false;
                	LevelManager.levelThreeActive = false;
                	LevelManager.levelTwoActive = false;
                	GameCanvas.enemyCountPending = true;
                	this.gameSession.stage.levelImage =null;
                	this.gameSession.overlay.background=null;
                	
                	EnemyManager.lastHitB=0;
                	EnemyManager.lastHitA=0;
                	GameCanvas.levelFilled = false;
                	GameCanvas.levelTicks = 0;
                	GameCanvas.transitionTicks = 0;
                	GameCanvas.menuOpen = false;
                	GameCanvas.menuReady = true;
                	EnemyManager.wavesDone = 0;
                	GameCanvas.gameOver = false;
                	GameCanvas.renderCount = 0;
                	GameCanvas.tickCount = 0;
                	GameCanvas.frameCount = 0;
                    if(this.gameSession.overlay.background != null) {
                    	this.gameSession.overlay. background = null;
                    }
                   
                    this.gameSession.overlay.loadLevelImage(GameCanvas.level - 1);
                	
                }else
                if(GameCanvas.level == 5){
                	this.gameSession = new GameCanvas(this);
                	this.gameSession.startTimer();
                	GameCanvas.level5Unlocked = true;
            		GameCanvas.level4Unlocked = false;
                	GameCanvas.level1Unlocked = false;
                	GameCanvas.level3Unlocked = false;
                	GameCanvas.level2Unlocked = false; 
                	GameCanvas.level = 5;
                	GameStats.life = ScoreCanvas.savedLife;
                	GameStats.totalScore = ScoreCanvas.savedScore;
                	GameStats.levelScore = ScoreCanvas.savedScore;
                	GameStats.progress = 0;
                	GameStats.maxProgress = 55 + 20;
                	LevelManager.levelFiveActive = true;
                	LevelManager.levelOneActive = false;
                	LevelManager.levelFourActive = false;
                	LevelManager.levelThreeActive = false;
                	LevelManager.levelTwoActive = false;
                	GameCanvas.enemyCountPending = true;
                	this.gameSession.stage.levelImage =null;
                	this.gameSession.overlay.background=null;
                	
                	EnemyManager.lastHitB=0;
                	EnemyManager.lastHitA=0;
                	GameCanvas.levelFilled = false;
                	GameCanvas.levelTicks = 0;
                	GameCanvas.transitionTicks = 0;
                	GameCanvas.menuOpen = false;
                	GameCanvas.menuReady = true;
                	EnemyManager.wavesDone = 0;
                	GameCanvas.gameOver = false;
                	GameCanvas.renderCount = 0;
                	GameCanvas.tickCount = 0;
                	GameCanvas.frameCount = 0;
                    if(this.gameSession.overlay.background != null) {
                    	this.gameSession.overlay. background = null;
                    }
                    this.gameSession.overlay.loadLevelImage(GameCanvas.level - 1);
                	
                }
                
                // For a level outside 1..5 no branch ran, so whatever gameSession held from an
                // earlier choice is shown.
                this.mainCanvas.splash.midlet.showScreen(this.gameSession);
                
                
                break;
            case 1:
                ///here...handling New Game option of menu ////
            	
                this.gameSession = new GameCanvas(this);
                this.gameSession.startTimer();
                this.resetState();
                // Runs after resetState has put level 1 state in place, handing 1, 0, 0 to the
                // score screen's saveContinue.
                this.mainCanvas.scoreScreen.saveContinue(1, 0, 0);
                
                this.mainCanvas.splash.midlet.showScreen(this.gameSession);
              
              
             
                break;
            case 2:
                ////// here...handling Back option of menu //////
                this.mainCanvas.splash.midlet.showScreen(this.mainCanvas);
                break;
                     }
            // Still inside the select case: after the menu action, a navigating Controls strip
            // whose key is pressed fires once and has its held flag cleared.
            if(Controls.isEnabled()) {
            	if(Controls.isNavigatingUp()) {
    				if(Controls.isUpPressed()) {
    					Controls.fireUp();
    					pointerX = -100;
    					Controls.setUpHeld(false);		 
        			}
            	}else if(Controls.isNavigatingDown()) {
    				if(Controls.isDownPressed()) {
    					Controls.fireDown();
    					pointerX = -100;
    					Controls.setDownHeld(false);
        			}
            	}
            } 
            break;
        // -2 steps forward through the five positions 0..4, wrapping from 4 to 0. Reaching 3
        // (menuLabels.length) marks down held, and reaching 4 marks up held, each only if Controls
        // is enabled and that direction is pressed. Example: from 2, -2 gives 3, so down is held.
        case -2:
            if(this.selectedIndex == this.menuLabels.length+1) {
                this.selectedIndex = 0;
            } else {
                ++this.selectedIndex;
            }
            
            if(this.selectedIndex == this.menuLabels.length+1) {
            	if(Controls.isEnabled()) {
            		if(Controls.isUpPressed()) {
            			Controls.setUpHeld(true);		    		    
            			Controls.setDownHeld(false);
            		}
            	}
            		
            }else if(this.selectedIndex == this.menuLabels.length) {
            	if(Controls.isEnabled()) {
            		if(Controls.isDownPressed()) {
            			Controls.setUpHeld(false);		 
	        		    Controls.setDownHeld(true);
            		}	
            	}
            }
            
            break;
        // -1 steps backward, wrapping from 0 to 4, with the same held-flag rules at 3 and 4.
        case -1:
            if(this.selectedIndex == 0) {
                this.selectedIndex = this.menuLabels.length + 1;
            } else {
                --this.selectedIndex;
            }
            if(this.selectedIndex == this.menuLabels.length+1) {
            	if(Controls.isEnabled()) {
            		if(Controls.isUpPressed()) {
            			Controls.setUpHeld(true);		
            			Controls.setDownHeld(false);
            		}
            		
        		}
            }else if(this.selectedIndex == this.menuLabels.length) {
            	if(Controls.isEnabled()) {
            		if(Controls.isDownPressed()) {
            			Controls.setUpHeld(false);		
       		    	 	Controls.setDownHeld(true);      
            		}
        		}
        		
        		
            }
            break;
            
            
      
            
        }
        // Repaints after every key so the highlight and strips reflect the new state.
        this.repaint();
    }

    /**
     * Puts the shared static state back to a level 1 start: 5 lives, zero scores, maxProgress 55,
     * only the level 1 flags on, counters cleared. gameSession must be non-null, since its overlay
     * is dereferenced.
     */
    public void resetState() {
    	GameCanvas.level5Unlocked = false;
		GameCanvas.level4Unlocked = false;
    	GameCanvas.level1Unlocked = true;
    	GameCanvas.level3Unlocked = false;
    	GameCanvas.level2Unlocked = false; 
    	GameCanvas.level = 1;
    	GameStats.life = 5;
    	GameStats.levelScore = 0;
    	GameStats.totalScore  = 0;
    	GameStats.progress = 0;
    	GameStats.maxProgress = 55;
    	
    	LevelManager.levelOneActive = true;
    	LevelManager.levelFiveActive = false;
    	LevelManager.levelFourActive = false;
    	LevelManager.levelThreeActive = false;
    	LevelManager.levelTwoActive = false;
    	
    	GameCanvas.enemyCountPending = true;
    	GameCanvas.renderCount = 0;
    	GameCanvas.tickCount = 0;
    	GameCanvas.frameCount = 0;
    	
    	GameCanvas.levelFilled = false;
    	GameCanvas.levelTicks = 0;
    	GameCanvas.transitionTicks = 0;
    	GameCanvas.menuOpen = false;
    	GameCanvas.menuReady = true;
    	EnemyManager.lastHitB = 0;
    	EnemyManager.lastHitA = 0;
    	this.gameSession.overlay.background =null;
    	EnemyManager.wavesDone = 0;
    	GameCanvas.gameOver = false;
        if(this.gameSession.overlay.background != null) {
        	this.gameSession.overlay. background = null;
        }    
        
    }
    
}
