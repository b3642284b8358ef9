/*
 * Shared constants: board grid and cell size, the three game-mode codes compared with
 * PlayScene.TYPE_GAME, and scene indexes.
 */
package com.jallalia.brickgame2016;

public class Config {
	/**
	 * Cell edge in pixels, so the 14x20 board spans 672x960.
	 */
	public static final int WH_BRICK = 48;
	public static final float TOTAL_LEVEL = 24f;
	public static final int TOTAL_COL = 14;
	public static final int TOTAL_ROW =  20;
	public static final int CLASSIC = 0;
	public static final int TIME = 1;
	public static final int PUZZLE = 2;
	
	public static boolean isTouch = true;
	public static String DEVERLOPER = "Sample+Dev";
	
	public static String keyAdmob = "ca-app-pub-0000000000000000/0000000000";
	public static String keyAdmobFull = "ca-app-pub-0000000000000000/0000000000";
	
	public static int MENU_SCENE = 0;
	public static int GAMEMODE_SCENE = 1;
	public static int PUZZLELEVEL_SCENE = 2;
	public static int RANK_SCENE = 3;
}
