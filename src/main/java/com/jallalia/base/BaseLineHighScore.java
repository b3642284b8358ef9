/*
 * Draws one high-score row: the rank text centred on this sprite, then a name panel and a score
 * panel placed side by side to its right. Each text is a child of its panel, so its position is
 * local to that panel. All three texts use MenuGame's high-score font.
 */
package com.jallalia.base;

import com.jallalia.brickgame2016.MenuGame;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class BaseLineHighScore extends Sprite {

	ITextureRegion scoreTTR;
	ITextureRegion nameTTR;

	Text txtName;
	Text txtScore;
	Text txtNumber;
	MenuGame mMenuGame;
	VertexBufferObjectManager pVertexBufferObjectManager;
	String strNumber;
	String strName;
	String strScore;

	public BaseLineHighScore(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager,
			final MenuGame mMenuGame, ITextureRegion nameTTR, ITextureRegion scoreTTR, String strNumber, String strName, String strScore) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.mMenuGame = mMenuGame;
		this.nameTTR = nameTTR;
		this.scoreTTR = scoreTTR;
		this.pVertexBufferObjectManager = pVertexBufferObjectManager;
		this.strNumber = strNumber;
		this.strName = strName;
		this.strScore = strScore;
		attachComponent();

	}

	void attachComponent() {
		float pX = 0;
		float pY = 0;

		// AndEngine sizes a Text's buffer from its initial string unless given a maximum, so "001"
		// allows three characters; the name and score texts reserve 30 and 10.
		txtNumber = new Text(pX, pY, mMenuGame.getmFontHighScore(), "001", pVertexBufferObjectManager);
		txtNumber.setText(strNumber);
		txtNumber.setColor(Color.YELLOW);
		attachChild(txtNumber);
		// Repositioning after setText centres the rank by its real width, three pixels from the
		// top.
		pX = getWidth() / 2 - txtNumber.getWidth() / 2;
		pY = 3;
		txtNumber.setPosition(pX, pY);

		// The name panel starts at this sprite's right edge, and the score panel right after the
		// name panel.
		pX = getWidth();
		pY = 0;
		Sprite name_SP = new Sprite(pX, pY, nameTTR, pVertexBufferObjectManager);
		attachChild(name_SP);
		txtName = new Text(pX, pY, mMenuGame.getmFontHighScore(), "",30 , pVertexBufferObjectManager);
		txtName.setText(strName);
		txtName.setColor(Color.WHITE);
		name_SP.attachChild(txtName);
		pX = name_SP.getWidth() / 2 - txtName.getWidth() / 2;
		pY = name_SP.getHeight() / 2 - txtName.getHeight() / 2;
		txtName.setPosition(pX, pY);
		txtName.setScale(1.2f);
		

		pX = getWidth() + name_SP.getWidth();
		pY = 0;
		Sprite score_SP = new Sprite(pX, pY, scoreTTR, pVertexBufferObjectManager);
		attachChild(score_SP);
		txtScore = new Text(pX, pY, mMenuGame.getmFontHighScore(), "",10, pVertexBufferObjectManager);
		txtScore.setText(strScore);
		txtScore.setColor(Color.WHITE);
		score_SP.attachChild(txtScore);
		// Right-aligns the score with a 10-pixel margin inside its panel.
		pX = score_SP.getWidth() - txtScore.getWidth() - 10;
		pY = score_SP.getHeight() / 2 - txtName.getHeight() / 2;
		txtScore.setPosition(pX, pY);

	}
}
