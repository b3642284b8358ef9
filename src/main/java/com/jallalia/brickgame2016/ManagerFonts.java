/*
 * Loads two white stroke fonts from the same asset file, at sizes 35 and 60, each into its own
 * 512x512 bilinear texture atlas, and exposes them through getters. loadFont must run before the
 * getters return anything but null.
 */
package com.jallalia.brickgame2016;

import android.graphics.Color;

import base.libs.andengine.BaseGame;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class ManagerFonts {

    private Font mFont;
    private Font mFontDialog;

    BaseGame mPlayGame;

    public ManagerFonts(BaseGame pPlayGame) {
        mPlayGame = pPlayGame;
    }

    public void loadFont() {
        // Sets FontFactory's shared asset path, which also applies to any later FontFactory asset
        // loads elsewhere in the game.
        FontFactory.setAssetBasePath("Font/");
        ITexture mFontTexture = new BitmapTextureAtlas(mPlayGame.getTextureManager(), 512, 512, TextureOptions.BILINEAR);

        final int FONT_SIZE = 35;

        // The arguments are anti-aliasing on, a white fill and a white 1.0-wide stroke. load()
        // then uploads the font so it can be drawn.
        mFont = FontFactory.createStrokeFromAsset(mPlayGame.getFontManager(), mFontTexture, mPlayGame.getAssets(), "caption.ttf", FONT_SIZE, true, Color.WHITE, 1.0f, Color.WHITE);
        mFont.load();

        // The larger dialog font gets a separate atlas, so neither font's glyphs have to share
        // texture space with the other's.
        ITexture mFontTexture1 = new BitmapTextureAtlas(mPlayGame.getTextureManager(), 512, 512, TextureOptions.BILINEAR);

        final int FONT_SIZE_DIALOG = 60;

        mFontDialog = FontFactory.createStrokeFromAsset(mPlayGame.getFontManager(), mFontTexture1, mPlayGame.getAssets(), "caption.ttf", FONT_SIZE_DIALOG, true, Color.WHITE, 1.0f, Color.WHITE);
        mFontDialog.load();

    }

    public Font getmFont() {
        return mFont;
    }

    public void setmFont(Font pFont) {
        this.mFont = pFont;
    }

    public Font getmFontDialog() {
        return mFontDialog;
    }

    public void setmFontDialog(Font pFontDialog) {
        this.mFontDialog = pFontDialog;
    }
}
