/*
 * Holds one puzzle's difficulty, its integer lists game and solution, and a key.
 */
package com.taldario.game.sudoku;

import java.util.ArrayList;

public class SudokuGameStructData {
    public int difficulty;
    public ArrayList<Integer> game;
    public ArrayList<Integer> solution;
    public String key;

    public SudokuGameStructData(){

    }
}
