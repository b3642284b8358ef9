/*
 * Provides a curtain-style loading overlay on the game's HUD: two black rectangles, each half a
 * screen tall, wait just off-screen above and below, with a looping rotating icon between them.
 * showLoading has three cases. If isAnimation is false, it snaps the curtains shut and fades the
 * icon in. If isAnimation and isBg are both true, it slides the curtains in and then fades the
 * icon. Otherwise it only fades the icon. Each case calls mILoading.showLoadingCompleted when the
 * fade ends, provided a listener was set. hideLoading reverses this and reuses the pDuration that
 * the last showLoading left behind, so the two are meant to be called as a pair.
 */
package com.jallalia.brickgame2016;

import base.libs.andengine.BaseGame;
import base.libs.andengine.ConfigScreen;

import com.jallalia.myinterface.ILoading;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class LoadingScene {

    /**
     * Shared timing for both show and hide. showLoading sets it to 0.1 or 0.5, and hideLoading
     * fades and slides with that same value.
     */
    float pDuration = 0.2f;
    float pHeight = 0f;


    Rectangle mRectangleTop;
    Rectangle mRectangleBottom;
    Rectangle mRectangleLoading;

    ILoading mILoading;

    BaseGame mMainGame;

    ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
    ITextureRegion mIconLoadingTTR;
    Sprite iconLoading;


    public LoadingScene(BaseGame pMainGame) {
        this.mMainGame = pMainGame;

        // Each curtain covers half the screen. For a height of 1280, pHeight is 640: the top
        // curtain waits at -640, the bottom one at 1280, and closed they sit at 0 and 640.
        pHeight = ConfigScreen.SCREENHEIGHT / 2.0f;

        //Create Rectangle Loading
        mRectangleLoading = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, mMainGame.getVertexBufferObjectManager());
        // The high z-index keeps the overlay above its siblings whenever the HUD sorts its
        // children.
        mRectangleLoading.setZIndex(100);
        mRectangleLoading.setColor(Color.TRANSPARENT);

        //Create Rectangle Top
        mRectangleTop = new Rectangle(0, -pHeight, ConfigScreen.SCREENWIDTH, pHeight, mMainGame.getVertexBufferObjectManager());
        mRectangleTop.setColor(Color.BLACK);

        //Create Rectangle Bottom
        mRectangleBottom = new Rectangle(0, ConfigScreen.SCREENHEIGHT, ConfigScreen.SCREENWIDTH, pHeight, mMainGame.getVertexBufferObjectManager());
        mRectangleBottom.setColor(Color.BLACK);

        mRectangleLoading.attachChild(mRectangleTop);
        mRectangleLoading.attachChild(mRectangleBottom);


        //Create Icon Loading
        mListBitmapTextureAtlas = new ArrayList<>();
        // The icon texture is loaded here in the constructor, so creating this object already
        // needs the game's texture loading to be usable.
        mIconLoadingTTR = mMainGame.loadTextureRegion("Loading/", "icon_loading.png", 150, 150, mListBitmapTextureAtlas);
        float pX = mRectangleLoading.getWidth() / 2 - mIconLoadingTTR.getWidth() / 2;
        float pY = mRectangleLoading.getHeight() / 2 - mIconLoadingTTR.getHeight() / 2;
        iconLoading = new Sprite(pX, pY, mIconLoadingTTR, mMainGame.getVertexBufferObjectManager());
        iconLoading.setZIndex(100);
        iconLoading.setVisible(false);
        // This 0.5 alpha is never seen, because every showLoading path resets alpha to 0 and fades
        // to 1 before the icon shows.
        iconLoading.setAlpha(0.5f);

        // The spin is registered once and loops forever at one turn per second, so the icon keeps
        // rotating even while hidden or faded out.
        RotationModifier mRotationModifier = new RotationModifier(1.0f, 0, 360);
        LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(mRotationModifier);
        iconLoading.registerEntityModifier(mLoopEntityModifier);
        mRectangleLoading.attachChild(iconLoading);


        // Attached to the HUD once here. showLoading only makes sure the camera is using that HUD.
        mMainGame.getmHud().attachChild(mRectangleLoading);


    }


    public void showLoading(boolean isBg, boolean isAnimation) {
        mMainGame.getmCamera().setHUD(mMainGame.getmHud());
        // The non-animated case closes both curtains at once whatever isBg is, and then only fades
        // the icon in over 0.1 s.
        if (isAnimation == false) {
            mRectangleTop.setY(0);
            mRectangleBottom.setY(pHeight);

            pDuration = 0.1f;
            iconLoading.setAlpha(0);
            iconLoading.setVisible(true);
            AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 0, 1) {
                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    if (mILoading != null) {
                        mILoading.showLoadingCompleted();
                    }

                }
            };
            iconLoading.registerEntityModifier(mAlphaModifier);
        } else {
            if (isBg) {
                //Running Animation
                pDuration = 0.5f;
                // Slides from wherever the top curtain is now, so calling this again while it is
                // already closed just holds it at 0 for the duration.
                MoveYModifier moveInTop = new MoveYModifier(pDuration, mRectangleTop.getY(), 0) {
                    @Override
                    protected void onModifierFinished(IEntity pItem) {
                        super.onModifierFinished(pItem);

                        // The icon fade starts only when the top curtain finishes, so
                        // showLoadingCompleted fires after about 0.5 + 0.5 = 1.0 s.
                        iconLoading.setAlpha(0);
                        iconLoading.setVisible(true);
                        AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 0, 1) {
                            @Override
                            protected void onModifierFinished(IEntity pItem) {
                                super.onModifierFinished(pItem);
                                if (mILoading != null) {
                                    mILoading.showLoadingCompleted();
                                }

                            }
                        };
                        iconLoading.registerEntityModifier(mAlphaModifier);

                    }
                };
                mRectangleTop.registerEntityModifier(moveInTop);

                // Runs alongside the top slide with the same duration, but completion is signalled
                // only through the top curtain's callback.
                MoveYModifier moveInBottom = new MoveYModifier(pDuration, mRectangleBottom.getY(), pHeight) {
                    @Override
                    protected void onModifierFinished(IEntity pItem) {
                        super.onModifierFinished(pItem);


                    }
                };
                mRectangleBottom.registerEntityModifier(moveInBottom);
            } else {
                // With animation on but isBg false, the curtains stay where they are and only the
                // icon fades in.
                pDuration = 0.1f;
                iconLoading.setAlpha(0);
                iconLoading.setVisible(true);
                AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 0, 1) {
                    @Override
                    protected void onModifierFinished(IEntity pItem) {
                        super.onModifierFinished(pItem);
                        if (mILoading != null) {
                            mILoading.showLoadingCompleted();
                        }

                    }
                };
                iconLoading.registerEntityModifier(mAlphaModifier);
            }

        }
    }

    public void hideLoading(boolean isBg) {
        // Only fades the icon to alpha 0, leaving the curtains and visibility unchanged, so
        // curtains closed by showLoading(false, false) stay on screen.
        if (isBg == false) {
            AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 1, 0) {
                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);

                    mILoading.closeLoadingCompleted();
                }
            };
            iconLoading.registerEntityModifier(mAlphaModifier);
        } else {
            // Fade first, then slide. After showLoading(true, true) left pDuration at 0.5, the
            // icon fades in 0.5 s and the curtains leave in another 0.5 s.
            AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 1, 0) {
                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    // closeLoadingCompleted is tied to the top curtain's slide, and the bottom
                    // slide runs in parallel with the same duration.
                    MoveYModifier moveOutTop = new MoveYModifier(pDuration, mRectangleTop.getY(), -pHeight) {
                        @Override
                        protected void onModifierFinished(IEntity pItem) {
                            super.onModifierFinished(pItem);

                            if (mILoading != null) {
                                mILoading.closeLoadingCompleted();
                            }
                        }
                    };
                    mRectangleTop.registerEntityModifier(moveOutTop);

                    MoveYModifier moveOutBottom = new MoveYModifier(pDuration, mRectangleBottom.getY(), ConfigScreen.SCREENHEIGHT) {
                        @Override
                        protected void onModifierFinished(IEntity pItem) {
                            super.onModifierFinished(pItem);


                        }
                    };
                    mRectangleBottom.registerEntityModifier(moveOutBottom);
                }
            };
            iconLoading.registerEntityModifier(mAlphaModifier);
        }
    }

    public ILoading getmILoading() {
        return mILoading;
    }

    /**
     * Must be set before showLoading or hideLoading for the completion callbacks to reach anyone.
     */
    public void setmILoading(ILoading mILoading) {
        this.mILoading = mILoading;
    }
}
