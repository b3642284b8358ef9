package com.jallalia.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import base.libs.myinterface.IClose;

import com.jallalia.brickgame2016.PlayGame;
import com.jallalia.brickgame2016.R;
import com.jallalia.database.Database;
import com.jallalia.database.Score;

import mylibsutil.util.UtilDialog;

/**
 * Asks the player's name for a score that makes the high-score list. Save stores name and score,
 * closes the dialog and calls mIClose.
 */
public class DialogSaveScore extends Dialog {

	public DialogSaveScore(final PlayGame playGame, final int score, final IClose mIClose) {
		super(playGame);
		UtilDialog.setBackGroundTras(this);
		setContentView(R.layout.dialog_save_score);
		final EditText edtName = findViewById(R.id.edt_name);
		findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Database mDatabase = new Database(playGame);
				mDatabase.openDatabase();
				mDatabase.insertScore(new Score(edtName.getText().toString().trim(), score));
				mDatabase.closeDatabase();
				dismiss();
				if (mIClose != null)
					mIClose.onClose();
			}
		});
	}
}
