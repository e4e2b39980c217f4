/*
 * Holds one help page as parsed by Gson: its text and image strings.
 */
package com.taldario.game.sudoku;

public class SudokuGameHelpStruct {
    public String text;
    public  String image;

    public SudokuGameHelpStruct(){

    }
}
