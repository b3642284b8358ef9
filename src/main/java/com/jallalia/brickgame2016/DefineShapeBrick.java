package com.jallalia.brickgame2016;

import java.util.ArrayList;

/**
 * The nine brick shapes and their rotations in clockwise order. Each rotation is a 4×4 grid of
 * 0/1, top- and left-aligned, with as many cells as the other rotations of its shape.
 */
public class DefineShapeBrick {
	/** Rows of each rotation, separated by '/'; missing cells are 0. */
	private static final String[][] SHAPES = {
			{ "1111", "1/1/1/1" }, // I
			{ "11/11" }, // O
			{ "010/111", "10/11/10", "111/010", "01/11/01" }, // T
			{ "011/110", "10/11/01" }, // S
			{ "110/011", "01/11/10" }, // Z
			{ "100/111", "11/10/10", "111/001", "01/01/11" }, // J
			{ "001/111", "10/10/11", "111/100", "11/01/01" }, // L
			{ "111", "1/1/1" }, // bar of three
			{ "11/10", "11/01", "01/11", "10/11" } // corner of three
	};

	/** The rotations of shape index, 0 to 8. */
	public static ArrayList<Integer[][]> getDefineShapeBrick(int index) {
		ArrayList<Integer[][]> list = new ArrayList<Integer[][]>();
		for (String shape : SHAPES[index]) {
			Integer[][] matrix = new Integer[4][4];
			String[] rows = shape.split("/");
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++)
					matrix[i][j] = i < rows.length && j < rows[i].length() && rows[i].charAt(j) == '1' ? 1 : 0;
			}
			list.add(matrix);
		}
		return list;
	}
}
