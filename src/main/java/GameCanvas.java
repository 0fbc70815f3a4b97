/*
 * Runs a one- or two-player bowling game on a fixed 120 by 146 buffer. A loop thread, started by
 * the first key on the title screen, sleeps SLEEP_TIME ms per tick; holding the canvas lock, it
 * draws the scene named in nCurrentScene into bufferedImage, and paint then copies that image
 * through a clip rectangle. Key and command handlers take the same lock and move the game between
 * scenes. One ball goes from position and hook, through a swinging direction needle and a power
 * marker, to the rolling lane, the pin crash (where lane band, direction and hook pick a pattern
 * of pin outcomes from CPattern) and the score screen. attackPinFinish writes each ball's pin
 * count into nPinGain_player, drawBoard derives cumulative frame totals from those counts, and a
 * finished single-player total is sorted into five high scores kept in a record store. Images are
 * loaded when a scene first needs them and released when the scene is left.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Canvas for the game.
 */
class GameCanvas extends Canvas implements Runnable, CommandListener {

    // constants
    private static final int GAME_WIDTH = 120;
    private static final int GAME_HEIGHT = 146;
    private static final int SCRN_HEIGHT = 133;
    /**
     * Anchor for most drawImage and drawString calls, so x and y name the top-left corner of what
     * is drawn.
     */
    private static final int TOPLEFT = Graphics.TOP | Graphics.LEFT;
    // RGBs
    private static final int BLACK = 0x000000;
    private static final int WHITE = 0xFFFFFF;
    private static final int LIGHTGRAY = 0xAAAAAA;
    private static final int DARKGRAY = 0x555555;

    /**
     * All scene drawing goes through this Graphics into bufferedImage. The run thread writes to
     * it, and paint only copies the finished image to the screen.
     */
    private Graphics bufferedGraphics;
    private Image bufferedImage;

    private static boolean bMoveWholePosition = true;

    /**
     * Clip rectangle, in buffer coordinates, that paint applies before copying the buffer; only
     * changeClip assigns it. The fields are static, so every instance shares one clip. During
     * rolling it covers just the lane and during most crash ticks just the pin area.
     */
    private static int clipx = 0; 	// clip X first
    private static int clipy = 0; 	// clip Y first
    private static int clipw = GAME_WIDTH; 	// clip width
    private static int cliph = GAME_HEIGHT; 	// clip height

    /**
     * Shared generator behind rand(start, end), which the attackPin methods use to choose among
     * pin patterns in the pocket bands.
     */
    private static Random rand = new Random();

    // Scenes...
    private static final int SCENE_TITLE = 1;
    /**
     * Scene ids are distinct ints held in nCurrentScene; run switches on them to draw and
     * keyPressed switches on them to react. SCENE_TITLE has no case in run, because the loop
     * thread is only started by a key press on the title.
     */
    private static final int SCENE_MENU = 2;
    private static final int SCENE_LIST_HELP = 21;
    private static final int SCENE_LIST_HELP2 = 29;
    private static final int SCENE_LIST_CREDIT = 25;
    private static final int SCENE_LIST_SETTING = 22;
    private static final int SCENE_LIST_HIGHSCORE = 24;
    private static final int SCENE_SELECT_PLAYER = 4;
    private static final int SCENE_VERSUS = 41;
    /**
     * The six SCENE_GAME_*_P ids are the steps of one ball in order: position and hook, direction,
     * power, the ball rolling, the pin crash and the score screen. After the score screen,
     * keyPressed goes back to position or ends the game.
     */
    private static final int SCENE_GAME_SET_POSITION_P = 51;	// SET POSITION	
    private static final int SCENE_GAME_SET_DIRECTION_P = 52;	// SET DIRECTION
    private static final int SCENE_GAME_SET_POWER_P = 53;	// SET POWER
    private static final int SCENE_GAME_ROLLING_P = 54;	// ROLLING
    private static final int SCENE_GAME_CRASH_P = 55;	// CRASH
    private static final int SCENE_GAME_SCORE_P = 56;	// SCORE
    /**
     * These two overlays and the quit prompt are opened from inside a game and return to a saved
     * scene: nReturnedScene for the overlays, returnScene for the prompt.
     */
    private static final int SCENE_GAME_TEMPORARYSCORE = 60;
    private static final int SCENE_GAME_TEMPORARYHELP = 61;
    private static final int SCENE_GAME_QUITTOMENU = 71;
    private static final int SCENE_GAME_STAGE_END = 7;	//STAGE END
    private static final int SCENE_GAME_RECORD = 8;	//RECORD


    /**
     * Starts at 0, which no case in run or keyPressed matches, until drawTitle sets SCENE_TITLE.
     */
    private int nCurrentScene = 0;		// Current Scene
    /**
     * Set when '1' or '*' opens the score or help overlay during position or direction setting.
     * Any key on the help overlay, or any key but the left soft key on the score overlay, restores
     * it.
     */
    private int nReturnedScene = 0;		// Previous Scene 

    /**
     * Index, 0 or 1, into every per-player array. changeNextTurn flips it; it is only called in
     * two-player games, so a single player stays at 0.
     */
    private int nTurnOfPlayer = 0;		// Current player // 0: User One, 1: User Two;
    /**
     * Set by menu entry 1 or 2. It decides whether selection asks twice, whether turns alternate,
     * how many boards are drawn and whether a high score is written.
     */
    private int nTheNumberOfPlayers = 1;	// 1: One, 2: Two;

    /**
     * Highlighted row on the options screen: 0 for vibration, 1 for sound.
     */
    private int nPositionOfEnv = 0;		// Environment setting index point

    private boolean bVibrator = true;		// Vibrator
    private boolean bSound = true;		// Sound
    private boolean bBacklight = true; 	// Backlight

    private int nStage = 0;		// stage
    /**
     * Step counter for drawCrash, 0 to 5, advanced once per tick. Step 5 stores -1 so that the
     * increment at the end of drawCrash brings it back to 0 for the next ball.
     */
    private int nCrashStep = 0; 		// crash step

    /**
     * Set when the rolling ball reaches the pins, so the first crash tick keeps the full-screen
     * clip set by drawLaneRolling. Later crash ticks narrow the clip to the pin area.
     */
    private boolean bNewScene = true; // whether new screen created 

    /**
     * Set by attackPinFinish when a ball counts as a strike. While it is true, drawScore flashes
     * the strike image on alternate ticks.
     */
    private boolean isStrike = false;	// is Strike?
    /**
     * Computed at the last crash step; true when no pin is left standing. drawScore then shows the
     * character's two-frame animation instead of its still image.
     */
    private boolean isClear = false;	// is Clear?

    /**
     * Background that most scenes draw first over the whole buffer. It is loaded in loadResource
     * and never released.
     */
    private Image imgFloorWhole;			//Image - Floor

    // Image - SelectPlayer
    private Image imgState;
    private Image imgSelectMsg;
    private Image[] imgSelectPlayerTitle = new Image[2];
    private Image imgSelectTarget;
    private Image[] imgPower = new Image[3];
    private Image[] imgHookSelection = new Image[3];
    private Image imgBoy;
    private Image[] imgBoyAnimation = new Image[2];
    private Image imgGirl;
    private Image[] imgGirlAnimation = new Image[2];
    private Image imgGuy;
    private Image[] imgGuyAnimation = new Image[2];
    private Image imgCharacterMask;

    // Image - Versus
    private Image imgVersus;

    // Image - Gage
    private Image[] imgGageHook = new Image[3];
    private Image imgGageHookPoint;
    private Image imgGageDirection;
    private Image imgPosition;
    private Image imgPinSmall;

    // Image - Score
    private Image imgBoard;
    private Image imgBoardMask;
    private Image imgSureYes;
    private Image imgSureNo;
    private Image imgStrike;
    private Image imgStrike_s;
    private Image[] imgScore = new Image[10];
    private Image imgTotal;
    private Image imgScoreMiss;
    private Image imgScoreSpare;
    private Image imgScoreStrike;

    // Image - Lane
    private Image imgLane;
    private Image imgLaneBall;
    private Image imgLanePin;
    private Image imgCrashBack;
    private Image[] imgPin = new Image[3];
    private Image[] imgBall = new Image[3];

    // Image - Versus
    private Image imgTextWin;
    private Image imgTextLose;
    private Image imgScoreBox;
    private Image imgTextPlayer[] = new Image[2];
    private Image imgCapture;

    /**
     * Slots 0 to 4 hold the stored high scores, in descending order once writeScore has run.
     * writeScore puts the finished game's total in slot 5 before sorting, so the lowest of the six
     * drops out of the five that are stored.
     */
    private int[] nScoreList = {0, 0, 0, 0, 0, 0};

    //power for actor on real time
    private static int[][] nActorPower =
            {{57, 62, 68, 74, 79, 84, 79, 74, 68, 62}, {62, 68, 74, 79, 84, 79, 74, 68}, {52, 57, 62, 68, 74, 79, 84, 79, 74, 68, 62, 57}};
    /**
     * nActorPower above holds, for each character, the y positions the power marker visits in
     * turn, going down to 84 and back. This table turns such a y into power: the index of the
     * matching value gives 100 - 15 * index, so 52 gives 100, 68 gives 55 and 84 gives 10.
     * Character 1's row starts at 62, so its strongest ball is 70.
     */
    private static int[] nPowerEachIndex =
            {52, 57, 62, 68, 74, 79, 84};

    /**
     * Set from the marker when power is confirmed. drawLaneRolling moves the ball up by nRealPower
     * / 10 pixels per tick, and starts applying hook closer to the pins the stronger the ball is.
     */
    private static int nRealPower = 100;	// Power of the rolling ball on lane [0 < nRealPower <= 100]

    // hook range (min, max) for each actor
    private static int[][] nActorHook = {{-2, 2}, {-3, 1}, {-1, 2}};

    // direction arc: line end points on the gage and the matching direction
    private static int[] nArcX = {48, 52, 56, 60, 64, 68, 72, 76, 80, 76, 72, 68, 64, 60, 56, 52};
    /**
     * nArcX and nArcY are the end points of the white needle drawn from (64, 112) on the direction
     * gauge; the 16 indexes sweep left to right and back. Indexes 4 and 12 point straight up at
     * (64, 89) and map to direction 0, while indexes 0 and 8 are the extremes -4 and 4.
     */
    private static int[] nArcY = {96, 93, 91, 90, 89, 90, 91, 93, 96, 93, 91, 90, 89, 90, 91, 93};
    /**
     * Sideways drift per tick for the ball, chosen by the needle's index when direction is
     * confirmed; a positive value moves the ball to higher x.
     */
    private static int[] nArc = {-4, -3, -2, -1, 0, 1, 2, 3, 4, 3, 2, 1, 0, -1, -2, -3};

    // direction of the rolling ball, taken from nArc
    private static int nRealDirection = 0;

    /**
     * Pin coordinates by pin index 0 to 9, one row per use. Row 0 is x on the small gauge and lane
     * views, row 1 is the y of the small pins on the gauge screens, row 2 is the y of pins on the
     * lane, and rows 3 and 4 are x and y on the crash close-up. Index 0 has the largest y in each
     * y row, so the draw loops go from index 9 down to 0 and the nearer pins overlap the back row.
     */
    private static int[][] nPinPosition=
            {{62, 59, 65, 56, 62, 68, 53, 59, 65, 71}, {27, 25, 25, 23, 23, 23, 21, 21, 21, 21}, {18, 14, 14, 10, 10, 10, 6, 6, 6, 6}, {59, 51, 67, 44, 59, 74, 38, 52, 66, 80}, {12, 9, 9, 6, 6, 6, 3, 3, 3, 3}};

    // index point for the character of player on gage
    private int[] nCurrentPlayer = {0, 0};

    // index point for the hook of player on gage
    private int[] nCurrentHookOnGage = {0, 0};

    // pin is down or not (nPinStatus[x]): 0-down, 1-standing, 3/6-being knocked over
    private int[] nPinStatus = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1};

    /**
     * Centre x of the ball at crash steps 1, 2 and 3, filled in at step 0. The value -50 puts the
     * ball far left of the pin area when it left the 50 to 73 lane band.
     */
    private int[] nBallXonCrash = {0, 0, 0};

    /**
     * Row r gives the ball's x at crash step r + 1, and the column is the ball's lane band. A
     * straight ball in column 2 is at 60 on all three rows. The spread of the columns narrows from
     * row 0 to row 2, as the drawn y goes from 46 to 28.
     */
    private int[][] nBallXonCrashArray =
            {{25, 43, 60, 77, 95}, {28, 44, 60, 76, 92}, {32, 46, 60, 74, 88}};

    //number of pins knocked down per frame and roll, for each player
    private int[][][] nPinGain_player =
            {{{-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1},	{-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1, -1}},
                    {{-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1, -1}}};

    // cumulative score per frame
    private int[][] nPoint_player =
            {{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1}};
    // index of rolling for player
    private int[] nTimeOfRolling_player = {0, 0};

    // number of pin for one rolling
    private int nTempGain = 0;
    /**
     * Scratch value for drawing a score digit by digit in drawBoard and drawEnding; it carries
     * nothing from one call to the next.
     */
    private int nTempScore;

    // XY Point
    private int nPointX;
    /**
     * Scratch top-left corner of the digit or mark being drawn in drawBoard.
     */
    private int nPointY;


    // is first shot
    private boolean isFirstShot = true;

    // X,Y coordinates for real time rolling ball
    private int nRollingBallXonLane = 65;
    /**
     * Each ball starts at y 130 and climbs toward the pins. x is set when position is confirmed,
     * to 25 * position / 120 + 50: finger x 5 gives 51, 60 gives 62 and 114 gives 73, covering the
     * 50 to 73 band that the crash code treats as on the lane.
     */
    private int nRollingBallYonLane = 130;

    // power, direction, hook for player
    private int nPlayerPower = 0;
    /**
     * nPlayerPower indexes the current character's row of nActorPower, and nPlayerDirection
     * indexes the 16 needle positions. Drawing advances each of them once per tick, and the
     * confirm key freezes whatever index it holds.
     */
    private int nPlayerDirection = 0;
    private int nPlayerHook = 0;

    // standing position for each player
    private int[] nPlayerPosition = {60, 60};

    /**
     * Milliseconds the loop sleeps before each tick. Rolling sets 100 and drops to 10 on a tick
     * that loads crash images. A ten-pin ball sets 1500, so the result lingers until crash step 5
     * sets 100 again. The ending screen uses 300.
     */
    private int SLEEP_TIME = 100;					//default sleep time

    /**
     * Highlighted menu entry, 1 to 6. Number keys set it directly, and UP/DOWN step it without
     * wrapping.
     */
    private int nSelectedMenu = 1;					//Menu selected now.    
    /**
     * Flips between 0 and 1 through -1 * (t - 1): 0 gives 1 and 1 gives 0. Several draw methods
     * flip it and use it as a two-frame animation index, and drawLaneRolling uses it to alternate
     * full and half drift.
     */
    private int nAnimationToggle = 0;				//Animation toggle parameter;

    /**
     * keyPressed starts the loop thread from the title only while this is false.
     */
    private boolean bRun = false;
    private boolean bMakeBack = true;
    /**
     * paint copies the buffer only while this is true. run clears it for the length of one scene
     * draw and sets it again before asking for a repaint.
     */
    private boolean canpaint = true;

    // Loading variables...
    private int maxProgress = 11;					// max bar lenth of progress bar
    /**
     * drawProgress adds one to this on each call. loadResource calls it 11 times, so it reaches
     * maxProgress and the bar ends full.
     */
    private int numProgress = 0;					// current bar lenth of progress bar
    /**
     * imgLoad[0] is drawn above the bar and imgLoad[1] inside it; drawTitle loads both before the
     * loop thread starts.
     */
    private Image[] imgLoad = new Image[2];

    // Was instanced on constructor
    private MobileBowling midletBowling;
    /**
     * Set back to 1 on every crash tick and by resetState, and set to 0 when drawScore shows the
     * strike image.
     */
    private int nSndStrike = 1;


    /**
     * commandAction turns OK into a FIRE key press, and QUIT opens the quit prompt. The wait
     * command takes OK's place after a confirm, until run adds OK again on the selection, versus,
     * position or score scene.
     */
    private Command cmd_ok = new Command("OK", Command.OK, 1);
    private Command cmd_quit = new Command("QUIT", Command.SCREEN, 1);
    private Command cmd_wait = new Command("wait...", Command.OK, 1);

    boolean areYouSure = false;

    // soft key codes
    private static final int EMULATOR_SOFT1 = -6;
    /**
     * The emulator and device constants are both -6 and -7. The left soft key acts like FIRE on
     * most game scenes and opens the quit prompt from the score screens.
     */
    private static final int EMULATOR_SOFT2 = -7;
    private static final int KEY_SOFT1 = -6;
    private static final int KEY_SOFT2 = -7;


    // RMS declaration
    private RecordStore db;

    /**
     * Constructor.
     * @param	aMIDlet	the MIDlet
     */
    GameCanvas(MobileBowling aMIDlet) {
        // The buffer size is fixed at GAME_WIDTH by GAME_HEIGHT whatever the screen size, and the
        // canvas registers itself to receive command callbacks.
        midletBowling = aMIDlet;

        // create the game buffer image
        bufferedImage = Image.createImage(GAME_WIDTH, GAME_HEIGHT);
        bufferedGraphics = bufferedImage.getGraphics();

        // Style 0 is Font.STYLE_PLAIN; the buffer keeps this font for every string drawn later.
        bufferedGraphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, 0, Font.SIZE_MEDIUM));
        // Add a commandListener to this canvas
        this.setCommandListener(this);
    }

    /**
     * Command Action : Softkey)
     */
    public synchronized void commandAction(Command cmd, Displayable disp) {

        // Synchronized like keyPressed and the run tick, so a command lands between ticks. OK is
        // passed on as the key code of FIRE, which keyPressed maps back through getGameAction, so
        // it goes through the same branches as a press of the fire key.
        if(cmd == cmd_ok) {
            keyPressed(getKeyCode(FIRE));
        } else if(cmd == cmd_quit) {
            // The current scene is saved so that answering No on the prompt resumes it.
            returnScene = nCurrentScene;
            nCurrentScene = SCENE_GAME_QUITTOMENU;
        }
    }


    /**
     * Init before run
     */
    void init() {
        // Draws the title screen and sets SCENE_TITLE. Resources are loaded later by run, on the
        // thread that the first key press starts.
        soundLoad();
        drawTitle();
    }

    /**
     * Sound load
     */
    void soundLoad() {
    }

    /**
     * Nulls each element but keeps the array, so its images can be collected, and the `[0] ==
     * null` checks elsewhere reload them through load(Image[], String) when they are next needed.
     */
    void clear(Image[] image) {
        for(int i = 0; i < image.length; i++) {
            image[i] = null;
        }
    }

    //****************** Initialize*************************

    /**
     * Reset Game.
     */
    public void resetState() {
        // Puts the game back to frame one for player one, with a full rack and empty score sheets,
        // and drops the character, score and result images. Character choices in nCurrentPlayer
        // and the high-score list are kept.
        removeCommand(cmd_quit);
        // New arrays rather than refilled ones, so every -1 marker that drawBoard and keyPressed
        // read as "not rolled yet" is restored, including the tenth frame's third slot.
        nPinStatus = new int[] {1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
        nPinGain_player =
                new int[][][] {{{-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1},
                        {-1, -1}, {-1, -1}, {-1, -1},
                        {-1, -1, -1}},
                        {{-1, -1}, {-1, -1}, {-1, -1}, {-1, -1},
                                {-1, -1},
                                {-1, -1},
                                {-1, -1},
                                {-1, -1},
                                {-1, -1},
                                {-1, -1, -1}}};
        nPoint_player =
                new int[][] {{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1}};
        nTurnOfPlayer = 0;
        nTimeOfRolling_player[0] = 0;
        nTimeOfRolling_player[1] = 0;
        nTempGain = 0;
        nTempScore = 0;
        isFirstShot = true;
        nSndStrike = 1;
        nSelectedMenu = 1;
        bRun = false;
        bMakeBack = true;
        nPlayerPosition[0] = 60;
        nPlayerPosition[1] = 60;
        nCurrentHookOnGage[0] = 0;
        nCurrentHookOnGage[1] = 0;

        imgSureYes = null;
        imgSureNo = null;
        imgBoy = null;
        imgGirl = null;
        imgGuy = null;

        clear(imgBoyAnimation);
        clear(imgGirlAnimation);
        clear(imgGuyAnimation);

        imgTextWin = null;
        imgTextLose = null;
        imgTotal = null;

        clear(imgScore);
        imgScoreBox = null;

        // Asks the VM to collect the images just released before the next game loads its own.
        System.gc();
    }


    /**
     * Paints Graphic object.
     * @param	g  the Graphics object to paint to
     */
    public void paint(Graphics g) {
        if(canpaint) {
            // translate adds to the current offset, so subtracting getTranslateX/Y first makes the
            // origin exactly (4, -5) however the Graphics arrives. The buffer then sits 4 px
            // right, with its top 5 rows above the screen.
            g.translate(4 - g.getTranslateX(), -5 - g.getTranslateY());	//shift the origin of the game screen
            // The clip is set after the translate, so it is in buffer coordinates. Only the area
            // that changeClip last chose reaches the screen on this paint.
            g.setClip(clipx, clipy, clipw, cliph); //Limit image draw area...
            g.drawImage(bufferedImage, 0, 0, Graphics.TOP | Graphics.LEFT);		//Draw Screen Background.
        }
    }


    /**
     * RePaint All
     */
    private void repaintAll() {
        repaint(0, 0, getWidth(), getHeight());
    }

    //**********************Random*****************************
    //==============================================================
    private static int rand(int start, int end) {
        // >>> 1 clears the sign bit so the remainder is never negative; the range size and start
        // then shift it into start..end inclusive. rand(-2, 7) takes a remainder of 0..9 and
        // returns -2..7, and rand(0, 2) returns 0, 1 or 2.
        return (((rand.nextInt() >>> 1) % ((end - start + 1))) + start);
    }

    //==================================================================
    /**
     * Main loop, gets executed at intervals.
     */
    public void run() {

        // Runs once on the loop thread, showing the progress bar, and ends by setting the menu
        // scene; the ticks below start after it.
        loadResource();
        while(true) {
            try {
                // Sleeps outside the lock, so keyPressed and commandAction can run between ticks.
                Thread.sleep(SLEEP_TIME);

                synchronized(this) {

                    // From here to the end of the switch the buffer is being redrawn, so paint is
                    // held off.
                    canpaint = false; // Block Paint method
                    switch(nCurrentScene) {
                        case SCENE_MENU:
                            drawMenu();
                            break;

                        case SCENE_LIST_HIGHSCORE:
                            showHighScore();
                            break;

                        case SCENE_LIST_HELP:
                            drawHelp();
                            break;

                        case SCENE_LIST_HELP2:
                            drawHelp2();
                            break;

                        case SCENE_LIST_CREDIT:
                            drawCredit();
                            break;

                        case SCENE_SELECT_PLAYER:
                            drawSelectPlayer();
                            // Each tick swaps wait back for OK; adding a command that is already
                            // present has no further effect.
                            this.removeCommand(cmd_wait);
                            this.addCommand(cmd_ok);
                            break;

                        case SCENE_VERSUS:
                            drawVersus();
                            this.removeCommand(cmd_wait);
                            this.addCommand(cmd_ok);
                            break;

                        case SCENE_GAME_TEMPORARYSCORE:
                            drawTemporaryBoard();
                            break;

                        case SCENE_GAME_TEMPORARYHELP:
                            drawHelp();
                            bufferedGraphics.setColor(0xef7c00);
                            // The help page is drawn first, and then its header band is painted
                            // over with the in-game title.
                            bufferedGraphics.fillRect(0, 6, 120, 13);
                            bufferedGraphics.setColor(BLACK);
                            bufferedGraphics.drawString("MINI HELP", 60, 6, Graphics.TOP | Graphics.HCENTER);
                            break;

                        case SCENE_GAME_QUITTOMENU:
                            drawSure();
                            // no QUIT on the prompt itself; the score screen puts it back
                            this.removeCommand(cmd_quit);
                            break;

                        /* ***** Game Scene ***** */


                        case SCENE_GAME_SCORE_P:
                            // The score screen fills the whole screen, so the clip narrowed by
                            // rolling or the crash is widened first. QUIT is added only here, and
                            // the first key on this screen removes it.
                            changeClip(0, 0, GAME_WIDTH, GAME_HEIGHT);
                            drawScore();
                            this.removeCommand(cmd_wait);
                            this.addCommand(cmd_ok);
                            this.addCommand(cmd_quit);
                            break;

                        case SCENE_GAME_SET_POSITION_P:
                            changeClip(0, 0, GAME_WIDTH, GAME_HEIGHT);
                            drawSetPosition();
                            this.removeCommand(cmd_wait);
                            this.removeCommand(cmd_quit);
                            this.addCommand(cmd_ok);
                            break;
                        case SCENE_GAME_SET_DIRECTION_P:
                            changeClip(0, 0, GAME_WIDTH, GAME_HEIGHT);
                            drawSetDirection();
                            break;
                        case SCENE_GAME_SET_POWER_P:
                            drawSetPower();
                            break;
                        case SCENE_GAME_ROLLING_P:
                            // Rolling draws and repaints on its own, and uses continue to skip the
                            // shared repaint at the end. While the ball is still moving it also
                            // loads the crash background and pins, cutting the sleep to 10 ms
                            // after a tick that does so, so drawCrash finds them already loaded.
                            SLEEP_TIME = 100;
                            drawLaneRolling();
                            canpaint = true;
                            repaintAll();
                            if(imgCrashBack == null) {
                                SLEEP_TIME = 10;
                                imgCrashBack = load("pinback");
                            }

                            if(imgPin[0] == null) {
                                SLEEP_TIME = 10;
                                load(imgPin, "pin");
                            }
                            continue;
                        case SCENE_GAME_CRASH_P:
                            drawCrash();
                            break;

                        // Redrawn every 300 ms for the animation. Any key here calls resetState
                        // and returns to the menu.
                        case SCENE_GAME_STAGE_END:
                            SLEEP_TIME = 300;
                            drawEnding();
                            break;
                    }
                    canpaint = true;
                    repaintAll();
                } //synchronized

            } //try
            catch(Exception e) {
            }
        } //while
    } // run


    private void callVibration(int duration) {
    }

    private void turnOnLight() {
    }

    private void changeSoundVolume() {
        bSound = !bSound;
    }


    //*******************Scene*****************************
    private void drawHelp() {
        // Page one of help, also drawn under the in-game help overlay. It loads the finger, hook
        // and arc images only if they are missing, and keyPressed releases them when page one is
        // left.
        bufferedGraphics.drawImage(imgFloorWhole, 0, 0, TOPLEFT);

        if(imgPosition == null) imgPosition = load("finger");
        if(imgGageHook[2] == null) load(imgGageHook, "hook");
        if(imgGageDirection == null) imgGageDirection = load("arc");

        bufferedGraphics.setColor(0xef7c00);
        bufferedGraphics.fillRect(0, 6, 120, 13);
        bufferedGraphics.setColor(0xff9d30);
        bufferedGraphics.fillRect(4, 23, 112, 117);
        bufferedGraphics.setColor(BLACK);
        bufferedGraphics.fillRect(0, 19, 120, 2);
        bufferedGraphics.drawRect(3, 22, 113, 118);


        // The three gauge images stand at x 5, with their captions at x 47 beside them.
        bufferedGraphics.drawImage(imgPosition, 5, 25, TOPLEFT);
        bufferedGraphics.drawImage(imgGageHook[2], 5, 60, TOPLEFT);
        bufferedGraphics.drawImage(imgGageDirection, 5, 95, TOPLEFT);

        bufferedGraphics.drawString("HELP (1/2)", 60, 6, Graphics.TOP | Graphics.HCENTER);

        bufferedGraphics.drawString("1.standing", 47, 23, TOPLEFT);
        bufferedGraphics.drawString("position", 47, 34, TOPLEFT);
        bufferedGraphics.drawString(":left,right", 47, 45, TOPLEFT);

        bufferedGraphics.drawString("2.hook", 47, 64, TOPLEFT);
        bufferedGraphics.drawString(":up,down", 47, 75, TOPLEFT);

        bufferedGraphics.drawString("3.set angle", 47, 96, TOPLEFT);
        bufferedGraphics.drawString("& power ", 47, 107, TOPLEFT);
        bufferedGraphics.drawString(":'OK' ", 47, 118, TOPLEFT);


    }

    private void drawHelp2() {
        String[] sMark = {"HELP (2/2)", "4.View Score : ", " '1' Button", "5.Mini Help : ", " '*' Button"};

        bufferedGraphics.drawImage(imgFloorWhole, 0, 0, TOPLEFT);

        bufferedGraphics.setColor(0xef7c00);
        bufferedGraphics.fillRect(0, 6, 120, 13);
        bufferedGraphics.setColor(0xff9d30);
        bufferedGraphics.fillRect(4, 23, 112, 87);
        bufferedGraphics.setColor(BLACK);
        bufferedGraphics.fillRect(0, 19, 120, 2);
        bufferedGraphics.drawRect(3, 22, 113, 88);

        bufferedGraphics.drawString(sMark[0], 60, 6, Graphics.TOP | Graphics.HCENTER);


        // Entries 1 to 4 of sMark go down in 14 px steps from y 24, under the title drawn above.
        for(int i = 1; i < sMark.length; i++) {
            bufferedGraphics.drawString(sMark[i], 6, 14 * i + 10, TOPLEFT);
        }

    }


    // Credit Page
    private void drawCredit() {
        String[] sMark = {"CREDITS", "Producer & Designer", " : Robin Vale", "Programmer", " : Casey Thorn", "T610 version", " : Northwind Games"};

        bufferedGraphics.drawImage(imgFloorWhole, 0, 0, TOPLEFT);

        bufferedGraphics.setColor(0xef7c00);
        bufferedGraphics.fillRect(0, 6, 120, 13);
        bufferedGraphics.setColor(0xff9d30);
        bufferedGraphics.fillRect(4, 23, 112, 98);
        bufferedGraphics.setColor(BLACK);
        bufferedGraphics.fillRect(0, 19, 120, 2);
        bufferedGraphics.drawRect(3, 22, 113, 99);

        bufferedGraphics.drawString(sMark[0], 60, 6, Graphics.TOP | Graphics.HCENTER);

        // Entries 1 to 6 go down in 14 px steps from y 29, under the title.
        for(int i = 1; i < sMark.length; i++) {
            bufferedGraphics.drawString(sMark[i], 6, 14 * i + 15, TOPLEFT);
        }
    }

    // Options screen; not reachable from the menu.
    private void drawEnvironment() {
        clearScreen(WHITE);
        bufferedGraphics.setColor(BLACK);
        bufferedGraphics.drawRect(5, 5, 110, 123);
        bufferedGraphics.fillRect(30, 0, 60, 15);
        bufferedGraphics.fillRect(0, 131, 30, 15);
        bufferedGraphics.fillRect(90, 118, 30, 15);

        if(bVibrator) {
            if(nPositionOfEnv != 0)
                bufferedGraphics.drawString("Vibration : ON", 15, 30, Graphics.TOP | Graphics.LEFT);
            else {
                bufferedGraphics.setColor(BLACK);
                // The highlight bar is placed at 15 px per row from y 30, matching the text row of
                // the selected option; the text is then drawn in WHITE over it.
                bufferedGraphics.fillRect(10, (nPositionOfEnv + 2) * 15, 100, 14);
                bufferedGraphics.setColor(WHITE);
                bufferedGraphics.drawString("Vibration : ON", 15, 30, Graphics.TOP | Graphics.LEFT);
            }
        } else {
            if(nPositionOfEnv != 0)
                bufferedGraphics.drawString("Vibration : OFF", 15, 30, Graphics.TOP | Graphics.LEFT);
            else {
                bufferedGraphics.setColor(BLACK);
                bufferedGraphics.fillRect(10, (nPositionOfEnv + 2) * 15, 100, 14);
                bufferedGraphics.setColor(WHITE);

                bufferedGraphics.drawString("Vibration : OFF", 15, 30, Graphics.TOP | Graphics.LEFT);
            }
        }

        bufferedGraphics.setColor(BLACK);
        if(bSound) {
            if(nPositionOfEnv != 1)
                bufferedGraphics.drawString("Sound : ON", 15, 45, Graphics.TOP | Graphics.LEFT);
            else {
                bufferedGraphics.setColor(BLACK);
                bufferedGraphics.fillRect(10, (nPositionOfEnv + 2) * 15, 100, 14);
                bufferedGraphics.setColor(WHITE);
                bufferedGraphics.drawString("Sound : ON", 15, 45, Graphics.TOP | Graphics.LEFT);
            }
        } else {
            if(nPositionOfEnv != 1)
                bufferedGraphics.drawString("Sound : OFF", 15, 45, Graphics.TOP | Graphics.LEFT);
            else {
                bufferedGraphics.setColor(BLACK);
                bufferedGraphics.fillRect(10, (nPositionOfEnv + 2) * 15, 100, 14);
                bufferedGraphics.setColor(WHITE);

                bufferedGraphics.drawString("Sound : OFF", 15, 45, Graphics.TOP | Graphics.LEFT);
            }
        }

        bufferedGraphics.setColor(BLACK);

        bufferedGraphics.setColor(BLACK);
        bufferedGraphics.setColor(WHITE);
        bufferedGraphics.drawString("OPTIONS", 60, 1, Graphics.TOP | Graphics.HCENTER);

        bufferedGraphics.drawString("BACK", 3, 118, Graphics.TOP | Graphics.LEFT);
        bufferedGraphics.drawString("OK", 93, 118, Graphics.TOP | Graphics.LEFT);
    }


    //show High Score
    private void showHighScore() {
        int nAverage = 0;
        clearScreen(WHITE);
        bufferedGraphics.setColor(BLACK);
        bufferedGraphics.drawRect(5, 5, 110, 123);
        // Entries 1 to 3 go in a left column and 4 to 5 in a right one; slot 5 of nScoreList is
        // not shown.
        bufferedGraphics.drawString("HIGH SCORE", 35, 10, TOPLEFT);

        bufferedGraphics.drawString(new StringBuffer().append("1. ").append(nScoreList[0]).toString(), 10, 35, TOPLEFT);
        bufferedGraphics.drawString(new StringBuffer().append("2. ").append(nScoreList[1]).toString(), 10, 50, TOPLEFT);
        bufferedGraphics.drawString(new StringBuffer().append("3. ").append(nScoreList[2]).toString(), 10, 65, TOPLEFT);

        bufferedGraphics.drawString(new StringBuffer().append("4. ").append(nScoreList[3]).toString(), 70, 35, TOPLEFT);
        bufferedGraphics.drawString(new StringBuffer().append("5. ").append(nScoreList[4]).toString(), 70, 50, TOPLEFT);

        int nPerson = 0;
        // Averages the leading non-zero entries of the five shown: 200, 150, 100, 0 gives 150.
        // With no scores the average stays 0 and no division happens.
        while((nPerson < 5) && (nScoreList[nPerson] != 0)) {
            nAverage += nScoreList[nPerson];
            nPerson++;
        }

        if(nPerson != 0) nAverage = nAverage / nPerson;

        bufferedGraphics.drawString(new StringBuffer().append("AVERAGE : ").append(nAverage).toString(), 35, 90, TOPLEFT);
    }


    //open Record Store(readScore, writeScore)
    private void readScore() {
        // Length of the previous record's string, used to find where the newest value starts in
        // the next record.
        int nPosition = 0;
        String record;
        try {

            // Opens the score store, creating it empty on the first run.
            db = RecordStore.openRecordStore("jgebowlscr", true);

            //check db
            if(db == null) return;

            //initialize or read
            if(db.getNumRecords() == 0) {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                DataOutputStream o = new DataOutputStream(bo);

                for(int i = 0; i < 5; i++) {
                    try {
                        o.writeUTF(Integer.toString(0));
                    } catch(IOException e) {
                        System.out.println("Exception at Writing INIT-SCORE");
                    }
                    byte[] b = bo.toByteArray();

                    // Records are added in order, so in a new store they get ids 1 to 5, the ids
                    // read below.
                    db.addRecord(b, 0, b.length);
                }

                o.close();
                bo.close();

            } else {
                // each record also holds the previous ones, so skip past them and the length prefix
                for(int i = 0; i < 5; i++) {
                    db.getRecord(i + 1);
                    record = new String(db.getRecord(i + 1));
                    // writeUTF puts a two-byte length before each string, and the substring index
                    // counts one char per byte, so nPosition + 2 skips the earlier values and this
                    // value's prefix. For scores 200 then 150, record 1 is 5 chars and gives "200"
                    // from index 2, and record 2 is 10 chars and gives "150" from index 7. A value
                    // that fails to parse ends the loop through the catch, leaving later entries
                    // as they were.
                    nScoreList[i] = Integer.parseInt(record.substring(nPosition + 2));
                    nPosition = record.length();
                }
            }

            db.closeRecordStore();
        } catch(Exception e) {
            System.out.println(new StringBuffer().append("Exception at readScore() method : ").append(e.toString()).toString());
        }

    }

    private void writeScore(int lastScore) {
        // The finished game's total joins the five stored scores in the spare sixth slot.
        nScoreList[5] = lastScore;

        int temp;
        int i, j;

        // Exchange sort into descending order over all six slots: each slot i takes the largest
        // remaining value. With 200, 150, 100, 0, 0 and a new 120, the list becomes 200, 150, 120,
        // 100, 0, 0, and only the first five are written.
        for(i = 0; i < 5; i++) {
            for(j = i + 1; j < 6; j++) {
                if(nScoreList[i] < nScoreList[j]) {
                    temp = nScoreList[i];
                    nScoreList[i] = nScoreList[j];
                    nScoreList[j] = temp;
                }
            }
        }

        try {
            db = RecordStore.openRecordStore("jgebowlscr", true);

            if(db == null)
                return;

            // An existing store is deleted and created again, so the five new records take ids 1
            // to 5, as readScore expects, instead of being added after the old ones.
            if(db.getNumRecords() != 0) {
                db.closeRecordStore();
                RecordStore.deleteRecordStore("jgebowlscr");
                db = RecordStore.openRecordStore("jgebowlscr", true);
            }

            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(bo);
            // Same cumulative layout as readScore's first write: the stream keeps growing, and
            // record i + 1 carries all values up to slot i.
            for(i = 0; i < 5; i++) {
                o.writeUTF(Integer.toString(nScoreList[i]));
                byte[] b = bo.toByteArray();
                int nID_ScoreDB = db.addRecord(b, 0, b.length);
                System.out.print(new StringBuffer().append("nID_ScoreDB[").append(i).append("] : ").append(nID_ScoreDB).toString());
            }

            o.close();
            bo.close();

            db.closeRecordStore();

        } catch(Exception e) {
            System.out.println(new StringBuffer().append("Exeption at writeScore() method : ").append(e.toString()).toString());
        }

    }


    /**
     * Handle key presses.
     * @param	iKeyCode   the character code for the key that was pressed
     */
    public synchronized void keyPressed(int iKeyCode) {

        // Key handling mostly changes state and the current scene; the drawing follows on the next
        // tick of run. Both hold the canvas lock, so a key never lands in the middle of a tick.
        int iGameAction = getGameAction(iKeyCode); //Convert Game Action Key

        switch(nCurrentScene) {
            case SCENE_TITLE:
                // The first key on the title starts the loop thread, which loads resources and
                // moves to the menu. Later keys on the title do nothing.
                if(bRun == false) {
                    new Thread(this).start();
                    bRun = true;
                }
                break;
            case SCENE_MENU:

                /***********MENU Selection*****************************/
                if((iKeyCode > KEY_NUM0) && (iKeyCode < KEY_NUM7)) {
                    nSelectedMenu = iKeyCode - KEY_NUM0;    //if 1-Player then nSelectedMenu == 1

                    if(nSelectedMenu == 1) {
                        nTheNumberOfPlayers = 1;
                        nCurrentScene = SCENE_SELECT_PLAYER;
                    } else if(nSelectedMenu == 2) {
                        nTheNumberOfPlayers = 2;
                        nCurrentScene = SCENE_SELECT_PLAYER;
                    } else if(nSelectedMenu == 3)
                        nCurrentScene = SCENE_LIST_HIGHSCORE;
                    else if(nSelectedMenu == 4)
                        nCurrentScene = SCENE_LIST_HELP;
                    else if(nSelectedMenu == 5)
                        nCurrentScene = SCENE_LIST_CREDIT;
                    else if(nSelectedMenu == 6) {
                        midletBowling.midletExit();
                    }
                } else if(iKeyCode != KEY_SOFT1 && iGameAction != FIRE) {

                    // A key that is neither the left soft key nor FIRE only moves the highlight:
                    // UP stops at 1 and DOWN stops at 6.
                    if(iGameAction == UP) {
                        nSelectedMenu = (nSelectedMenu - 1 == 0) ? 1 : (nSelectedMenu - 1);
                    } else if(iGameAction == DOWN) {
                        nSelectedMenu = (nSelectedMenu + 1 == 7) ? 6 : (nSelectedMenu + 1);
                    }

                } else {
                    // The left soft key or FIRE opens the highlighted entry, with the same mapping
                    // as the number keys.
                    if(nSelectedMenu == 1) {
                        nTheNumberOfPlayers = 1;
                        nCurrentScene = SCENE_SELECT_PLAYER;
                    } else if(nSelectedMenu == 2) {
                        nTheNumberOfPlayers = 2;
                        nCurrentScene = SCENE_SELECT_PLAYER;
                    } else if(nSelectedMenu == 3)
                        nCurrentScene = SCENE_LIST_HIGHSCORE;
                    else if(nSelectedMenu == 4)
                        nCurrentScene = SCENE_LIST_HELP;
                    else if(nSelectedMenu == 5)
                        nCurrentScene = SCENE_LIST_CREDIT;
                    else if(nSelectedMenu == 6)
                        midletBowling.midletExit();
                }


                // The selection scene shows wait until run has drawn it once, which puts OK back.
                if(nCurrentScene == SCENE_SELECT_PLAYER) {		// select players
                    this.removeCommand(cmd_ok);
                    this.addCommand(cmd_wait);
                }

                break;

            case SCENE_SELECT_PLAYER:
                if(nTheNumberOfPlayers == 1) {
                    if(iKeyCode == KEY_SOFT1 || iGameAction == FIRE) {
                        nCurrentScene = SCENE_GAME_SET_POSITION_P;
                    } else if(iGameAction == LEFT || iGameAction == RIGHT) {
                        // LEFT steps back as (c + 2) % 3 so the result stays non-negative, 0 going
                        // to 2; RIGHT steps forward, 2 going to 0.
                        nCurrentPlayer[0] = (iGameAction == LEFT) ? ((nCurrentPlayer[0] + 2) % 3)
                                : ((nCurrentPlayer[0] + 1) % 3);
                    }
                } else {
                    // Two players choose in turn. Player one confirms, nTurnOfPlayer is then 1
                    // while player two chooses, and it is set back to 0 before the versus screen.
                    if(nTurnOfPlayer == 0) {
                        if(iKeyCode == KEY_SOFT1 || iGameAction == FIRE) {
                            nTurnOfPlayer = 1;							//set to PlayerTwo
                            // Player two starts on the next character, so the two choices differ
                            // from the start.
                            nCurrentPlayer[1] = (nCurrentPlayer[0] + 1) % 3;	//set to default character for PlayerTwo
                        } else if(iGameAction == LEFT || iGameAction == RIGHT) {
                            nCurrentPlayer[0] = (iGameAction == LEFT) ? ((nCurrentPlayer[0] + 2) % 3)
                                    : ((nCurrentPlayer[0] + 1) % 3);
                        }
                    } else {
                        if(iKeyCode == KEY_SOFT1 || iGameAction == FIRE) {
                            nTurnOfPlayer = 0;
                            nCurrentScene = SCENE_VERSUS;
                        } else if(iGameAction == LEFT || iGameAction == RIGHT) {
                            // Player two's step skips player one's character. With player one on 1
                            // and player two on 0, RIGHT would give 1, so it goes to (0 + 2) % 3 =
                            // 2 instead; each step thus moves to the one other free character.
                            nCurrentPlayer[1] = (iGameAction == LEFT) ? ((nCurrentPlayer[1] + 2) % 3) == nCurrentPlayer[0]
                                    ? ((nCurrentPlayer[1] + 1) % 3) : ((nCurrentPlayer[1] + 2) % 3)
                                    : ((nCurrentPlayer[1] + 1) % 3) == nCurrentPlayer[0]
                                    ? ((nCurrentPlayer[1] + 2) % 3) : ((nCurrentPlayer[1] + 1) % 3);
                        }
                    }
                }

                // Leaving selection for a game or the versus screen releases the selection images.
                // When player one has only confirmed, the scene is unchanged and the images stay.
                if(nCurrentScene != SCENE_SELECT_PLAYER) {
                    this.removeCommand(cmd_ok);
                    this.addCommand(cmd_wait);

                    //clear memory
                    imgState = null;
                    imgSelectMsg = null;
                    imgSelectTarget = null;

                    clear(imgPower);
                    clear(imgHookSelection);

                    clear(imgSelectPlayerTitle);

                    imgCharacterMask = null;

                }

                break;

            case SCENE_VERSUS:
                // Any key leaves the versus screen for the first ball and releases its animation
                // images.
                nCurrentScene = SCENE_GAME_SET_POSITION_P;

                //clear memory
                clear(imgBoyAnimation);
                clear(imgGirlAnimation);
                clear(imgGuyAnimation);

                imgVersus = null;
                System.gc();

                break;

            case SCENE_GAME_SET_POSITION_P:
                // Only FIRE confirms here, not the left soft key. The ball's lane x is scaled from
                // the finger position, and y restarts at 130 for every ball.
                if(iGameAction == FIRE) {
                    clear(imgGageHook);
                    imgBoy = null;
                    imgGirl = null;
                    imgGuy = null;
                    imgGageHookPoint = null;

                    //Set Start-Point for clicked position.
                    nRollingBallXonLane = 25 * nPlayerPosition[nTurnOfPlayer] / GAME_WIDTH + 50;
                    nRollingBallYonLane = 130;
                    nCurrentScene = SCENE_GAME_SET_DIRECTION_P;
                    break;
                }

                // The raw key codes '1' and '*' open the score or help overlay without changing
                // position or hook.
                if(iKeyCode == '1') {
                    nReturnedScene = nCurrentScene;
                    nCurrentScene = SCENE_GAME_TEMPORARYSCORE;
                    break;
                } else if(iKeyCode == '*') {
                    nReturnedScene = nCurrentScene;
                    nCurrentScene = SCENE_GAME_TEMPORARYHELP;
                    break;
                }
                switch(iGameAction) {
                    // Position moves in steps of 5 and is held within 5 to 114; for example 60
                    // becomes 55 and 7 becomes 5.
                    case LEFT:
                        //Position left
                        nPlayerPosition[nTurnOfPlayer] = (nPlayerPosition[nTurnOfPlayer] - 5 < 5) ? 5 : (nPlayerPosition[nTurnOfPlayer] - 5);
                        break;
                    case RIGHT:
                        //Position right
                        nPlayerPosition[nTurnOfPlayer] = (nPlayerPosition[nTurnOfPlayer] + 5 > 114) ? 114 : (nPlayerPosition[nTurnOfPlayer] + 5);
                        break;
                    case UP:
                        // UP lowers the hook and DOWN raises it, wrapping at the character's
                        // limits.
                        changeHook(-1);
                        break;
                    case DOWN:
                        changeHook(1);
                        break;
                }
                break;
            case SCENE_GAME_SET_DIRECTION_P:
                // Confirming freezes the needle at the index the last tick drew and turns that
                // index into the drift value.
                if(iKeyCode == KEY_SOFT1 || iGameAction == FIRE) {
                    nRealDirection = nArc[nPlayerDirection];
                    nCurrentScene = SCENE_GAME_SET_POWER_P;
                    break;
                }
                if(iKeyCode == '1') {
                    nReturnedScene = nCurrentScene;
                    nCurrentScene = SCENE_GAME_TEMPORARYSCORE;
                    break;
                } else if(iKeyCode == '*') {
                    nReturnedScene = nCurrentScene;
                    nCurrentScene = SCENE_GAME_TEMPORARYHELP;
                    break;
                }
                // Hook can still be changed while the needle swings.
                switch(iGameAction) {
                    case UP:
                        changeHook(-1);
                        break;
                    case DOWN:
                        changeHook(1);
                        break;
                }
                break;
            case SCENE_GAME_SET_POWER_P:
                if(iKeyCode == KEY_SOFT1 || iGameAction == FIRE) {

                    //Clear memory.
                    imgPosition = null;
                    imgPinSmall = null;
                    imgGageDirection = null;

                    // The marker's y at confirm becomes the rolling power through
                    // convertPositionToRealPower. For character 0 at index 4, the y is 79, which
                    // gives 25.
                    nRealPower = convertPositionToRealPower(nActorPower[nCurrentPlayer[nTurnOfPlayer]][nPlayerPower]);
                    if(imgLane == null) imgLane = load("lane");
                    // The lane image is needed here for its size, so that the paint clip matches
                    // the lane area at (42, 4) while the ball rolls.
                    changeClip(42, 4, imgLane.getWidth() - 1, imgLane.getHeight() - 1); //clip the lane
                    nCurrentScene = SCENE_GAME_ROLLING_P;

                    this.removeCommand(cmd_ok);
                    this.addCommand(cmd_wait);
                }
                break;
            case SCENE_GAME_SCORE_P:

                // The first key on the score screen drops QUIT, whichever branch it takes below.
                this.removeCommand(cmd_quit);

                // The left soft key opens the quit prompt and saves this scene for a No answer;
                // nothing else changes.
                if(iKeyCode == KEY_SOFT1 || iKeyCode == EMULATOR_SOFT1) {
                    returnScene = nCurrentScene;
                    nCurrentScene = SCENE_GAME_QUITTOMENU;
                    return;
                }
                this.removeCommand(cmd_ok);
                this.addCommand(cmd_wait);


                // isFirstShot is true here when the ball just scored closed a frame, either a
                // strike or a second ball, since crash step 3 flips it for each ball and a ten-pin
                // ball sets it back. The rack is then refilled and, in two-player games, the turn
                // passes while the player's roll count is still below 19, that is, within frames 1
                // to 9.
                if(isFirstShot) {
                    for(int i = 0; i < 10; i++) nPinStatus[i] = 1;

                    if(nTheNumberOfPlayers == 2) {
                        if(nTimeOfRolling_player[nTurnOfPlayer] < 19)
                            changeNextTurn();
                    }
                }

                // The tenth frame ends after two balls when they total under 10. If this is player
                // one in a two-player game, the rack resets and player two takes over; otherwise
                // the game ends, and a single player's total is saved.
                if((nPinGain_player[nTurnOfPlayer][9][1] != -1) && (nPinGain_player[nTurnOfPlayer][9][0] + nPinGain_player[nTurnOfPlayer][9][1] < 10)) {
                    if(nTheNumberOfPlayers == 2) {
                        if(nTurnOfPlayer == 0) {
                            for(int i = 0; i < 10; i++) nPinStatus[i] = 1;
                            changeNextTurn();
                            nCurrentScene = SCENE_GAME_SET_POSITION_P;
                        } else nCurrentScene = SCENE_GAME_STAGE_END;

                    } else {
                        nCurrentScene = SCENE_GAME_STAGE_END;

                        // Only single-player games save a high score. The total is
                        // nPoint_player[..][9], which drawBoard fills in when the score scene is
                        // drawn.
                        writeScore(nPoint_player[nTurnOfPlayer][9]);
                        changeClip(0, 0, GAME_WIDTH, GAME_HEIGHT);
                    }
                } else nCurrentScene = SCENE_GAME_SET_POSITION_P;

                // A recorded third ball ends that player's tenth frame, with the same two-player
                // hand-over as above.
                if(nPinGain_player[nTurnOfPlayer][9][2] != -1) {
                    if(nTheNumberOfPlayers == 2) {
                        if(nTurnOfPlayer == 0) {
                            for(int i = 0; i < 10; i++) nPinStatus[i] = 1;
                            // a third ball can leave isFirstShot false; player two starts a new rack
                            isFirstShot = true;
                            changeNextTurn();
                            nCurrentScene = SCENE_GAME_SET_POSITION_P;
                        } else nCurrentScene = SCENE_GAME_STAGE_END;
                    } else {
                        nCurrentScene = SCENE_GAME_STAGE_END;
                        writeScore(nPoint_player[nTurnOfPlayer][9]);
                        changeClip(0, 0, GAME_WIDTH, GAME_HEIGHT);
                    }
                }
                // The board images are released because the next scene does not show the board;
                // drawBoard reloads them.
                clear(imgScore);
                imgScoreSpare = null;
                imgScoreStrike = null;
                imgScoreMiss = null;

                imgBoard = null;
                imgBoardMask = null;
                imgPinSmall = null;

                break;

            case SCENE_GAME_TEMPORARYSCORE:
                // Board images are released on leaving the overlay, whichever key is pressed.
                clear(imgScore);
                imgScoreSpare = null;
                imgScoreStrike = null;
                imgScoreMiss = null;

                imgBoard = null;
                imgBoardMask = null;
                imgPinSmall = null;
                // Any key other than the left soft key returns to the saved scene. The left soft
                // key opens the quit prompt, which resumes this overlay on a No answer.
                if(iKeyCode != KEY_SOFT1 && iKeyCode != EMULATOR_SOFT1) {
                    nCurrentScene = nReturnedScene;
                    return;
                }
                returnScene = nCurrentScene;
                nCurrentScene = SCENE_GAME_QUITTOMENU;
                return;

            case SCENE_GAME_TEMPORARYHELP:
                nCurrentScene = nReturnedScene;
                break;

            case SCENE_LIST_HELP:
                // Leaving page one releases the three gauge images that drawHelp loaded.
                imgPosition = null;
                clear(imgGageHook);
                imgGageDirection = null;
                nCurrentScene = SCENE_LIST_HELP2;
                break;

            case SCENE_LIST_HELP2:
                nCurrentScene = SCENE_MENU;
                break;

            case SCENE_LIST_HIGHSCORE:
                nCurrentScene = SCENE_MENU;
                break;

            case SCENE_LIST_CREDIT:
                nCurrentScene = SCENE_MENU;
                break;

            case SCENE_GAME_STAGE_END:
                // Any key on the ending screen starts over: the game is reset, ticks go back to
                // 100 ms and the menu returns.
                resetState();
                SLEEP_TIME = 100;
                nCurrentScene = SCENE_MENU;
                // the last score screen left "wait..."; the menu takes OK again
                this.removeCommand(cmd_wait);
                this.addCommand(cmd_ok);
                break;

            case SCENE_GAME_QUITTOMENU:

                // The left soft key or FIRE acts on the highlighted answer: Yes resets the game
                // and goes to the menu, and No resumes returnScene. LEFT or RIGHT switch the
                // answer.
                if(iKeyCode == KEY_SOFT1 || iGameAction == FIRE) {
                    if(yesno == true) {
                        resetState();
                        nCurrentScene = SCENE_MENU;
                        yesno = false;
                    } else
                        nCurrentScene = returnScene;
                } else if(iGameAction == LEFT || iGameAction == RIGHT)
                    yesno = !yesno;

                break;

        }
    }

    /**
     * Current answer on the quit prompt, false meaning No. It stays No after a No answer and is
     * set back to No after a Yes.
     */
    private boolean yesno = false;
    /**
     * Scene resumed when the quit prompt is answered No.
     */
    private int returnScene = 0;

    //*****************Loading Resourse Step**************************

    //==================Load Image==============================
    /**
     * Get images.
     */

    private Image loadFileToImage(String sFileName) {
        Image image = null;
        try {
            // Returns null if the resource cannot be read; the IOException is dropped.
            image = Image.createImage(sFileName);
        } catch(IOException ioe) {
        }
        return image;
    }

    // load single
    private Image load(String nickname) {
        String extName = ".png";
        StringBuffer ImageName = new StringBuffer();
        // The resource path is "/" + nickname + ".png", taken from the root of the application's
        // resources.
        ImageName.append("/").append(nickname).append(extName);

        return loadFileToImage(ImageName.toString());
    }

    //load multi
    private void load(Image[] image, String nickname) {
        String extName = ".png";
        StringBuffer ImageName = new StringBuffer();
        for(int i = 0; i < image.length; i++) {
            ImageName = new StringBuffer();
            // Element i comes from "/" + nickname + i + ".png", so "score/" fills imgScore from
            // /score/0.png to /score/9.png, one image per digit.
            ImageName.append("/").append(nickname).append(i).append(extName);
            image[i] = loadFileToImage(ImageName.toString());
        }

    }

    //******************** Loading Bar************************
    /**
     * Draw progress bar.
     */
    private void drawProgress() {

        // Each call advances the bar and paints it at once.
        numProgress++;

        final int left = 6;
        final int top = 66;
        final int height = 12;
        final int width = 107;
        final int ImgWidthHp = width - 2;
        // The white cover shrinks from the left as progress grows. ImgPosXHp is 105 * n / 11, so
        // the first call starts the cover at x 15 and the eleventh at x 111, leaving 1 px.
        final int ImgPosXHp = ImgWidthHp * numProgress / maxProgress;

        bufferedGraphics.setColor(WHITE);
        bufferedGraphics.fillRect(0, 0, GAME_WIDTH, GAME_HEIGHT);

        bufferedGraphics.drawImage(imgLoad[0], left, 22, Graphics.TOP | Graphics.LEFT);
        bufferedGraphics.drawImage(imgLoad[1], left + 2, top + 1, Graphics.TOP | Graphics.LEFT);
        bufferedGraphics.fillRect(left + (ImgPosXHp), top, (width - 1) - ImgPosXHp, height);

        repaintAll();
        // serviceRepaints makes the paint happen before returning, because loading runs on the
        // loop thread and no tick repaints until it finishes.
        serviceRepaints();
    }

    //==================Screen Control ========================
    /**
     * Clear screen.
     */
    private void clearScreen(int nColor) {
        bufferedGraphics.setColor(nColor);
        bufferedGraphics.fillRect(0, 0, GAME_WIDTH, GAME_HEIGHT);
    }

    //******************** Loading Resources **********************************
    /**
     * Initialize the game, load stuf.
     */
    private void loadResource() {

        // The title image is no longer shown once loading starts.
        imgTitle = null;//Title loading done.
        System.gc();

        drawProgress();								// 1st progress

        imgFloorWhole = load("floor");				// Image- Floor;

        // High scores are read before the menu appears, so the score list shows the stored values.
        readScore();								// read high scores

        // Ten more calls bring numProgress to 11, a full bar.
        for(int i = 0; i < 10; i++) {               // Progress bar adjust
            drawProgress();
        }

        // OK is offered from the menu onward; the next tick draws the menu.
        this.addCommand(cmd_ok);
        nCurrentScene = SCENE_MENU;
    }


    private Image imgTitle;

    //==============   Draw Title ================================
    private void drawTitle() {

        // The progress-bar images are loaded here because drawProgress needs them before anything
        // else is loaded.
        load(imgLoad, "load");
        imgTitle = load("open");					// Image -Opening

        bufferedGraphics.setColor(BLACK);
        bufferedGraphics.fillRect(0, 0, GAME_WIDTH, GAME_HEIGHT);

        bufferedGraphics.drawImage(imgTitle, 0, 6, TOPLEFT);

        repaintAll();
        // Paints immediately, because the loop thread that normally repaints has not started yet.
        serviceRepaints();

        // keyPressed waits for this scene to start the loop.
        nCurrentScene = SCENE_TITLE;
    }


    //=============== DRAW MENU =====================================
    private void drawMenu() {
        String sMenu[] = {"1 Single", "2 VS Mode", "3 Score", "4 Help", "5 Credits", "6 Exit"};
        bufferedGraphics.drawImage(imgFloorWhole, 0, 0, TOPLEFT);

        bufferedGraphics.setColor(BLACK);
        // Six buttons 20 px apart from y 7, each made of a black outline, a white inner outline
        // and a fill.
        for(byte i = 0; i < 6; i++) bufferedGraphics.drawRoundRect(10, 7 + i * 20, 100, 16, 10, 10);

        bufferedGraphics.setColor(WHITE);
        for(byte i = 0; i < 6; i++) bufferedGraphics.drawRoundRect(11, 8 + i * 20, 98, 14, 10, 10);

        bufferedGraphics.setColor(0xF7AE00);
        for(byte i = 0; i < 6; i++) bufferedGraphics.fillRoundRect(12, 9 + i * 20, 98, 14, 10, 10);

        bufferedGraphics.setColor(0xde1a00);
        // Highlight for the selected entry, (n - 1) * 20 px below the first one: entry 3 is at y
        // 50.
        bufferedGraphics.fillRoundRect(13, 10 + ((nSelectedMenu - 1) * 20), 97, 13, 8, 8);

        bufferedGraphics.setColor(WHITE);
        for(byte i = 0; i < 6; i++) bufferedGraphics.drawString(sMenu[i], 20, 10 + i * 20, TOPLEFT);
    }


    //========= NextTurn ========================
    private void changeNextTurn() {
        /*	ex.	nTurnOfPlayer = 0; => 0 * (-1) + 1 = 1
        				nTurnOfPlayer = 1; => 1 * (-1) + 1 = 0;	*/
        nTurnOfPlayer = nTurnOfPlayer * (-1) + 1;
    }

    //Check for Next Turn Enable
    private boolean checkNextTurnEnable() {
        return true;
    }

    //============= Draw versus =====================
    private void drawVersus() {

        bufferedGraphics.drawImage(imgFloorWhole, 0, 0, TOPLEFT);

        // Flips the animation frame each tick, so both characters alternate between their two
        // frames.
        nAnimationToggle = -1 * (nAnimationToggle - 1);

        switch(nCurrentPlayer[0]) {
            case 0:
                // Each character's frame pair is loaded only when first needed. Player one stands
                // at x 9 and player two at x 75.
                if(imgBoyAnimation[0] == null) load(imgBoyAnimation, "cboy");	// Image - SelectPlayer Boy
                bufferedGraphics.drawImage(imgBoyAnimation[nAnimationToggle], 9, 47, Graphics.TOP | Graphics.LEFT);
                break;
            case 1:
                if(imgGirlAnimation[0] == null) load(imgGirlAnimation, "cgirl");// Image - SelectPlayer Girl
                bufferedGraphics.drawImage(imgGirlAnimation[nAnimationToggle], 9, 47, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                if(imgGuyAnimation[0] == null) load(imgGuyAnimation, "cguy");	// Image - SelectPlayer Guy
                bufferedGraphics.drawImage(imgGuyAnimation[nAnimationToggle], 9, 47, Graphics.TOP | Graphics.LEFT);
                break;
        }
        switch(nCurrentPlayer[1]) {
            case 0:
                if(imgBoyAnimation[0] == null) load(imgBoyAnimation, "cboy");	// Image - SelectPlayer Boy
                bufferedGraphics.drawImage(imgBoyAnimation[nAnimationToggle], 75, 47, Graphics.TOP | Graphics.LEFT);
                break;
            case 1:
                if(imgGirlAnimation[0] == null) load(imgGirlAnimation, "cgirl");// Image - SelectPlayer Girl
                bufferedGraphics.drawImage(imgGirlAnimation[nAnimationToggle], 75, 47, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                if(imgGuyAnimation[0] == null) load(imgGuyAnimation, "cguy");	// Image - SelectPlayer Guy
                bufferedGraphics.drawImage(imgGuyAnimation[nAnimationToggle], 75, 47, Graphics.TOP | Graphics.LEFT);
                break;
        }

        if(imgVersus == null) imgVersus = load("vs");
        bufferedGraphics.drawImage(imgVersus, 46, 59, Graphics.TOP | Graphics.LEFT);
    }

    //============= Draw Selection Entity ========================
    private void drawSelectPlayer() {
        clearScreen(WHITE);
        bufferedGraphics.drawImage(imgFloorWhole, 0, 0, TOPLEFT);				//draw first floor

        bufferedGraphics.setColor(0x623e82);
        bufferedGraphics.fillRect(0, 40, 120, 55);

        if(imgState == null) imgState = load("state");							//Image -State
        bufferedGraphics.drawImage(imgState, 13, 100, Graphics.TOP | Graphics.LEFT);

        if(imgGirl == null) imgGirl = load("cgirl");
        if(imgBoy == null) imgBoy = load("cboy");
        if(imgGuy == null) imgGuy = load("cguy");

        nAnimationToggle = -1 * (nAnimationToggle - 1);
        bufferedGraphics.drawImage(imgBoy, 3, 55, Graphics.TOP | Graphics.LEFT);	// Image - SelectPlayer Boy
        bufferedGraphics.drawImage(imgGirl, 42, 55, Graphics.TOP | Graphics.LEFT);// Image - SelectPlayer Girl
        bufferedGraphics.drawImage(imgGuy, 81, 55, Graphics.TOP | Graphics.LEFT);	// Image - SelectPlayer Guy		

        //Select player message
        if(nTheNumberOfPlayers == 2) {
            if(imgSelectPlayerTitle[0] == null) load(imgSelectPlayerTitle, "selectp");
            bufferedGraphics.drawImage(imgSelectPlayerTitle[nTurnOfPlayer], 2, 23, Graphics.TOP | Graphics.LEFT);

            // While player two chooses, the three characters are drawn again and player one's
            // choice is covered by the mask, 39 px per slot; slot 2 is at x 81.
            if(nTurnOfPlayer == 1) {
                bufferedGraphics.drawImage(imgBoy, 3, 55, Graphics.TOP | Graphics.LEFT);	// Image - SelectPlayer Boy
                bufferedGraphics.drawImage(imgGirl, 42, 55, Graphics.TOP | Graphics.LEFT);// Image - SelectPlayer Girl
                bufferedGraphics.drawImage(imgGuy, 81, 55, Graphics.TOP | Graphics.LEFT);	// Image - SelectPlayer Guy		

                if(imgCharacterMask == null) imgCharacterMask = load("charactermask");
                bufferedGraphics.drawImage(imgCharacterMask, nCurrentPlayer[0] * 39 + 3, 55, Graphics.TOP | Graphics.LEFT);
                // In this branch the title pair and mask are released after each draw and loaded
                // again on the next tick.
                clear(imgSelectPlayerTitle);
                imgCharacterMask = null;
            }

        } else {
            if(imgSelectMsg == null) imgSelectMsg = load("smsg");
            bufferedGraphics.drawImage(imgSelectMsg, 0, 23, Graphics.TOP | Graphics.LEFT);
        }
        if(imgSelectTarget == null) imgSelectTarget = load("stg");

        if(imgPower[0] == null) load(imgPower, "power");						// Image - Power
        if(imgHookSelection[0] == null) load(imgHookSelection, "hooks");

        // The target marker and the power and hook pictures follow the choosing player's
        // character, 39 px apart per slot.
        if(nTheNumberOfPlayers == 2 && nTurnOfPlayer == 1) {
            bufferedGraphics.drawImage(imgSelectTarget, nCurrentPlayer[1] * 39, 41, Graphics.TOP | Graphics.LEFT);				// Image - Target
            bufferedGraphics.drawImage(imgPower[nCurrentPlayer[1]], 57, 103, Graphics.TOP | Graphics.LEFT);	// Image - Power
            bufferedGraphics.drawImage(imgHookSelection[nCurrentPlayer[1]], 56, 115, Graphics.TOP | Graphics.LEFT);	// Image - Hook
        } else {
            bufferedGraphics.drawImage(imgSelectTarget, nCurrentPlayer[0] * 39, 41, Graphics.TOP | Graphics.LEFT);				// Image - Target
            bufferedGraphics.drawImage(imgPower[nCurrentPlayer[0]], 57, 103, Graphics.TOP | Graphics.LEFT);	// Image - Power
            bufferedGraphics.drawImage(imgHookSelection[nCurrentPlayer[0]], 56, 115, Graphics.TOP | Graphics.LEFT);	// Image - Hook
        }
    }

    //============= Draw Gage (set POSITION)===============
    private void drawSetPosition() {

        bufferedGraphics.drawImage(imgFloorWhole, 0, 0, TOPLEFT);				// Image - Floor

        // Each character has its own hook gauge image, drawn at its own offset.
        if(imgGageHook[0] == null) load(imgGageHook, "hook");

        switch(nCurrentPlayer[nTurnOfPlayer]) {
            case 0:
                if(imgBoy == null) imgBoy = load("cboy");
                bufferedGraphics.drawImage(imgBoy, 1, 1, Graphics.TOP | Graphics.LEFT);	// Image - Player Boy
                bufferedGraphics.drawImage(imgGageHook[0], 89, 4, Graphics.TOP | Graphics.LEFT);
                break;
            case 1:
                if(imgGirl == null) imgGirl = load("cgirl");
                bufferedGraphics.drawImage(imgGirl, 1, 1, Graphics.TOP | Graphics.LEFT);	// Image - Player Girl
                bufferedGraphics.drawImage(imgGageHook[1], 92, 4, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                if(imgGuy == null) imgGuy = load("cguy");
                bufferedGraphics.drawImage(imgGuy, 1, 1, Graphics.TOP | Graphics.LEFT);	// Image - Player Guy
                bufferedGraphics.drawImage(imgGageHook[2], 89, 10, Graphics.TOP | Graphics.LEFT);
                break;
        }


        if(imgGageHookPoint == null) imgGageHookPoint = load("hookp");

        // The marker is at y 30 for the character's maximum hook and 6 px higher for each step
        // below it. Character 0, with range -2 to 2, puts hook 2 at 30, hook 0 at 18 and hook -2
        // at 6, so UP, which lowers the hook, moves the marker up.
        bufferedGraphics.drawImage(imgGageHookPoint, 100, 30 - (6 * ((nActorHook[nCurrentPlayer[nTurnOfPlayer]][1]) - nCurrentHookOnGage[nTurnOfPlayer])), Graphics.TOP | Graphics.LEFT);

        //draw position
        if(imgPosition == null) imgPosition = load("finger");
        if(imgPinSmall == null) imgPinSmall = load("pinsmall");
        // The finger is drawn 11 px left of the stored position.
        bufferedGraphics.drawImage(imgPosition, nPlayerPosition[nTurnOfPlayer] - 11, 116, Graphics.TOP | Graphics.LEFT);
        // Only standing pins are drawn, back row first.
        for(int i = 9; i > -1; i--) {
            //draw pins
            if(nPinStatus[i] == 1) {
                bufferedGraphics.drawImage(imgPinSmall, nPinPosition[0][i] - 3, nPinPosition[1][i], Graphics.TOP | Graphics.LEFT);
            }
        }
    }


    //=============== Draw gage for DIRECTION ============
    private void drawSetDirection() {
        bufferedGraphics.drawImage(imgFloorWhole, 0, 0, TOPLEFT);

        if(imgPinSmall == null) imgPinSmall = load("pinsmall");
        //draw position
        bufferedGraphics.drawImage(imgPosition, nPlayerPosition[nTurnOfPlayer] - 11, 116, Graphics.TOP | Graphics.LEFT);

        for(int i = 9; i > -1; i--) {
            if(nPinStatus[i] == 1) {
                //draw pins...
                bufferedGraphics.drawImage(imgPinSmall, nPinPosition[0][i] - 3, nPinPosition[1][i], Graphics.TOP | Graphics.LEFT);
            }
        }

        if(imgGageDirection == null) imgGageDirection = load("arc");
        // The needle advances one of 16 positions per tick and wraps to 0, so it swings left to
        // right and back every 16 ticks.
        nPlayerDirection = (nPlayerDirection + 1) % 16;

        bufferedGraphics.drawImage(imgGageDirection, 46, 87, Graphics.TOP | Graphics.LEFT);
        bufferedGraphics.setColor(WHITE);
        bufferedGraphics.drawLine(64, 112, nArcX[nPlayerDirection], nArcY[nPlayerDirection]);

    }

    // change Hook function
    private void changeHook(int nStep) {
        // Hook moves by one step and wraps within the character's nActorHook range: character 1,
        // with range -3 to 1, goes from 1 up to -3 and from -3 down to 1.
        nCurrentHookOnGage[nTurnOfPlayer] += nStep;
        if(nCurrentHookOnGage[nTurnOfPlayer] < nActorHook[nCurrentPlayer[nTurnOfPlayer]][0]) {
            nCurrentHookOnGage[nTurnOfPlayer] = nActorHook[nCurrentPlayer[nTurnOfPlayer]][1];
        } else if(nCurrentHookOnGage[nTurnOfPlayer] > nActorHook[nCurrentPlayer[nTurnOfPlayer]][1]) {
            nCurrentHookOnGage[nTurnOfPlayer] = nActorHook[nCurrentPlayer[nTurnOfPlayer]][0];
        }
    }

    //================ Draw gage for POWER =========================
    private void drawSetPower() {
        // Only the gauge strip at x 111 to 130, y 50 to 99 is redrawn, so the rest of the buffer
        // keeps the last direction-screen frame. The full clip is restored before returning, so
        // later draws reach the whole buffer.
        bufferedGraphics.setClip(111, 50, 20, 50);

        bufferedGraphics.drawImage(imgFloorWhole, 0, 0, TOPLEFT);
        // The marker moves one entry per tick through the character's y list and wraps, so it
        // moves back and forth until confirmed.
        nPlayerPower = (nPlayerPower + 1) % nActorPower[nCurrentPlayer[nTurnOfPlayer]].length;
        bufferedGraphics.fillRect(115, nActorPower[nCurrentPlayer[nTurnOfPlayer]][nPlayerPower], 5, 2);
        bufferedGraphics.setClip(0, 0, GAME_WIDTH, GAME_HEIGHT);
    }


    //================== Roller ================================
    private void drawLaneRolling() {
        if(imgLane == null) imgLane = load("lane");
        bufferedGraphics.drawImage(imgLane, 42, 4, Graphics.TOP | Graphics.LEFT);

        if(imgLanePin == null) imgLanePin = load("lanepin");

        for(int i = 9; i > -1; i--) {
            if(nPinStatus[i] == 1) {
                bufferedGraphics.drawImage(imgLanePin, nPinPosition[0][i] - 4, nPinPosition[2][i], Graphics.TOP | Graphics.LEFT);
            }
        }

        // Hook is applied only in the far part of the lane, starting closer to the pins for
        // stronger balls: above power 80 once y is below 40, above power 50 once y is below 60,
        // and otherwise once y is below 80.
        if(nRealPower > 80) {
            if(nRollingBallYonLane < 40)//spin
                nRollingBallXonLane += nCurrentHookOnGage[nTurnOfPlayer];
        } else if(nRealPower > 50) {
            if(nRollingBallYonLane < 60)
                nRollingBallXonLane += nCurrentHookOnGage[nTurnOfPlayer];
        } else {
            if(nRollingBallYonLane < 80)
                nRollingBallXonLane += nCurrentHookOnGage[nTurnOfPlayer];
        }

        // A ball that leaves the 50 to 73 band is set to 47 or 76 and gets no direction drift on
        // that tick. Crash steps 0 and 3 treat it as missing the pins.
        if(nRollingBallXonLane < 50)
            nRollingBallXonLane = 47;
        else if(nRollingBallXonLane > 73)
            nRollingBallXonLane = 76;
        else {
            // Inside the band, drift alternates between the full direction and half of it; integer
            // division makes half of 3 equal 1 and half of -1 equal 0.
            nAnimationToggle = -1 * (nAnimationToggle - 1);
            if(nAnimationToggle == 0)
                nRollingBallXonLane += nRealDirection;
            else
                nRollingBallXonLane += (nRealDirection / 2);
        }


        // Power 100 climbs 10 px per tick and reaches 20 after 11 ticks; power 10 climbs 1 px per
        // tick. Once y is 20 or less, the crash scene takes over with the full clip.
        if(nRollingBallYonLane > 20)
            nRollingBallYonLane -= nRealPower / 10;
        else {
            nCurrentScene = SCENE_GAME_CRASH_P;
            changeClip(0, 0, GAME_WIDTH, GAME_HEIGHT);
            bNewScene = true;
        }

        if(imgLaneBall == null) imgLaneBall = load("laneball");
        bufferedGraphics.drawImage(imgLaneBall, nRollingBallXonLane - 4, nRollingBallYonLane + 5, Graphics.TOP | Graphics.LEFT);
    }

    //===================== Crash ===============================
    private void drawCrash() {

        if(bNewScene)
            bNewScene = false;
        else
            changeClip(27, 4, 65, 58);//clip the pin area

        //background & lane
        if(imgCrashBack == null) imgCrashBack = load("pinback");
        bufferedGraphics.drawImage(imgCrashBack, 25, 1, Graphics.TOP | Graphics.LEFT);

        //draw pins
        if(imgPin[0] == null) load(imgPin, "pin");
        for(int i = 9; i > -1; i--) {
            // Status 1 draws the standing pin, 3 and 6 draw the two falling images, and 0 draws
            // nothing.
            switch(nPinStatus[i]) {
                case 1:
                    bufferedGraphics.drawImage(imgPin[0], nPinPosition[3][i], nPinPosition[4][i], Graphics.TOP | Graphics.LEFT);
                    break;
                case 3:
                    bufferedGraphics.drawImage(imgPin[1], nPinPosition[3][i], nPinPosition[4][i], Graphics.TOP | Graphics.LEFT);
                    break;
                case 6:
                    bufferedGraphics.drawImage(imgPin[2], nPinPosition[3][i], nPinPosition[4][i], Graphics.TOP | Graphics.LEFT);
                    break;
            }
        }

        //draw ball
        if(imgBall[0] == null) load(imgBall, "crball");
        // Each tick advances one step: 0 places the ball, 1 to 3 draw it at y 46, 36 and 28, 3
        // also decides which pins fall, 4 counts them and 5 hands over to the score screen.
        switch(nCrashStep) {
            case 0:
                if((nRollingBallXonLane >= 50) && (nRollingBallXonLane <= 73)) {
                    int nStep = 0;
                    // The ball's lane x picks a column of nBallXonCrashArray: below 55 is column
                    // 0, 55 to 58 is 1, 59 to 62 is 2, 63 to 67 is 3 and 68 to 73 is 4.
                    if(nRollingBallXonLane < 55) nStep = 0;
                    else if(nRollingBallXonLane < 59) nStep = 1;
                    else if(nRollingBallXonLane < 63) nStep = 2;
                    else if(nRollingBallXonLane < 68) nStep = 3;
                    else nStep = 4;

                    nBallXonCrash[2] = nBallXonCrashArray[2][nStep];
                    // The earlier steps are offset against direction plus hook, so the ball drifts
                    // into its final column: with column 2 and a sum of 1, the three x values are
                    // 40, 50 and 60.
                    nBallXonCrash[1] = nBallXonCrashArray[1][nStep] - 10 * (nRealDirection + nCurrentHookOnGage[nTurnOfPlayer]);
                    nBallXonCrash[0] = nBallXonCrashArray[0][nStep] - 20 * (nRealDirection + nCurrentHookOnGage[nTurnOfPlayer]);

                } else {
                    nBallXonCrash[2] = -50;
                    nBallXonCrash[1] = -50;
                    nBallXonCrash[0] = -50;
                }
                break;
            case 1:
                // These x values are the centre of the ball.
                bufferedGraphics.drawImage(imgBall[0], nBallXonCrash[0], 46, Graphics.TOP | Graphics.HCENTER);
                break;
            case 2:
                bufferedGraphics.drawImage(imgBall[1], nBallXonCrash[1], 36, Graphics.TOP | Graphics.HCENTER);
                break;
            case 3:
                bufferedGraphics.drawImage(imgBall[2], nBallXonCrash[2], 28, Graphics.TOP | Graphics.HCENTER);
                // Flipped once per ball before the pin choice, so the attackPin methods see the
                // flipped value.
                isFirstShot = !isFirstShot;
                if((nRollingBallXonLane >= 50) && (nRollingBallXonLane <= 73)) {


                    // Only a ball on the lane knocks pins. Zero hook selects the straight patterns
                    // whatever the direction. Otherwise direction plus hook picks straight at 0,
                    // the -1 or +1 tables, or the strong tables beyond them; direction 2 with hook
                    // -1 gives 1, the right table.
                    if(nCurrentHookOnGage[nTurnOfPlayer] == 0) {
                        attackPin_0();
                    } else if((nRealDirection + nCurrentHookOnGage[nTurnOfPlayer]) == 0) {
                        attackPin_0();
                    } else if((nRealDirection + nCurrentHookOnGage[nTurnOfPlayer]) == -1) {
                        attackPin_L1();
                    } else if((nRealDirection + nCurrentHookOnGage[nTurnOfPlayer]) == 1) {
                        attackPin_R1();
                    } else {
                        attackPin_2(nRealDirection + nCurrentHookOnGage[nTurnOfPlayer]);
                    }
                }
                break;

            case 4:
                attackPinFinish();
                break;

            case 5:
                nCrashStep = -1; //because we will increase it..			
                SLEEP_TIME = 100;
                nCurrentScene = SCENE_GAME_SCORE_P;

                // wait stays until run draws the score screen, which adds OK and QUIT.
                this.addCommand(cmd_wait);
                //************************************
                // Is Clear??
                //************************************
                int sum = 0;
                for(int i = 0; i < 10; i++) {
                    sum += nPinStatus[i];
                }
                if(sum == 0) isClear = true;
                else		 isClear = false;

                break;
        }
        nCrashStep++;
        nSndStrike = 1;

    }

    //=============== Draw Temp Score Board ===============
    private void drawTemporaryBoard() {

        // One player gets a single board at y 80. Two players get both boards, player one's at y
        // 25 and player two's at y 80, with label images that are loaded and released on each
        // tick.
        if(nTheNumberOfPlayers == 1) drawBoard(3, 80, nTurnOfPlayer);
        else //draw two boards....
        {
            if(imgTextPlayer[0] == null) load(imgTextPlayer, "textp");
            bufferedGraphics.drawImage(imgTextPlayer[0], 3, 16, Graphics.TOP | Graphics.LEFT);
            bufferedGraphics.drawImage(imgTextPlayer[1], 3, 71, Graphics.TOP | Graphics.LEFT);

            clear(imgTextPlayer);

            drawBoard(3, 25, 0);
            drawBoard(3, 80, 1);
        }
    }

    //******************** Quit confirmation ************************
    private void drawSure() {
        // Only the image for the current answer is loaded. It is drawn over whatever the buffer
        // held from the scene the prompt interrupted.
        if(yesno == true && imgSureYes == null) imgSureYes = load("sureYes");		// Image -Yes

        if(yesno == false && imgSureNo == null) imgSureNo = load("sureNo");			// Image -No

        bufferedGraphics.drawImage((yesno ? imgSureYes : imgSureNo), 3, (nTheNumberOfPlayers == 1 ? 90 : 88), Graphics.TOP | Graphics.LEFT);
    }

    //******************** Score Board (animation)************************
    /**
     * Draw Score board.
     */
    private void drawScore() {

        // Crash images are released on entering the score screen; rolling preloads them again for
        // the next ball.
        imgCrashBack = null;
        clear(imgPin);
        clear(imgBall);

        bufferedGraphics.drawImage(imgFloorWhole, 0, 0, TOPLEFT);

        nAnimationToggle = -1 * (nAnimationToggle - 1);

        // The strike image shows on every other tick, flashing while the score screen waits for a
        // key.
        if(isStrike && nAnimationToggle == 0) {

            if(nTheNumberOfPlayers == 1) {
                if(imgStrike == null) imgStrike = load("strike");				//Image - Strike

                bufferedGraphics.drawImage(imgStrike, 10, 52, Graphics.TOP | Graphics.LEFT);
                imgStrike = null;
            } else {
                if(imgStrike_s == null) imgStrike_s = load("strike_s");

                bufferedGraphics.drawImage(imgStrike_s, 36, 15, Graphics.TOP | Graphics.LEFT);
                imgStrike_s = null;
            }
            if(nSndStrike > 0) {
                nSndStrike = 0;
            }
        }

        if(imgGageHook[0] == null) load(imgGageHook, "hook");
        switch(nCurrentPlayer[nTurnOfPlayer]) {
            case 0:
                // A cleared rack shows the two-frame animation; otherwise the still image is
                // drawn.
                if(isClear) {
                    if(imgBoyAnimation[0] == null) load(imgBoyAnimation, "cboy");	// Image - SelectPlayer Boy
                    bufferedGraphics.drawImage(imgBoyAnimation[nAnimationToggle], 1, 1, Graphics.TOP | Graphics.LEFT);
                } else {
                    if(nTempGain == 0) {
                        if(imgBoy == null) imgBoy = load("cboy");
                        bufferedGraphics.drawImage(imgBoy, 1, 1, Graphics.TOP | Graphics.LEFT);		// Image - Player Boy
                    } else {
                        if(imgBoy == null) imgBoy = load("cboy");
                        bufferedGraphics.drawImage(imgBoy, 1, 1, Graphics.TOP | Graphics.LEFT);		// Image - Player Boy
                    }
                }
                bufferedGraphics.drawImage(imgGageHook[0], 89, 4, Graphics.TOP | Graphics.LEFT);
                break;
            case 1:
                if(isClear) {
                    if(imgGirlAnimation[0] == null) load(imgGirlAnimation, "cgirl");// Image - SelectPlayer Girl
                    bufferedGraphics.drawImage(imgGirlAnimation[nAnimationToggle], 1, 1, Graphics.TOP | Graphics.LEFT);
                } else {
                    if(nTempGain == 0) {
                        if(imgGirl == null) imgGirl = load("cgirl");
                        bufferedGraphics.drawImage(imgGirl, 1, 1, Graphics.TOP | Graphics.LEFT);	// Image - Player Girl
                    } else {
                        if(imgGirl == null) imgGirl = load("cgirl");
                        bufferedGraphics.drawImage(imgGirl, 1, 1, Graphics.TOP | Graphics.LEFT);	// Image - Player Girl
                    }
                }
                bufferedGraphics.drawImage(imgGageHook[1], 92, 4, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                if(isClear) {
                    if(imgGuyAnimation[0] == null) load(imgGuyAnimation, "cguy");	// Image - SelectPlayer Guy
                    bufferedGraphics.drawImage(imgGuyAnimation[nAnimationToggle], 1, 1, Graphics.TOP | Graphics.LEFT);
                } else {
                    if(nTempGain == 0) {
                        if(imgGuy == null) imgGuy = load("cguy");
                        bufferedGraphics.drawImage(imgGuy, 1, 1, Graphics.TOP | Graphics.LEFT);		// Image - Player Guy
                    } else {
                        if(imgGuy == null) imgGuy = load("cguy");
                        bufferedGraphics.drawImage(imgGuy, 1, 1, Graphics.TOP | Graphics.LEFT);	// Image - Player Guy
                    }
                }
                bufferedGraphics.drawImage(imgGageHook[2], 89, 10, Graphics.TOP | Graphics.LEFT);
                break;
        }

        if(imgPinSmall == null) imgPinSmall = load("pinsmall");
        for(int i = 9; i > -1; i--) {
            if(nPinStatus[i] == 1) {
                bufferedGraphics.drawImage(imgPinSmall, nPinPosition[0][i] - 3, nPinPosition[1][i], Graphics.TOP | Graphics.LEFT);
            }
        }

        // In two-player games the current player's board is on top at y 33, with the other
        // player's below at y 88 under a mask image.
        if(nTheNumberOfPlayers == 1) drawBoard(3, 80, nTurnOfPlayer);
        else //draw two boards....
        {
            if(imgTextPlayer[0] == null) load(imgTextPlayer, "textp");
            bufferedGraphics.drawImage(imgTextPlayer[nTurnOfPlayer], 3, 24, Graphics.TOP | Graphics.LEFT);
            bufferedGraphics.drawImage(imgTextPlayer[(-nTurnOfPlayer) + 1], 3, 79, Graphics.TOP | Graphics.LEFT);

            clear(imgTextPlayer);

            drawBoard(3, 33, nTurnOfPlayer);
            drawBoard(3, 88, (-nTurnOfPlayer) + 1);

            if(imgBoardMask == null) imgBoardMask = load("boardmask");
            bufferedGraphics.drawImage(imgBoardMask, 3, 88, Graphics.TOP | Graphics.LEFT);
        }
    }

    //=============================  Board ====================================
    private void drawBoard(int x, int y, int player) {

        int nFrameScore = 0;

        if(imgBoard == null) imgBoard = load("board");
        bufferedGraphics.drawImage(imgBoard, x, y, Graphics.TOP | Graphics.LEFT);


        // Frames 0 to 7 can look two frames ahead. Each frame's total is the previous total plus
        // its pins and bonus, and the loop stops at the first frame whose previous total or own
        // total is still -1.
        for(int i = 0; i < 8; i++) {
            if(i != 0) {
                if(nPoint_player[player][i - 1] == -1) {
                    break;
                }
                nFrameScore = nPoint_player[player][i - 1];
            } else nFrameScore = 0;

            // Strike: 10 plus the next two balls. If the next frame is also a strike, its second
            // slot is the 0 filler, so the bonus takes frame i + 2's first ball instead: strike,
            // strike, 7 adds 27 to the previous total.
            if(nPinGain_player[player][i][0] == 10) {
                nPinGain_player[player][i][1] = 0;

                if(nPinGain_player[player][i + 1][0] == 10) {
                    if(nPinGain_player[player][i + 2][0] != -1) {
                        nPoint_player[player][i] =	nFrameScore + nPinGain_player[player][i][0] + nPinGain_player[player][i][1] + nPinGain_player[player][i + 1][0] + nPinGain_player[player][i + 2][0];
                    }
                } else {
                    // A strike followed by a non-strike frame needs both balls of that frame: a
                    // strike, then 3 and 4, adds 17.
                    if(nPinGain_player[player][i + 1][0] != -1 && nPinGain_player[player][i + 1][1] != -1) {
                        nPoint_player[player][i] =	nFrameScore + nPinGain_player[player][i][0] + nPinGain_player[player][i][1] + nPinGain_player[player][i + 1][0] + nPinGain_player[player][i + 1][1];
                    }
                }
            } else if(nPinGain_player[player][i][0] + nPinGain_player[player][i][1] == 10) {
                // Spare: 10 plus the next frame's first ball; 6 and 4, then 5, adds 15.
                if(nPinGain_player[player][i + 1][0] != -1) {
                    nPoint_player[player][i] =	nFrameScore + nPinGain_player[player][i][0] + nPinGain_player[player][i][1] + nPinGain_player[player][i + 1][0];
                }
            } else if(nPinGain_player[player][i][0] != -1 && nPinGain_player[player][i][1] != -1) {
                // Open frame: its two balls, once both have been rolled.
                nPoint_player[player][i] = nFrameScore + nPinGain_player[player][i][0] + nPinGain_player[player][i][1];
            }
            if(nPoint_player[player][i] == -1) {
                break;
            }
        }

        // Frame 8 takes its bonus from the tenth frame, whose balls sit in consecutive slots with
        // no 0 filler: a strike in frame 8 followed by 10 and 10 in the tenth adds 30.
        if(nPoint_player[player][7] != -1) {
            if(nPinGain_player[player][8][0] == 10) {
                if(nPinGain_player[player][9][0] != -1 && nPinGain_player[player][9][1] != -1) {
                    nPoint_player[player][8] = nPoint_player[player][7] + 10 + nPinGain_player[player][9][0] + nPinGain_player[player][9][1];
                }
            } else if(nPinGain_player[player][8][0] + nPinGain_player[player][8][1] == 10) {
                if(nPinGain_player[player][9][0] != -1) {
                    nPoint_player[player][8] = nPoint_player[player][7] + 10 + nPinGain_player[player][9][0];
                }
            } else if(nPinGain_player[player][8][0] != -1 && nPinGain_player[player][8][1] != -1) {
                nPoint_player[player][8] = nPoint_player[player][7] + nPinGain_player[player][8][0] + nPinGain_player[player][8][1];
            }

            // Tenth frame: if its first two balls make a strike or a spare, the total needs the
            // third ball; under 10, the two balls are the whole frame. 7, 3 then 5 adds 15.
            if(nPoint_player[player][8] != -1 && nPinGain_player[player][9][0] != -1 && nPinGain_player[player][9][1] != -1) {

                if((nPinGain_player[player][9][0] + nPinGain_player[player][9][1]) >= 10) {
                    if(nPinGain_player[player][9][2] != -1) {
                        nPoint_player[player][9] = nPoint_player[player][8] + nPinGain_player[player][9][0] + nPinGain_player[player][9][1] + nPinGain_player[player][9][2];
                    }
                } else {
                    nPoint_player[player][9] = nPoint_player[player][8] + nPinGain_player[player][9][0] + nPinGain_player[player][9][1];
                }
            }
        }

        // Digit images 0 to 9, indexed by the value being drawn.
        if(imgScore[0] == null) load(imgScore, "score/");


        //draw pin numbers
        for(int i = 0; i < 9; i++) {
            // Boxes run in two rows of five, 20 px apart, with the fifth column shifted a further
            // 10 px. On the board at (3, 80), frame index 6 is at (28, 104).
            nPointX = 8 + (20 * (i % 5) + x - 3);
            if(i % 5 == 4) nPointX = nPointX + 10;
            nPointY = 104 + (19 * (i / 5) + y - 99);

            //strike...
            if(nPinGain_player[player][i][0] == 10) {
                // Marks are drawn 8 px right and 2 px up from the first-ball digit; a spare or a
                // miss shows the first ball's count before the mark.
                if(imgScoreStrike == null) imgScoreStrike = load("score/st");
                bufferedGraphics.drawImage(imgScoreStrike, nPointX + 8, nPointY - 2, Graphics.TOP | Graphics.LEFT);
                //spare...
            } else if(nPinGain_player[player][i][0] + nPinGain_player[player][i][1] == 10) {
                bufferedGraphics.drawImage(imgScore[nPinGain_player[player][i][0]], nPointX, nPointY, Graphics.TOP | Graphics.LEFT);

                if(imgScoreSpare == null) imgScoreSpare = load("score/sp");
                bufferedGraphics.drawImage(imgScoreSpare, nPointX + 8, nPointY - 2, Graphics.TOP | Graphics.LEFT);
                //miss...
            } else if(nPinGain_player[player][i][1] == 0) {
                bufferedGraphics.drawImage(imgScore[nPinGain_player[player][i][0]], nPointX, nPointY, Graphics.TOP | Graphics.LEFT);

                if(imgScoreMiss == null) imgScoreMiss = load("score/m");
                bufferedGraphics.drawImage(imgScoreMiss, nPointX + 8, nPointY - 2, Graphics.TOP | Graphics.LEFT);
                //normally
            } else if(nPinGain_player[player][i][0] == -1) break;
            else {
                // While the second ball is still -1, only the first digit appears.
                if(nPinGain_player[player][i][1] != -1) {
                    bufferedGraphics.drawImage(imgScore[nPinGain_player[player][i][0]], nPointX, nPointY, Graphics.TOP | Graphics.LEFT);
                    bufferedGraphics.drawImage(imgScore[nPinGain_player[player][i][1]], nPointX + 10, nPointY, Graphics.TOP | Graphics.LEFT);
                } else
                    bufferedGraphics.drawImage(imgScore[nPinGain_player[player][i][0]], nPointX, nPointY, Graphics.TOP | Graphics.LEFT);
            }
        }

        //draw 10th pin number
        //strike...
        if(nPinGain_player[player][9][0] == 10) {
            // Tenth-frame marks and digits use fixed slots 10 px apart, with each mark 2 px left
            // of and above its matching digit.
            if(imgScoreStrike == null) imgScoreStrike = load("score/st");
            bufferedGraphics.drawImage(imgScoreStrike, x + 83, y + 22, Graphics.TOP | Graphics.LEFT);

            //consecutive strikes
            if(nPinGain_player[player][9][1] == 10) {
                bufferedGraphics.drawImage(imgScoreStrike, x + 93, y + 22, Graphics.TOP | Graphics.LEFT);
                //finish
                if(nPinGain_player[player][9][2] == 10) {
                    bufferedGraphics.drawImage(imgScoreStrike, x + 103, y + 22, Graphics.TOP | Graphics.LEFT);
                    // after two strikes the third ball meets a full rack: a strike or a number
                } else {
                    if(nPinGain_player[player][9][2] != -1) bufferedGraphics.drawImage(imgScore[nPinGain_player[player][9][2]], x + 105, y + 24, Graphics.TOP | Graphics.LEFT);
                }
            }
            //one strike
            else if(nPinGain_player[player][9][1] != -1) {
                bufferedGraphics.drawImage(imgScore[nPinGain_player[player][9][1]], x + 95, y + 24, Graphics.TOP | Graphics.LEFT);
                //spare
                if(nPinGain_player[player][9][1] + nPinGain_player[player][9][2] == 10) {
                    // After a first-ball strike, the second and third balls form a spare when they
                    // total 10.
                    if(imgScoreSpare == null) imgScoreSpare = load("score/sp");
                    bufferedGraphics.drawImage(imgScoreSpare, x + 103, y + 22, Graphics.TOP | Graphics.LEFT);
                    //miss
                } else {
                    if(nPinGain_player[player][9][2] != -1) bufferedGraphics.drawImage(imgScore[nPinGain_player[player][9][2]], x + 105, y + 24, Graphics.TOP | Graphics.LEFT);
                }
            }

        }
        //frist >> no strike
        else if(nPinGain_player[player][9][0] != -1) {
            bufferedGraphics.drawImage(imgScore[nPinGain_player[player][9][0]], x + 85, y + 24, Graphics.TOP | Graphics.LEFT);
            //if two pins down
            if(nPinGain_player[player][9][0] + nPinGain_player[player][9][1] == 10) {
                if(imgScoreSpare == null) imgScoreSpare = load("score/sp");
                bufferedGraphics.drawImage(imgScoreSpare, x + 93, y + 22, Graphics.TOP | Graphics.LEFT);

                if(nPinGain_player[player][9][2] == 10) {
                    if(imgScoreStrike == null) imgScoreStrike = load("score/st");
                    bufferedGraphics.drawImage(imgScoreStrike, x + 103, y + 22, Graphics.TOP | Graphics.LEFT); // strike
                } else if(nPinGain_player[player][9][2] != -1) bufferedGraphics.drawImage(imgScore[nPinGain_player[player][9][2]], x + 105, y + 24, Graphics.TOP | Graphics.LEFT);
            } else if(nPinGain_player[player][9][1] != -1) {
                bufferedGraphics.drawImage(imgScore[nPinGain_player[player][9][1]], x + 95, y + 24, Graphics.TOP | Graphics.LEFT);
            }
        }

        //draw frame scores
        for(int i = 0; i < 10; i++) {
            // Totals are drawn for the frames that have one, stopping at the first -1.
            if(nPoint_player[player][i] == -1) break;

            nTempScore = nPoint_player[player][i];

            // Each total goes in the lower part of its box, 11 px right of and 9 px below the pin
            // digits, rightmost digit first.
            nPointX = 19 + (20 * (i % 5) + x - 3);
            if(i % 5 == 4) nPointX = nPointX + 10;
            nPointY = 113 + (19 * (i / 5) + y - 99);

            // Draws up to three digits right to left, 6 px apart, and stops when nothing is left.
            // 105 draws 5, 0, 1, and a total of 0 draws one 0.
            int ndegree = 0;
            while(ndegree < 3) {
                if(ndegree > 0 && nTempScore == 0) break;
                bufferedGraphics.drawImage(imgScore[nTempScore % 10], nPointX, nPointY, Graphics.TOP | Graphics.LEFT);

                nTempScore = nTempScore / 10;
                nPointX -= 6;
                ndegree++;
            }
        }
    }


    /********************* LOGIC *******************/

    // pin index 0..9 is pin number 1..10

    // combined direction 0
    private void attackPin_0() {

        int[] nCase;

        // The lane x splits into seven bands that pick straight patterns 0 to 6: below 52, 52 to
        // 55, 56 to 58, 59 to 62, 63 to 65, 66 to 69, and 70 or more.
        if(nRollingBallXonLane < 52) nCase = CPattern.nStraight[0];
        else if(nRollingBallXonLane < 56) nCase = CPattern.nStraight[1];
        else if(nRollingBallXonLane < 59) nCase = CPattern.nStraight[2];
        else if(nRollingBallXonLane < 63) {
            nCase = CPattern.nStraight[3];
            // The 59 to 62 band chooses at random. When isFirstShot is true, pattern 14 is taken
            // if pin index 6 or 9 still stands, and otherwise there is one chance in three of
            // pattern 3. When it is false, rand(-2, 7) gives pattern 3 for -2 to 0 (three in ten)
            // and pattern 6 + n, 7 to 13, for n from 1 to 7.
            if(isFirstShot) {
                if(nPinStatus[6] == 1 || nPinStatus[9] == 1) nCase = CPattern.nStraight[14];
                else							   nCase = (rand(0, 2) == 0) ? CPattern.nStraight[3] : CPattern.nStraight[14];
            } else {
                int ndegree = rand(-2, 7);
                if(ndegree <= 0) nCase = CPattern.nStraight[3];
                else	nCase = CPattern.nStraight[6 + ndegree];
            }

        } else if(nRollingBallXonLane < 66) nCase = CPattern.nStraight[4];
        else if(nRollingBallXonLane < 70) nCase = CPattern.nStraight[5];
        else nCase = CPattern.nStraight[6];

        // Pins already down stay down, and each other pin takes the pattern's status for its
        // index, which drawCrash then shows and attackPinFinish counts.
        for(int i = 0; i < 10; i++) {
            if(nPinStatus[i] != 0) nPinStatus[i] = nCase[i];
        }
    }

    // combined direction -1
    private void attackPin_L1() {
        int[] nCase;

        if(nRollingBallXonLane < 52) nCase = CPattern.nTurnLeft1[0];
        else if(nRollingBallXonLane < 56) nCase = CPattern.nTurnLeft1[1];
        else if(nRollingBallXonLane < 59) nCase = CPattern.nTurnLeft1[2];
        else if(nRollingBallXonLane < 63) nCase = CPattern.nTurnLeft1[3];
        else if(nRollingBallXonLane < 66) {
            nCase = CPattern.nTurnLeft1[4];
            // The 63 to 65 band is random. With isFirstShot true, it takes pattern 9 if pin index
            // 9 is down, and otherwise one chance in three of pattern 4; with it false, rand(-1,
            // 2) gives pattern 4 for -1 or 0 and patterns 7 or 8 for 1 or 2.
            if(isFirstShot) {
                if(nPinStatus[9] == 0) nCase = CPattern.nTurnLeft1[9];
                else nCase = (rand(0, 2) == 0) ? CPattern.nTurnLeft1[4] : CPattern.nTurnLeft1[9];
            } else {
                int ndegree = rand(-1, 2);
                if(ndegree <= 0) nCase = CPattern.nTurnLeft1[4];

                else	nCase = CPattern.nTurnLeft1[6 + ndegree];
            }
        } else if(nRollingBallXonLane < 70) nCase = CPattern.nTurnLeft1[5];
        else nCase = CPattern.nTurnLeft1[6];

        for(int i = 0; i < 10; i++) {
            if(nPinStatus[i] != 0) nPinStatus[i] = nCase[i];
        }
    }

    // combined direction +1
    private void attackPin_R1() {
        int[] nCase;

        if(nRollingBallXonLane < 52) nCase = CPattern.nTurnRight1[0];
        else if(nRollingBallXonLane < 56) nCase = CPattern.nTurnRight1[1];
        else if(nRollingBallXonLane < 59) {
            nCase = CPattern.nTurnRight1[2];
            // The 56 to 58 band mirrors the left table: pin index 6 down gives pattern 9, and the
            // other branch picks pattern 2, 7 or 8.
            if(isFirstShot) {
                if(nPinStatus[6] == 0) nCase = CPattern.nTurnRight1[9];
                else nCase = (rand(0, 2) == 0) ? CPattern.nTurnRight1[2] : CPattern.nTurnRight1[9];
            } else {
                int ndegree = rand(-1, 2);
                if(ndegree <= 0) nCase = CPattern.nTurnRight1[2];
                else	nCase = CPattern.nTurnRight1[6 + ndegree];
            }
        } else if(nRollingBallXonLane < 63) nCase = CPattern.nTurnRight1[3];
        else if(nRollingBallXonLane < 66) nCase = CPattern.nTurnRight1[4];
        else if(nRollingBallXonLane < 70) nCase = CPattern.nTurnRight1[5];
        else nCase = CPattern.nTurnRight1[6];

        for(int i = 0; i < 10; i++) {
            if(nPinStatus[i] != 0) nPinStatus[i] = nCase[i];
        }
    }

    // combined direction beyond -1 or +1
    private void attackPin_2(int nDirection) {

        // Direction beyond one step either way uses the strong table for that side, with right for
        // positive, over the same seven lane bands and with no random choice.
        int nWho = (nDirection > 0) ? 1 : 0;//right==1, left==0
        int[] nCase;

        if(nRollingBallXonLane < 52) nCase = CPattern.nTurnStrongly[nWho][0];
        else if(nRollingBallXonLane < 56) nCase = CPattern.nTurnStrongly[nWho][1];
        else if(nRollingBallXonLane < 59) nCase = CPattern.nTurnStrongly[nWho][2];
        else if(nRollingBallXonLane < 63) nCase = CPattern.nTurnStrongly[nWho][3];
        else if(nRollingBallXonLane < 66) nCase = CPattern.nTurnStrongly[nWho][4];
        else if(nRollingBallXonLane < 70) nCase = CPattern.nTurnStrongly[nWho][5];
        else nCase = CPattern.nTurnStrongly[nWho][6];

        for(int i = 0; i < 10; i++) {
            if(nPinStatus[i] != 0) nPinStatus[i] = nCase[i];
        }
    }


    //=================  Attack Finish ===============
    private void attackPinFinish() {

        //check the number of pin...

        nTempGain = 0;
        // One roll more for this player; a strike in frames 1 to 9 adds a second count below.
        nTimeOfRolling_player[nTurnOfPlayer]++;

        // Pins that fell on this ball become 0 and are counted, so nTempGain holds only this
        // ball's pins.
        for(int i = 0; i < 10; i++) {
            if(nPinStatus[i] == 3 || nPinStatus[i] == 6) {		//폐전되거나 사라진 핀들의 처리

                nPinStatus[i] = 0;
                nTempGain++;
            }
        }

        // Rolls map to slots as frame (n - 1) / 2 and ball (n - 1) % 2: roll 7 is frame index 3,
        // ball 0, and rolls 19 and 20 are the tenth frame's first two balls. Roll 21, the tenth
        // frame's third ball, has its own slot.
        if(nTimeOfRolling_player[nTurnOfPlayer] == 21)	//third roll of the 10th frame
            nPinGain_player[nTurnOfPlayer][9][2] = nTempGain;
        else
        //calculate the number of pin...
            nPinGain_player[nTurnOfPlayer][(nTimeOfRolling_player[nTurnOfPlayer] - 1) / 2][(nTimeOfRolling_player[nTurnOfPlayer] - 1) % 2] = nTempGain;
        //strike OR spare..

        isStrike = false;

        // Ten pins in one ball sets isFirstShot back to true, so the score screen refills the
        // rack.
        if(nTempGain == 10) {
            isFirstShot = true;

            // The tenth frame skips no slot. Roll 19 is a strike on its own; rolls 20 and 21 are
            // strikes when the roll before them also took 10 pins, and roll 21 after a spare.
            switch(nTimeOfRolling_player[nTurnOfPlayer]) {
                case 19:
                    isStrike = true;
                    break;
                // Roll 21 has no break, so after its spare check it also runs roll 20's check,
                // against roll 20's count.
                case 21:
                    if(nPinGain_player[nTurnOfPlayer][9][0] != 10 && nPinGain_player[nTurnOfPlayer][9][0] + nPinGain_player[nTurnOfPlayer][9][1] == 10) {
                        isStrike = true;
                    }
                case 20:
                    if(nPinGain_player[nTurnOfPlayer][(nTimeOfRolling_player[nTurnOfPlayer] - 2) / 2][(nTimeOfRolling_player[nTurnOfPlayer] - 2) % 2] == 10) {
                        isStrike = true;
                    }
                    break;
                default:	//from 1st to 9th
                    // An odd roll count is a frame's first ball. The frame's second slot gets 0
                    // and the count skips it, so a strike on roll 5 fills frame index 2 with 10
                    // and 0 and leaves the count at 6.
                    if((nTimeOfRolling_player[nTurnOfPlayer] - 1) % 2 == 0) {//first roll of the frame
                        nPinGain_player[nTurnOfPlayer][nTimeOfRolling_player[nTurnOfPlayer] / 2][nTimeOfRolling_player[nTurnOfPlayer] % 2] = 0;
                        nTimeOfRolling_player[nTurnOfPlayer]++;
                        isStrike = true;
                    }
                    break;
            }

            callVibration(SLEEP_TIME + 10);
            // The next crash tick, step 5, comes 1.5 s later, so a ten-pin result stays on screen
            // longer; step 5 sets the delay back to 100.
            SLEEP_TIME = 1500;


        } else if(nTempGain != 0) {
            callVibration(SLEEP_TIME + 10);

        }
    }


    //*****************Scence DRAW - Game***********************
    //************* DRAW ENDING BOARD **************************
    private void drawEnding() {

        // A single player sees their character, animated when the total is above 200, and the
        // total drawn from x 79 leftward.
        if(nTheNumberOfPlayers == 1) {	//for 1P

            switch(nCurrentPlayer[0]) {
                case 0:
                    if(imgBoy == null) imgBoy = load("cboy");
                    if(nPoint_player[nTurnOfPlayer][9] > 200) {
                        nAnimationToggle = -1 * (nAnimationToggle - 1);
                        if(imgBoyAnimation[0] == null) load(imgBoyAnimation, "cboy");	// Image - SelectPlayer Boy
                        bufferedGraphics.drawImage(imgBoyAnimation[nAnimationToggle], 1, 1, Graphics.TOP | Graphics.LEFT);
                    } else if(nPoint_player[nTurnOfPlayer][9] > 100)
                        bufferedGraphics.drawImage(imgBoy, 1, 1, Graphics.TOP | Graphics.LEFT);		// Image - Player Boy
                    else
                        bufferedGraphics.drawImage(imgBoy, 1, 1, Graphics.TOP | Graphics.LEFT);

                    break;
                case 1:
                    if(imgGirl == null) imgGirl = load("cgirl");
                    if(nPoint_player[nTurnOfPlayer][9] > 200) {
                        nAnimationToggle = -1 * (nAnimationToggle - 1);
                        if(imgGirlAnimation[0] == null) load(imgGirlAnimation, "cgirl");// Image - SelectPlayer Girl
                        bufferedGraphics.drawImage(imgGirlAnimation[nAnimationToggle], 1, 1, Graphics.TOP | Graphics.LEFT);
                    } else if(nPoint_player[nTurnOfPlayer][9] > 100) {
                        bufferedGraphics.drawImage(imgGirl, 1, 1, Graphics.TOP | Graphics.LEFT);
                    } else {
                        bufferedGraphics.drawImage(imgGirl, 1, 1, Graphics.TOP | Graphics.LEFT);	// Image - Player Girl
                    }
                    break;
                case 2:
                    if(imgGuy == null) imgGuy = load("cguy");
                    if(nPoint_player[nTurnOfPlayer][9] > 200) {
                        nAnimationToggle = -1 * (nAnimationToggle - 1);
                        if(imgGuyAnimation[0] == null) load(imgGuyAnimation, "cguy");	// Image - SelectPlayer Guy
                        bufferedGraphics.drawImage(imgGuyAnimation[nAnimationToggle], 1, 1, Graphics.TOP | Graphics.LEFT);
                    } else if(nPoint_player[nTurnOfPlayer][9] > 100)
                        bufferedGraphics.drawImage(imgGuy, 1, 1, Graphics.TOP | Graphics.LEFT);		// Image - Player Guy
                    else
                        bufferedGraphics.drawImage(imgGuy, 1, 1, Graphics.TOP | Graphics.LEFT);	// Image - Player Guy
                    break;

            }

            if(imgTotal == null) imgTotal = load("total");								//Image - Total Score
            bufferedGraphics.drawImage(imgTotal, 19, 48, Graphics.TOP | Graphics.LEFT);

            nTempScore = nPoint_player[nTurnOfPlayer][9];

            if(imgScore[0] == null) load(imgScore, "score/");								//Scores
            int ndegree = 0;
            while(ndegree < 3) {
                // Same right-to-left digit drawing as drawBoard, 7 px apart; a total of 0 draws
                // one 0.
                if(ndegree > 0 && nTempScore == 0) break;
                bufferedGraphics.drawImage(imgScore[nTempScore % 10], 79 - (ndegree * 7), 56, Graphics.TOP | Graphics.LEFT);
                nTempScore = nTempScore / 10;
                ndegree++;
            }


        } else {
            // Two players get the versus screen with both characters animated. The loser is then
            // redrawn with a still image, and win and lose labels go over each side; a tie draws
            // neither label and leaves both characters animated.
            drawVersus();
            imgVersus = null;
            clear(imgBoyAnimation);
            clear(imgGirlAnimation);
            clear(imgGuyAnimation);


            if(nPoint_player[0][9] < nPoint_player[1][9]) {

                switch(nCurrentPlayer[0]) {
                    case 0:
                        if(imgBoy == null) imgBoy = load("cboy");
                        bufferedGraphics.drawImage(imgBoy, 9, 47, Graphics.TOP | Graphics.LEFT);		// Image - Player Boy
                        break;
                    case 1:
                        if(imgGirl == null) imgGirl = load("cgirl");
                        bufferedGraphics.drawImage(imgGirl, 9, 47, Graphics.TOP | Graphics.LEFT);	// Image - Player Girl
                        break;
                    case 2:
                        if(imgGuy == null) imgGuy = load("cguy");
                        bufferedGraphics.drawImage(imgGuy, 9, 47, Graphics.TOP | Graphics.LEFT);	// Image - Player Guy
                        break;
                }
                if(imgTextWin == null) imgTextWin = load("rwin");
                if(imgTextLose == null) imgTextLose = load("rlose");
                bufferedGraphics.drawImage(imgTextLose, 26, 44, Graphics.BOTTOM | Graphics.HCENTER);
                bufferedGraphics.drawImage(imgTextWin, 92, 44, Graphics.BOTTOM | Graphics.HCENTER);

            } else if(nPoint_player[0][9] > nPoint_player[1][9]) {

                switch(nCurrentPlayer[1]) {
                    case 0:
                        if(imgBoy == null) imgBoy = load("cboy");
                        bufferedGraphics.drawImage(imgBoy, 75, 47, Graphics.TOP | Graphics.LEFT);		// Image - Player Boy
                        break;
                    case 1:
                        if(imgGirl == null) imgGirl = load("cgirl");
                        bufferedGraphics.drawImage(imgGirl, 75, 47, Graphics.TOP | Graphics.LEFT);	// Image - Player Girl
                        break;
                    case 2:
                        if(imgGuy == null) imgGuy = load("cguy");
                        bufferedGraphics.drawImage(imgGuy, 75, 47, Graphics.TOP | Graphics.LEFT);	// Image - Player Guy
                        break;
                }
                if(imgTextWin == null) imgTextWin = load("rwin");
                if(imgTextLose == null) imgTextLose = load("rlose");
                bufferedGraphics.drawImage(imgTextWin, 26, 44, Graphics.BOTTOM | Graphics.HCENTER);
                bufferedGraphics.drawImage(imgTextLose, 92, 44, Graphics.BOTTOM | Graphics.HCENTER);
            }

            // The character and label images are released here and loaded again on the next 300 ms
            // tick.
            imgBoy = null;
            imgGirl = null;
            imgGuy = null;
            imgTextWin = null;
            imgTextLose = null;

            if(imgScore[0] == null) load(imgScore, "score/");

            if(imgScoreBox == null) imgScoreBox = load("rscore");

            // Each player's total goes in a box, the two boxes 66 px apart, with digits 5 px apart
            // from x 31 leftward.
            for(int j = 0; j < 2; j++) {
                bufferedGraphics.drawImage(imgScoreBox, 14 + (66 * j), 86, Graphics.TOP | Graphics.LEFT);


                nTempScore = nPoint_player[j][9];
                int ndegree = 0;
                while(ndegree < 3) {
                    if(ndegree > 0 && nTempScore == 0) break;

                    bufferedGraphics.drawImage(imgScore[nTempScore % 10], 31 - (ndegree * 5) + (j * 66), 90, Graphics.TOP | Graphics.LEFT);

                    nTempScore = nTempScore / 10;
                    ndegree++;
                }
            }
        }
    }


    /**
     * Change Clip.
     * @param x,y,width,height
     */
    private void changeClip(int x, int y, int width, int height) {
        // Only records the clip. paint applies it on the next repaint, and the clip of
        // bufferedGraphics is left as it is.
        clipx = x;
        clipy = y;
        clipw = width;
        cliph = height;
    }


    //*****************LOGIC POWER*************************8
    private int convertPositionToRealPower(int nPositionOfPower) {
        // Looks up the marker's y in nPowerEachIndex. Every y in nActorPower appears there; any
        // other value falls back to 10.
        for(int i = 0; i < nPowerEachIndex.length; i++) {
            if(nPositionOfPower == nPowerEachIndex[i])
                return 100 - i * 15;
        }
        return 10;
    }


}
