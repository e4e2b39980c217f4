package com.taldario.game.sudoku;

/**
 * One grid cell; value and note stay null until assigned.
 */
public class SudokuGameStructCell {
    public int col;
    public int row;
    public int position;
    public String value = null; //Valore
    public String note = null; //Eventuale nota inserita nella cella

    public SudokuGameStructCell(){

    }
}
