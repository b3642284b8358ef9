/*
 * Builds and animates the high-score panel: a transparent full-screen rectangle attached to the
 * menu's main scene that holds a background sprite, a menu button and one row per stored score.
 * loadResource, which onDoBackGround calls, creates the rectangle above the visible screen and
 * loads the five texture regions into this scene's atlas list. attach, which onComplelted calls,
 * needs those objects to exist already, so loadResource must run first. animation_ShowHighScore
 * slides the panel in from the top, and animation_HideHighScore slides it out through the bottom
 * before handing control back to the start scene. isClickButton ties the two together, because the
 * button works only once per showing.
 */
package com.jallalia.brickgame2016;

import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.jallalia.base.BaseLineHighScore;
import com.jallalia.base.BaseSprite;
import com.jallalia.database.Database;
import com.jallalia.database.Score;
import com.jallalia.myinterface.IButtonSprite;
import com.jallalia.myinterface.ILoadUnLoadResource;

import dg.admob.AdmobAds;

import java.util.ArrayList;

import mylibsutil.myinterface.IDoBackGround;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

public class HighScoreScene implements IDoBackGround, ILoadUnLoadResource, IButtonSprite {

    public boolean isLoadResource;

    /**
     * Set by the first onClick and cleared only when the show animation finishes, so a second tap
     * during the hide slide is ignored.
     */
    boolean isClickButton = false;

    ITextureRegion btnMenu;

    Rectangle mRectangle_Main;
    ITextureRegion bgHighScore;

    MenuGame mMainGame;
    ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;

    VertexBufferObjectManager mVertexBufferObjectManager;

    BaseSprite btnMenu_SP;

    ITextureRegion numberTTR;
    ITextureRegion nameTTR;
    ITextureRegion scoreTTR;

    /**
     * These three fields are overwritten for every row in attach, so afterwards they hold only the
     * last row's values.
     */
    String strNumber;
    String strName;
    String strScore;

    public HighScoreScene(MenuGame pMainGame) {
        this.mMainGame = pMainGame;

        mListBitmapTextureAtlas = new ArrayList<>();
        mVertexBufferObjectManager = mMainGame.getVertexBufferObjectManager();

        isClickButton = false;

        isLoadResource = false;

    }


    @Override
    public void loadResource() {
        isLoadResource = true;

        // The panel starts one screen height above the top edge, so it is off-screen until
        // animation_ShowHighScore moves it down to y = 0.
        mRectangle_Main = new Rectangle(0, -ConfigScreen.SCREENHEIGHT, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
        mMainGame.mainScene.attachChild(mRectangle_Main);
        mRectangle_Main.setColor(Color.TRANSPARENT);

        bgHighScore = mMainGame.loadTextureRegion("HighScore/", "bgHighScore.png", 644, 1030, mListBitmapTextureAtlas);
        btnMenu = mMainGame.loadTextureRegion("HighScore/", "btnMenu.png", 350, 106, mListBitmapTextureAtlas);

        numberTTR = mMainGame.loadTextureRegion("HighScore/", "bgNumber.png", 73, 73, mListBitmapTextureAtlas);
        nameTTR = mMainGame.loadTextureRegion("HighScore/", "bgName.png", 345, 73, mListBitmapTextureAtlas);
        scoreTTR = mMainGame.loadTextureRegion("HighScore/", "bgScore.png", 169, 73, mListBitmapTextureAtlas);

    }

    /**
     * Places everything in the background sprite's local coordinates, so the button and rows move
     * with the panel during the slide animations.
     */
    void attach() {

        float pX = 0;
        float pY = 0;

        // Centres the background horizontally. With a 720-wide screen and a 644-wide region, x =
        // 360 - 322 = 38; the -50 then lifts it above the vertical centre.
        pX = ConfigScreen.SCREENWIDTH / 2 - bgHighScore.getWidth() / 2;
        pY = (mRectangle_Main.getHeight() / 2 - bgHighScore.getHeight() / 2) - 50;
        final Sprite bgHighScore_SP = new Sprite(pX, pY, bgHighScore, mVertexBufferObjectManager);
        mRectangle_Main.attachChild(bgHighScore_SP);

        // Centres the button inside the background, not the screen. With a 644-wide background and
        // a 350-wide button, x = 322 - 175 = 147, and y = 900 is measured from the background's
        // top.
        pX = (bgHighScore_SP.getWidth() / 2 - btnMenu.getWidth() / 2);
        pY = 900;
        btnMenu_SP = new BaseSprite(pX, pY, btnMenu, mVertexBufferObjectManager, true);
        bgHighScore_SP.attachChild(btnMenu_SP);
        btnMenu_SP.setmIButtonSprite(this);
        // Registering the touch area on mainScene is what lets BaseSprite receive touches and
        // forward them to this class's onDown and onClick.
        mMainGame.mainScene.registerTouchArea(btnMenu_SP);


        // The database is opened only for this one read and closed right after the rows are built.
        Database mDatabase = new Database(mMainGame);

        mDatabase.openDatabase();

        ArrayList<Score> mListScore = mDatabase.getListHighScore();

        // Rows are stacked with no gap, each one a number-tile height below the last. With a
        // height of 73, the third row's y = 155 + 2 * 73 = 301.
        float DISTANCE_LINE = numberTTR.getHeight();
        pX = 28;
        pY = 155;

        for (int i = 0; i < mListScore.size(); i++) {

            // The rank label comes from the list position, so it relies on the order
            // getListHighScore returns; an empty list adds no rows.
            strNumber = "" + (i + 1);
            strName = mListScore.get(i).getName();
            strScore = "" + mListScore.get(i).getScore();

            BaseLineHighScore mBaseLineHighScore = new BaseLineHighScore(pX, pY, numberTTR, mVertexBufferObjectManager, mMainGame,
                    nameTTR, scoreTTR, strNumber, strName, strScore);
            bgHighScore_SP.attachChild(mBaseLineHighScore);
            pY += DISTANCE_LINE;
        }

        mDatabase.closeDatabase();

    }

    public void animation_ShowHighScore() {
        // Resetting y first makes the slide always start from above, even after a hide left the
        // panel one screen height below.
        mRectangle_Main.setY(-ConfigScreen.SCREENHEIGHT);
        float pDuration = 0.7f;
        float pY_From = mRectangle_Main.getY();
        float pY_To = 0;
        MoveYModifier mMoveYModifier = new MoveYModifier(pDuration, pY_From, pY_To, EaseBackOut.getInstance()) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                // Clicks are re-enabled only once the panel has settled in place, and the ad call
                // runs at that same moment.
                isClickButton = false;

                AdmobAds.showInterstitialAdRandom(3);

            }
        };
        mRectangle_Main.registerEntityModifier(mMoveYModifier);

    }

    /**
     * EaseBackIn pulls back slightly before moving down to SCREENHEIGHT. mIClose runs only after
     * the panel is fully off-screen, and a null mIClose just ends the slide.
     */
    public void animation_HideHighScore(final IClose mIClose) {
        float pDuration = 0.7f;
        float pY_From = mRectangle_Main.getY();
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
        mRectangle_Main.registerEntityModifier(mMoveYModifier);
    }

    @Override
    public void unLoadResource() {

    }

    @Override
    public void onDoBackGround(boolean pIsCancelled) {
        loadResource();
    }

    @Override
    public void onComplelted() {
        attach();
    }

    @Override
    public Sprite onDown(Sprite pSprite) {
        // The click sound plays on any press, even one that onClick later ignores.
        mMainGame.getmManagerSound().playSound(mMainGame.getmManagerSound().clickbutton);
        return null;
    }

    @Override
    public Sprite onUp(Sprite pSprite) {
        return null;
    }

    @Override
    public Sprite onMove(Sprite pSprite) {
        return null;
    }

    @Override
    public Sprite onClick(Sprite pSprite) {
        // Any accepted click sets the guard, even from a sprite other than btnMenu_SP. Only the
        // menu button starts the hide animation.
        if (isClickButton == false) {
            if (pSprite == btnMenu_SP) {
                animation_HideHighScore(mICloseShowMain);
            }
            isClickButton = true;
        }
        return null;
    }

    @Override
    public Sprite onMoveOut(Sprite pSprite) {
        return null;
    }

    /**
     * Passed to animation_HideHighScore, so the start scene's main animation begins only after the
     * high-score panel has left the screen.
     */
    IClose mICloseShowMain = new IClose() {
        @Override
        public void onClose() {
            mMainGame.mStartScene.animation_ShowMain();
        }
    };
}
