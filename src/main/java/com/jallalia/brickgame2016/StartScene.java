/*
 * Builds and drives the game's menu screens: a main menu, a game-mode picker and a puzzle-level
 * grid. Each screen lives on its own full-screen transparent rectangle on the shared main scene.
 * Textures are loaded in onDoBackGround and the sprites are built in onComplelted. Screens switch
 * by sliding one rectangle out and, in its finish callback, sliding the next one in. The
 * isClickButton flag blocks further transition clicks until the incoming slide finishes. Button
 * sprites report back through the IButtonSprite and IButtonAnimatedSprite callbacks, which pick
 * the action by comparing the sprite reference with the stored fields.
 */
package com.jallalia.brickgame2016;

import android.app.AlertDialog;
import android.content.DialogInterface;

import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.jallalia.base.BaseAnimatedSprite;
import com.jallalia.base.BaseItemLevel;
import com.jallalia.base.BaseSprite;
import com.jallalia.database.DataItemLevel;
import com.jallalia.database.Database;
import com.jallalia.database.SaveGame;
import com.jallalia.myinterface.IButtonAnimatedSprite;
import com.jallalia.myinterface.IButtonSprite;
import com.jallalia.myinterface.ILoadUnLoadResource;

import java.util.ArrayList;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.MyLog;
import mylibsutil.util.UtilLib;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

public class StartScene implements IDoBackGround, ILoadUnLoadResource, IButtonSprite, IButtonAnimatedSprite {

    ITextureRegion btnPlay, btnHighScore, btnMoreGame, titleGameMode,
            btnClassic, btnTime, btnBack, txtTetris, btnPuzzle,
            btnMore, btnRate, item, item_lock, titlePuzzle;

    /**
     * One texture per star count. loadResource fills it from the files "0Star.png" to "3Star.png",
     * and each BaseItemLevel receives the whole array.
     */
    ITextureRegion[] star = new ITextureRegion[4];
    ITextureRegion[] mArrApp;

    /**
     * The sound and music regions have two tiles each. changeStatusSound and changeStatusMusic use
     * tile 0 for on and tile 1 for off. number is a ten-tile strip that is handed to every level
     * item.
     */
    TiledTextureRegion btnSound, btnMusic, number;
    BaseSprite btnPlay_SP, btnHighScore_SP, btnMoreGame_SP, btnClassic_SP, btnPuzzle_SP, btnBack_GameMode_SP,
            btnTime_SP, btnBack_PuzzleLevel, btnMore_SP, btnRate_SP;

    BaseAnimatedSprite btn_sound, btn_music;

    BaseSprite btn_Share, btn_Download;

    MenuGame mMainGame;
    /**
     * These are the screen containers. Main starts at the origin. Game mode and puzzle level start
     * one screen height above the view, so they are hidden until their show animation slides them
     * down. The high-score rectangle is never assigned here.
     */
    public Rectangle mRectangle_Main, mRectangle_GameMode, mRectangle_HighScore, mRectangle_PuzzleLevel;
    /**
     * The level items, indexed [row][column]. They are filled row by row from the database list,
     * so the level at [i][j] is list entry i * TOTAL_COLLUM + j.
     */
    BaseItemLevel[][] mListItemLevel;

    /**
     * TOTAL_APPS is the number of promoted app icons shown on the main scene.
     */
    int TOTAL_APPS = 4;
    /**
     * These set the size of the puzzle grid. Six rows by four columns makes 24 cells, and
     * attachPuzzleLevel reads exactly that many entries from the database list.
     */
    int TOTAL_ROW = 6, TOTAL_COLLUM = 4;

    /**
     * These lists collect every atlas created while loading regions, so that unLoadResource can
     * release them all.
     */
    ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;

    ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;
    VertexBufferObjectManager mVertexBufferObjectManager;

    /**
     * Set when a click starts a screen transition. It is cleared only in the finish callback of a
     * show animation, so a second tap during a slide is ignored by onClick.
     */
    boolean isClickButton = false;

    /**
     * The constructor only stores the game and creates the empty atlas lists. No texture or sprite
     * exists until loadResource and attach have run.
     */
    public StartScene(MenuGame mMainGame) {
        this.mMainGame = mMainGame;
        isClickButton = false;
        this.mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
        this.mVertexBufferObjectManager = mMainGame.getVertexBufferObjectManager();
        this.mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();
    }

    /**
     * This is the background step. It loads every texture region, and it also creates and attaches
     * the three container rectangles.
     */
    @Override
    public void onDoBackGround(boolean isCancelled) {
        loadResource();
    }

    /**
     * This runs after the background load finishes. The regions are ready by then, so attach can
     * read their sizes to lay out the sprites.
     */
    @Override
    public void onComplelted() {
        attach();
    }

    @Override
    public void loadResource() {

        /***
         * init rectangle
         */
        mRectangle_Main = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT,
                mVertexBufferObjectManager);
        mMainGame.mainScene.attachChild(mRectangle_Main);
        mRectangle_Main.setColor(Color.TRANSPARENT);

        // The game-mode rectangle is placed at y = -SCREENHEIGHT, one full screen above the view.
        // animation_ShowGameMode slides it down from there.
        mRectangle_GameMode = new Rectangle(0, -ConfigScreen.SCREENHEIGHT, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT,
                mVertexBufferObjectManager);
        mMainGame.mainScene.attachChild(mRectangle_GameMode);
        mRectangle_GameMode.setColor(Color.TRANSPARENT);

        // The puzzle-level rectangle starts hidden above the screen in the same way.
        mRectangle_PuzzleLevel = new Rectangle(0, -ConfigScreen.SCREENHEIGHT, ConfigScreen.SCREENWIDTH,
                ConfigScreen.SCREENHEIGHT,
                mVertexBufferObjectManager);
        mMainGame.mainScene.attachChild(mRectangle_PuzzleLevel);
        mRectangle_PuzzleLevel.setColor(Color.TRANSPARENT);
        /**
         * Main Scene
         */

        txtTetris = mMainGame.loadTextureRegion("Menu/", "txtTetris.png", 458, 285, mListBitmapTextureAtlas);
        btnPlay = mMainGame.loadTextureRegion("Menu/", "btnPlay.png", 457, 159,
                mListBitmapTextureAtlas);
        btnMoreGame = mMainGame.loadTextureRegion("Menu/", "btnMoreGame.png", 457, 159,
                mListBitmapTextureAtlas);
        btnHighScore = mMainGame.loadTextureRegion("Menu/", "btnHighScore.png", 457, 159,
                mListBitmapTextureAtlas);

        // Each of these loads a 200x100 image cut into 2 columns and 1 row, which gives the two
        // on/off frames.
        btnSound = mMainGame.loadTiledTextureRegion("Menu/", "btnSound.png", 200, 100, 2, 1,
                mListBuildableBitmapTextureAtlas);
        btnMusic = mMainGame.loadTiledTextureRegion("Menu/", "btnMusic.png", 200, 100, 2, 1,
                mListBuildableBitmapTextureAtlas);
        btnRate = mMainGame.loadTextureRegion("Menu/", "btnRate.png", 100, 100, mListBitmapTextureAtlas);
        btnMore = mMainGame.loadTextureRegion("Menu/", "btnMore.png", 100, 100, mListBitmapTextureAtlas);
        /**
         * Game Mode
         */
        titleGameMode = mMainGame.loadTextureRegion("Menu/", "titleGameMode.png", 720, 133,
                mListBitmapTextureAtlas);
        btnBack = mMainGame.loadTextureRegion("Menu/", "btnBack.png", 129, 117, mListBitmapTextureAtlas);
        btnClassic = mMainGame.loadTextureRegion("Menu/", "btnClassic.png", 720, 352, mListBitmapTextureAtlas);
        btnTime = mMainGame.loadTextureRegion("Menu/", "btnTime.png", 720, 352, mListBitmapTextureAtlas);
        btnPuzzle = mMainGame.loadTextureRegion("Menu/", "btnPuzzle.png", 720, 352, mListBitmapTextureAtlas);
        /**
         * Puzzle Game level
         */
        titlePuzzle = mMainGame.loadTextureRegion("Menu/", "titlePuzzle.png", 720, 133,
                mListBitmapTextureAtlas);
        // Loads a 500x50 strip cut into 10 tiles.
        number = mMainGame.loadTiledTextureRegion("Menu/", "number.png", 500, 50, 10, 1,
                mListBuildableBitmapTextureAtlas);

        item = mMainGame.loadTextureRegion("Menu/", "item.png", 155, 155, mListBitmapTextureAtlas);
        item_lock = mMainGame.loadTextureRegion("Menu/", "itemLock.png", 155, 155, mListBitmapTextureAtlas);

        // The file names come from the loop index. For i = 2 the file is "2Star.png", so star[i]
        // is the texture for i stars.
        for (int i = 0; i < star.length; i++) {
            star[i] = mMainGame.loadTextureRegion("Menu/", i + "Star.png", 155, 155, mListBitmapTextureAtlas);
        }

        /**
         * Icon Games
         */
        mArrApp = new ITextureRegion[TOTAL_APPS];
        // Icons are read from "IconMore/" as a1.png through a4.png. mArrApp[i] matches entry i of
        // the package-name array in addMoreApp.
        for (int i = 0; i < TOTAL_APPS; i++) {
            mArrApp[i] = mMainGame.loadTextureRegion("IconMore/", "a" + (i + 1) + ".png", 150, 150,
                    mListBitmapTextureAtlas);
        }

    }

    /**
     * Lays out the main menu, then calls attachGameMode, attachPuzzleLevel and addMoreApp. Every
     * button is registered as a touch area on the main scene. Every button except the plain title
     * sprites sets this object as its listener.
     */
    public void attach() {
        // The top row sits at y = 5. Music and sound are placed left of the centre line, and More
        // and Rate right of it, with a gap of DISTANCE_BUTTON_TOP between neighbours. For example,
        // with a 720-wide screen and a 100-wide sound tile, sound goes at x = 360 - 100 - 10 =
        // 250.
        final float DISTANCE_BUTTON_TOP = 20;
        /**
         * Button Sound, Music
         */
        float pX = ConfigScreen.SCREENWIDTH / 2 - btnSound.getWidth() - (DISTANCE_BUTTON_TOP / 2);
        float pY = 5;
        btn_sound = new BaseAnimatedSprite(pX, pY, btnSound, mVertexBufferObjectManager, true);
        mRectangle_Main.attachChild(btn_sound);
        btn_sound.setmIButtonAnimatedSprite(this);
        mMainGame.mainScene.registerTouchArea(btn_sound);
        // Passing false only syncs the shown frame with the stored sound setting. Nothing is
        // toggled when the menu is first built.
        changeStatusSound(btn_sound, false);

        // Music sits to the left of sound. Its x is sound's x minus the gap minus the music width.
        pX = btn_sound.getX() - DISTANCE_BUTTON_TOP - btnMusic.getWidth();
        btn_music = new BaseAnimatedSprite(pX, pY, btnMusic, mVertexBufferObjectManager, true);
        mRectangle_Main.attachChild(btn_music);
        btn_music.setmIButtonAnimatedSprite(this);
        mMainGame.mainScene.registerTouchArea(btn_music);
        changeStatusMusic(btn_music, false);

        /**
         * Btn More
         */
        pX = ConfigScreen.SCREENWIDTH / 2 + (DISTANCE_BUTTON_TOP / 2);
        // More starts half a gap to the right of the screen centre, which mirrors the sound button
        // on the other side.
        btnMore_SP = new BaseSprite(pX, pY, btnMore, mVertexBufferObjectManager, true);
        mRectangle_Main.attachChild(btnMore_SP);
        btnMore_SP.setmIButtonSprite(this);
        mMainGame.mainScene.registerTouchArea(btnMore_SP);
        /**
         * Btn Rate
         */
        pX = btnMore_SP.getX() + DISTANCE_BUTTON_TOP + btn_music.getWidth();
        // Rate is placed one gap plus the music button's width to the right of the More button.
        btnRate_SP = new BaseSprite(pX, pY, btnRate, mVertexBufferObjectManager, true);
        mRectangle_Main.attachChild(btnRate_SP);
        btnRate_SP.setmIButtonSprite(this);
        mMainGame.mainScene.registerTouchArea(btnRate_SP);

        /**
         * Text Tetris
         */
        pX = ConfigScreen.SCREENWIDTH / 2 - (txtTetris.getWidth() / 2);
        // The title image starts 1.5 Rate-button heights down from the top. With a 100-high Rate
        // image that is y = 150.
        pY = btnRate.getHeight() + btnRate.getHeight() / 2;

        Sprite txtTetris_SP = new Sprite(pX, pY, txtTetris, mVertexBufferObjectManager);
        mRectangle_Main.attachChild(txtTetris_SP);
        /**
         * Btn Play
         */

        final float DISTANCE_BUTTON = 10;
        pX = ConfigScreen.SCREENWIDTH / 2 - (btnPlay.getWidth() / 2);
        // Play is centred horizontally and placed half a Rate-button height below the title. High
        // Score and More Game stack under it with a spacing of DISTANCE_BUTTON.
        pY = txtTetris_SP.getY() + txtTetris_SP.getHeight() + (btnRate.getHeight() / 2);
        btnPlay_SP = new BaseSprite(pX, pY, btnPlay, mVertexBufferObjectManager, true);
        mRectangle_Main.attachChild(btnPlay_SP);
        btnPlay_SP.setmIButtonSprite(this);
        mMainGame.mainScene.registerTouchArea(btnPlay_SP);

        /**
         * Btn Highscore
         */
        pY = btnPlay_SP.getY() + btnPlay_SP.getHeight() + DISTANCE_BUTTON;
        btnHighScore_SP = new BaseSprite(pX, pY, btnHighScore, mVertexBufferObjectManager, true);
        mRectangle_Main.attachChild(btnHighScore_SP);
        btnHighScore_SP.setmIButtonSprite(this);
        mMainGame.mainScene.registerTouchArea(btnHighScore_SP);

        /**
         * BTN More game
         */

        pY = btnHighScore_SP.getY() + btnHighScore_SP.getHeight() + DISTANCE_BUTTON;
        btnMoreGame_SP = new BaseSprite(pX, pY, btnMoreGame, mVertexBufferObjectManager, true);
        mRectangle_Main.attachChild(btnMoreGame_SP);
        btnMoreGame_SP.setmIButtonSprite(this);
        mMainGame.mainScene.registerTouchArea(btnMoreGame_SP);

        // attachGameMode and attachPuzzleLevel build into their own rectangles. addMoreApp must
        // run after More Game is placed, because it reads that button's position.
        attachGameMode();
        attachPuzzleLevel();
        addMoreApp();
    }

    /**
     * The title, back, Classic, Puzzle and Time buttons are all children of the title sprite, so
     * they slide together with the game-mode rectangle. The three mode buttons stack straight
     * under the title. For example, with a 133-high title and 352-high buttons, they start at y =
     * 133, 485 and 837.
     */
    void attachGameMode() {
        float pX = 0, pY = 0;
        Sprite titleGameMode_SP = new Sprite(pX, pY, titleGameMode, mVertexBufferObjectManager);
        mRectangle_GameMode.attachChild(titleGameMode_SP);

        // The back button sits one tenth of its own width in from the left and is centred
        // vertically in the title bar.
        pX = btnBack.getWidth() / 10;
        pY = titleGameMode_SP.getHeight() / 2 - btnBack.getHeight() / 2;
        // Each back button gets its own deepCopy of the back region, so the two back sprites do
        // not share one region object.
        btnBack_GameMode_SP = new BaseSprite(pX, pY, btnBack.deepCopy(), mVertexBufferObjectManager, true);
        titleGameMode_SP.attachChild(btnBack_GameMode_SP);
        btnBack_GameMode_SP.setmIButtonSprite(this);
        mMainGame.mainScene.registerTouchArea(btnBack_GameMode_SP);

        pX = 0;
        pY = titleGameMode_SP.getY() + titleGameMode_SP.getHeight();
        // The last constructor argument is false for the three mode buttons, while every other
        // button passes true.
        btnClassic_SP = new BaseSprite(pX, pY, btnClassic, mVertexBufferObjectManager, false);
        titleGameMode_SP.attachChild(btnClassic_SP);
        btnClassic_SP.setmIButtonSprite(this);
        mMainGame.mainScene.registerTouchArea(btnClassic_SP);

        pY = btnClassic_SP.getY() + btnClassic_SP.getHeight();
        btnPuzzle_SP = new BaseSprite(pX, pY, btnPuzzle, mVertexBufferObjectManager, false);
        titleGameMode_SP.attachChild(btnPuzzle_SP);
        btnPuzzle_SP.setmIButtonSprite(this);
        mMainGame.mainScene.registerTouchArea(btnPuzzle_SP);

        pY = btnPuzzle_SP.getY() + btnPuzzle_SP.getHeight();
        btnTime_SP = new BaseSprite(pX, pY, btnTime, mVertexBufferObjectManager, false);
        titleGameMode_SP.attachChild(btnTime_SP);
        btnTime_SP.setmIButtonSprite(this);
        mMainGame.mainScene.registerTouchArea(btnTime_SP);

    }

    /**
     * Builds the puzzle-level screen: a title with a back button, a translucent black 700x1066
     * panel, and a grid of level items read from the database.
     */
    public void attachPuzzleLevel() {
        float pX = 0, pY = 0;
        Sprite titlePuzzleLevel_SP = new Sprite(pX, pY, titlePuzzle, mVertexBufferObjectManager);
        mRectangle_PuzzleLevel.attachChild(titlePuzzleLevel_SP);
        /**
         * Button Back
         */
        pX = btnBack.getWidth() / 10;
        pY = titlePuzzleLevel_SP.getHeight() / 2 - btnBack.getHeight() / 2;
        btnBack_PuzzleLevel = new BaseSprite(pX, pY, btnBack.deepCopy(), mVertexBufferObjectManager, true);
        titlePuzzleLevel_SP.attachChild(btnBack_PuzzleLevel);
        btnBack_PuzzleLevel.setmIButtonSprite(this);
        mMainGame.mainScene.registerTouchArea(btnBack_PuzzleLevel);

        /**
         * Background list item level
         */
        Rectangle mRectangle_Item = new Rectangle(pX, pY, 700, 1066, mVertexBufferObjectManager);
        mRectangle_PuzzleLevel.attachChild(mRectangle_Item);
        mRectangle_Item.setColor(Color.BLACK);
        mRectangle_Item.setAlpha(0.7f);
        // The panel is centred horizontally and placed 20 pixels below the title. This setPosition
        // replaces the coordinates it was created with.
        pX = ConfigScreen.SCREENWIDTH / 2 - mRectangle_Item.getWidth() / 2;
        pY = titlePuzzleLevel_SP.getHeight() + 20;
        mRectangle_Item.setPosition(pX, pY);

        /**
         * Load the puzzle levels from the database and lay them out as a grid
         */
        Database mDatabase = new Database(mMainGame);
        mDatabase.openDatabase();
        ArrayList<DataItemLevel> mListDataItemLevels = mDatabase.getListItemLevel();
        mDatabase.closeDatabase();

        final float WITH_ITEM = item.getWidth();
        final float HEIGH_ITEM = item.getHeight();
        // The horizontal gap is shared equally by the five gaps around four columns. With 155-wide
        // items in the 700-wide panel it is (700 - 620) / 5 = 16, so the columns start at x = 16,
        // 187, 358 and 529.
        final float DISTANCE_ITEM = (mRectangle_Item.getWidth() - (TOTAL_COLLUM * WITH_ITEM)) / (TOTAL_COLLUM + 1);

        // Rows start 15 pixels lower than the side margin. With the 16 gap, row 0 is at y = 31 and
        // each row is 155 + 16 = 171 lower, so row 5 ends at 886 + 155 = 1041, inside the
        // 1066-high panel.
        float pX_Start = DISTANCE_ITEM;
        float pY_Start = DISTANCE_ITEM + 15;
        mListItemLevel = new BaseItemLevel[TOTAL_ROW][TOTAL_COLLUM];

        ITextureRegion tmpITextureRegion;
        int level = 0;
        for (int i = 0; i < TOTAL_ROW; i++) {
            pX = pX_Start;
            for (int j = 0; j < TOTAL_COLLUM; j++) {
                pY = pY_Start;
                // The list must hold at least 24 entries, or get throws IndexOutOfBoundsException.
                // Its order decides which level goes in which cell.
                DataItemLevel mDataItemLevel = mListDataItemLevels.get(level);
                // A lock value of 0 shows the locked image, and any other value shows the normal
                // item image.
                if (mDataItemLevel.getLock() == 0)
                    tmpITextureRegion = item_lock;
                else
                    tmpITextureRegion = item;

                mListItemLevel[i][j] = new BaseItemLevel(mMainGame, pX, pY, tmpITextureRegion, star, number, mDataItemLevel,
                        mVertexBufferObjectManager, true);
                mRectangle_Item.attachChild(mListItemLevel[i][j]);
                // Only a lock value of 1 registers the cell as a touch area. Locked cells are
                // drawn but never receive touches.
                if (mDataItemLevel.getLock() == 1)
                    mMainGame.mainScene.registerTouchArea(mListItemLevel[i][j]);
                pX = pX + WITH_ITEM + DISTANCE_ITEM;
                level++;
            }
            pY_Start += HEIGH_ITEM + DISTANCE_ITEM;
        }

    }

    /**
     * Records the menu as the current scene, jumps the main rectangle one screen width to the
     * left, then slides it to x = 0 over 0.5 s. The finish callback is the only place this path
     * clears isClickButton.
     */
    public void animation_ShowMain() {
        mMainGame.CURENT_SCENE = Config.MENU_SCENE;
        mRectangle_Main.setX(-ConfigScreen.SCREENWIDTH);

        float pDuration = 0.5f;
        float pX_From = mRectangle_Main.getX();
        float pX_To = 0;
        MoveXModifier mMoveXModifier = new MoveXModifier(pDuration, pX_From, pX_To, EaseBackOut.getInstance()) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                isClickButton = false;
            }
        };
        mRectangle_Main.registerEntityModifier(mMoveXModifier);
    }

    /**
     * Slides the main rectangle from wherever it is to one screen width to the right, then calls
     * mIClose. A null mIClose just ends the slide. The caller chains the next screen's show
     * animation through this callback.
     */
    public void animation_HideMain(final IClose mIClose) {
        float pDuration = 0.5f;
        float pX_From = mRectangle_Main.getX();
        float pX_To = ConfigScreen.SCREENWIDTH;
        MoveXModifier mMoveXModifier = new MoveXModifier(pDuration, pX_From, pX_To, EaseBackIn.getInstance()) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                if (mIClose != null) {
                    mIClose.onClose();
                }
            }
        };
        mRectangle_Main.registerEntityModifier(mMoveXModifier);
    }

    /**
     * Same pattern as animation_ShowMain, but vertical and over 0.7 s. The rectangle is reset to
     * one screen height above the view and eased down to y = 0, then the click lock is released.
     */
    public void animation_ShowGameMode() {
        mMainGame.CURENT_SCENE = Config.GAMEMODE_SCENE;
        mRectangle_GameMode.setY(-ConfigScreen.SCREENHEIGHT);

        float pDuration = 0.7f;
        float pY_From = mRectangle_GameMode.getY();
        float pY_To = 0;
        MoveYModifier mMoveYModifier = new MoveYModifier(pDuration, pY_From, pY_To, EaseBackOut.getInstance()) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                isClickButton = false;
            }
        };
        mRectangle_GameMode.registerEntityModifier(mMoveYModifier);
    }

    /**
     * Slides the game-mode rectangle down past the bottom edge, to y = SCREENHEIGHT, then runs the
     * optional callback. The next show call resets it above the view, so it always enters from the
     * top.
     */
    public void animation_HideGameMode(final IClose mIClose) {
        float pDuration = 0.7f;
        float pY_From = mRectangle_GameMode.getY();
        float pY_To = ConfigScreen.SCREENHEIGHT;
        MoveYModifier mMoveYModifier = new MoveYModifier(pDuration, pY_From, pY_To, EaseBackIn.getInstance()) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                if (mIClose != null) {
                    mIClose.onClose();
                }
            }
        };
        mRectangle_GameMode.registerEntityModifier(mMoveYModifier);

    }

    /**
     * Shows the puzzle-level grid by the same top-down slide as the game-mode screen, and records
     * the puzzle-level scene.
     */
    public void animation_ShowPuzzleLevel() {
        mMainGame.CURENT_SCENE = Config.PUZZLELEVEL_SCENE;
        mRectangle_PuzzleLevel.setY(-ConfigScreen.SCREENHEIGHT);
        float pDuration = 0.7f;
        float pY_From = mRectangle_PuzzleLevel.getY();
        float pY_To = 0;
        MoveYModifier mMoveYModifier = new MoveYModifier(pDuration, pY_From, pY_To, EaseBackOut.getInstance()) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                isClickButton = false;
            }
        };
        mRectangle_PuzzleLevel.registerEntityModifier(mMoveYModifier);
    }

    /**
     * Hides the puzzle-level rectangle by sliding it below the screen, then hands over to mIClose
     * if one is given.
     */
    public void animation_HidePuzzleLevel(final IClose mIClose) {
        float pDuration = 0.7f;
        float pY_From = mRectangle_PuzzleLevel.getY();
        float pY_To = ConfigScreen.SCREENHEIGHT;
        MoveYModifier mMoveYModifier = new MoveYModifier(pDuration, pY_From, pY_To, EaseBackIn.getInstance()) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                if (mIClose != null) {
                    mIClose.onClose();
                }
            }
        };
        mRectangle_PuzzleLevel.registerEntityModifier(mMoveYModifier);
    }

    /**
     * Adds a row of promoted app icons under the More Game button. Each icon pulses and opens the
     * details of the app at the matching index when tapped.
     */
    public void addMoreApp() {
        /**
         * Package names of the promoted apps, in the same order as the icons.
         */
        final String[] mArrApp_Str = new String[]{"com.jallalia.eggshoot2016", "com.jallalia.goldminer2016",
                "com.candy.star.mainia", "com.jallalia.jewel.pop.puzzle.jewel2016"};

        Sprite[] mArrApp_SP = new Sprite[TOTAL_APPS];

        // Icon size is scaled to the screen, with 720 as the reference width. On a 720-wide screen
        // a 150x150 icon stays 150x150. The height keeps the icon's aspect ratio.
        float pWidth = ConfigScreen.SCREENWIDTH * mArrApp[0].getWidth() / 720;
        float pHeight = mArrApp[0].getHeight() * pWidth / mArrApp[0].getWidth();
        float DISTANCE_APP = pWidth / 10;
        // This centres the row. On a 720-wide screen the gap is 15, and the row starts at (720 - 3
        // * 15 - 4 * 150) / 2 = 37.5.
        float pX_Start = (ConfigScreen.SCREENWIDTH - (TOTAL_APPS - 1) * DISTANCE_APP - TOTAL_APPS * pWidth) / 2;
        float pY_Start = btnMoreGame_SP.getY() + btnMoreGame_SP.getHeight() + 20;

        float pX = pX_Start, pY = pY_Start;
        for (int i = 0; i < TOTAL_APPS; i++) {
            final int index = i;
            // index is copied into a final local so that each anonymous sprite keeps its own value
            // for the click handler.
            mArrApp_SP[i] = new Sprite(pX, pY, pWidth, pHeight, mArrApp[i], mVertexBufferObjectManager) {

                boolean isUp = true;

                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    // A tap counts only if the finger never left the icon. Down arms the tap, a
                    // move that comes within 1 pixel of any edge disarms it, and up opens the app
                    // details only while it is still armed.
                    if (pSceneTouchEvent.isActionDown()) {
                        isUp = true;
                    } else if (pSceneTouchEvent.isActionUp()) {
                        if (isUp) {
                            UtilLib.showDetailApp(mMainGame, mArrApp_Str[index]);
                        }
                    } else if (pSceneTouchEvent.isActionMove()) {
                        if (pTouchAreaLocalX < 1 || pTouchAreaLocalX > getWidth() - 1 || pTouchAreaLocalY < 1
                                || pTouchAreaLocalY > getHeight() - 1) {
                            isUp = false;
                        }
                    } else if (pSceneTouchEvent.isActionOutside()) {

                    }
                    // The handler returns true for every event, so the icon consumes all touches
                    // that land on it.
                    return true;
                }
            };
            // The next x comes from this sprite's x plus the icon width and the gap.
            pX = mArrApp_SP[i].getX() + pWidth + DISTANCE_APP;
            mRectangle_Main.attachChild(mArrApp_SP[i]);
            mMainGame.mainScene.registerTouchArea(mArrApp_SP[i]);
            // Each icon gets its own endless pulse through animationMoreApp.
            animationMoreApp(mArrApp_SP[i]);
        }

    }

    /**
     * Endless pulsing scale animation for a promoted app icon.
     *
     * @param mSprite : the sprite to animate
     */

    void animationMoreApp(Sprite mSprite) {
        // One cycle shrinks the sprite from scale 1 to 0.95 in 0.5 s and grows it back in 0.5 s.
        // LoopEntityModifier repeats this 1 s cycle with no end.
        float pDuration = 0.5f;
        float pFromScale = 1;
        float pToScale = 0.95f;

        ScaleModifier mScaleModifier = new ScaleModifier(pDuration, pFromScale, pToScale);
        ScaleModifier mScaleModifier2 = new ScaleModifier(pDuration, pToScale, pFromScale);
        SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(mScaleModifier, mScaleModifier2);
        LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(mSequenceEntityModifier);
        mSprite.registerEntityModifier(mLoopEntityModifier);
    }

    /**
     * Unloads every atlas collected during loading. Clearing the lists afterwards drops the
     * references, so a later unload call will not touch these atlases again.
     */
    @Override
    public void unLoadResource() {
        for (BitmapTextureAtlas mBAtlas : mListBitmapTextureAtlas) {
            mBAtlas.unload();
        }
        for (BuildableBitmapTextureAtlas mBAtlas : mListBuildableBitmapTextureAtlas) {
            mBAtlas.unload();
        }
        mListBitmapTextureAtlas.clear();
        mListBuildableBitmapTextureAtlas.clear();
    }

    /**
     * Runs through UtilLib.handlerDoWork, which lets the dialog be built from inside the doWork
     * callback. If a save exists for typeGame, the user chooses between starting over and
     * continuing. With no save, newGame runs at once.
     */
    public void continueGame(final int typeGame, final IClose continueGame, final IClose newGame) {
        UtilLib.handlerDoWork(new IHandler() {

            @Override
            public void doWork() {
                final SaveGame saveGame = new SaveGame(mMainGame);
                if (saveGame.loadData(typeGame) != null) {
                    new AlertDialog.Builder(mMainGame)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle("Continue")
                            .setMessage("Ban muon tiep tuc?")
                            .setPositiveButton("New Game",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // "New Game" resets the stored save for this type
                                            // before newGame runs, so no old state is left behind.
                                            saveGame.resetData(typeGame);
                                            newGame.onClose();
                                            dialog.dismiss();
                                        }
                                    })
                            .setNegativeButton("Continue",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            continueGame.onClose();
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                } else {
                    newGame.onClose();
                }
            }
        });
    }

    /**
     * Button Listener *
     **/

    /**
     * btnClassic_SP: Start Game Classic btnPuzzle_SP: Puzzle Game Mode
     * btnTime_SP: Time Mode btnBack_GameMode_SP: back to Main Scene
     * btnHighScore_SP: High Score *
     **/

    @Override
    public Sprite onDown(Sprite mSprite) {
        // The click sound plays on every press, including presses that onClick later ignores
        // because a transition is running.
        mMainGame.getmManagerSound().playSound(mMainGame.getmManagerSound().clickbutton);
        return null;
    }

    @Override
    public Sprite onUp(Sprite mSprite) {
        return null;
    }

    @Override
    public Sprite onMove(Sprite mSprite) {
        return null;
    }

    @Override
    public Sprite onClick(Sprite mSprite) {
        // Play, Back from game mode, Puzzle, Back from puzzle levels and High Score set the flag
        // when they start a transition. Classic, Time, More, Rate and More Game leave it unchanged.
        if (!isClickButton) {
            // Each transition hides the current screen and passes in the IClose that will show the
            // next one. Play goes to game mode, Puzzle goes to the level grid, and the two back
            // buttons go one screen back.
            if (mSprite == btnPlay_SP) {
                animation_HideMain(mICloseShowGameMode);
                isClickButton = true;
            } else if (mSprite == btnBack_GameMode_SP) {
                animation_HideGameMode(mICloseShowMain);
                isClickButton = true;
            } else if (mSprite == btnPuzzle_SP) {
                animation_HideGameMode(mICloseShowPuzzleLevel);
                isClickButton = true;
            } else if (mSprite == btnBack_PuzzleLevel) {
                animation_HidePuzzleLevel(mICloseShowGameMode);
                isClickButton = true;
            } else if (mSprite == btnClassic_SP) {
                // A fresh SaveGame is used for each click. A non-null loadData result means a
                // saved Classic game exists, which opens the continue-or-new dialog.
                final SaveGame saveGame = new SaveGame(mMainGame);
                // Config.CLASSIC is the key passed to nextPlayGame as its first argument. The
                // dialog's first callback does nothing; the other two differ only in
                // nextPlayGame's last argument.
                if (saveGame.loadData(Config.CLASSIC) != null) {
                    mMainGame.mDialogContinueNew.show(new IClose() {

                        @Override
                        public void onClose() {

                        }
                    }, new IClose() {

                        @Override
                        public void onClose() {
                            mMainGame.nextPlayGame(Config.CLASSIC, 1, true);
                        }
                    },
                            new IClose() {

                                @Override
                                public void onClose() {
                                    mMainGame.nextPlayGame(Config.CLASSIC, 1, false);
                                }
                            });
                } else {
                    mMainGame.nextPlayGame(Config.CLASSIC, 1, false);
                }
            } else if (mSprite == btnTime_SP) {
                final SaveGame saveGame = new SaveGame(mMainGame);
                // Same flow as Classic, with type key Config.TIME.
                if (saveGame.loadData(Config.TIME) != null) {
                    mMainGame.mDialogContinueNew.show(new IClose() {

                        @Override
                        public void onClose() {

                        }
                    }, new IClose() {

                        @Override
                        public void onClose() {
                            mMainGame.nextPlayGame(Config.TIME, 1, true);
                        }
                    },
                            new IClose() {

                                @Override
                                public void onClose() {
                                    mMainGame.nextPlayGame(Config.TIME, 1, false);
                                }
                            });
                } else {
                    mMainGame.nextPlayGame(Config.TIME, 1, false);
                }
            } else if (mSprite == btnHighScore_SP) {
                animation_HideMain(mICloseShowHighScore);
                isClickButton = true;
            } else if (mSprite == btnMore_SP) {
                // More and More Game both call showMore. Rate calls showRate.
                mMainGame.showMore();
            } else if (mSprite == btnRate_SP) {
                mMainGame.showRate();
            } else if (mSprite == btnMoreGame_SP) {
                mMainGame.showMore();
            }
        }
        return null;
    }

    @Override
    public Sprite onMoveOut(Sprite mSprite) {
        return null;
    }

    @Override
    public AnimatedSprite onDown(AnimatedSprite mAnimatedSprite) {
        mMainGame.getmManagerSound().playSound(mMainGame.getmManagerSound().clickbutton);
        return null;
    }

    @Override
    public AnimatedSprite onUp(AnimatedSprite mAnimatedSprite) {
        return null;
    }

    @Override
    public AnimatedSprite onMove(AnimatedSprite mAnimatedSprite) {

        return null;
    }

    /**
     * The sound and music toggles are not guarded by isClickButton, so they work even during a
     * screen transition.
     */
    @Override
    public AnimatedSprite onClick(AnimatedSprite mAnimatedSprite) {

        if (mAnimatedSprite == btn_sound) {
            changeStatusSound(btn_sound, true);
        } else if (mAnimatedSprite == btn_music) {
            changeStatusMusic(btn_music, true);
        }

        return null;
    }

    @Override
    public AnimatedSprite onMoveOut(AnimatedSprite mAnimatedSprite) {
        return null;
    }

    /**
     * interface listener for click button
     */

    IClose mICloseShowGameMode = new IClose() {

        @Override
        public void onClose() {
            animation_ShowGameMode();
        }
    };

    IClose mICloseShowMain = new IClose() {

        // Used as the callback after hiding game mode through its back button, so the main menu
        // slides back in.
        @Override
        public void onClose() {
            animation_ShowMain();
        }
    };

    IClose mICloseShowPuzzleLevel = new IClose() {

        @Override
        public void onClose() {
            animation_ShowPuzzleLevel();
            MyLog.e("", "mICloseShowPuzzleLevel = mICloseShowPuzzleLevel");
        }
    };

    IClose mICloseShowHighScore = new IClose() {

        @Override
        public void onClose() {
            // The current scene is set to the rank scene before showHighScore runs. Nothing here
            // clears isClickButton on this path.
            mMainGame.CURENT_SCENE = Config.RANK_SCENE;
            mMainGame.showHighScore();
        }
    };

    /**
     * With isClick true, the stored sound setting flips and the frame follows it: tile 1 when
     * turned off, tile 0 when turned on. With isClick false, only the frame is set from the
     * current setting.
     */
    public void changeStatusSound(AnimatedSprite mAnimatedSprite, boolean isClick) {
        if (isClick) {
            if (mMainGame.getmManagerSound().getSound()) {
                mAnimatedSprite.setCurrentTileIndex(1);
                mMainGame.getmManagerSound().setSound(false);
            } else {
                mAnimatedSprite.setCurrentTileIndex(0);
                mMainGame.getmManagerSound().setSound(true);
            }
        } else {
            if (mMainGame.getmManagerSound().getSound()) {
                mAnimatedSprite.setCurrentTileIndex(0);
            } else {
                mAnimatedSprite.setCurrentTileIndex(1);
            }
        }
    }

    /**
     * Works like changeStatusSound, but a toggle also stops or starts tetris_music, so the setting
     * and the playing state change together.
     */
    public void changeStatusMusic(AnimatedSprite mAnimatedSprite, boolean isClick) {
        if (isClick) {
            if (mMainGame.getmManagerSound().getMusic()) {
                mAnimatedSprite.setCurrentTileIndex(1);
                mMainGame.getmManagerSound().setMusic(false);
                mMainGame.getmManagerSound().stopMusic(mMainGame.getmManagerSound().tetris_music);
            } else {
                mAnimatedSprite.setCurrentTileIndex(0);
                mMainGame.getmManagerSound().setMusic(true);
                mMainGame.getmManagerSound().playMusic(mMainGame.getmManagerSound().tetris_music);
            }
        } else {
            if (mMainGame.getmManagerSound().getMusic()) {
                mAnimatedSprite.setCurrentTileIndex(0);
            } else {
                mAnimatedSprite.setCurrentTileIndex(1);
            }
        }
    }
}
