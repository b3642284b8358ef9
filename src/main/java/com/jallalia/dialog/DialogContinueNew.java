package com.jallalia.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import base.libs.myinterface.IClose;

import com.jallalia.brickgame2016.MenuGame;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

/**
 * Asks whether to continue the saved game or start a new one. It is built off the UI thread, so
 * the AlertDialog is made only in show, on the UI thread.
 */
public class DialogContinueNew {
	MenuGame mMenuGame;

	public DialogContinueNew(MenuGame mMenuGame) {
		this.mMenuGame = mMenuGame;
	}

	/** Calls the callback of the choice picked: Continue, New Game, or Close (and cancel). */
	public void show(final IClose close, final IClose continueGame, final IClose newGame) {
		UtilLib.handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				new AlertDialog.Builder(mMenuGame)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("Continue")
						.setMessage("Continue the saved game?")
						.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								call(continueGame);
							}
						})
						.setNegativeButton("New Game", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								call(newGame);
							}
						})
						.setNeutralButton("Close", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								call(close);
							}
						})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								call(close);
							}
						}).create().show();
			}
		});
	}

	static void call(IClose mIClose) {
		if (mIClose != null)
			mIClose.onClose();
	}
}
