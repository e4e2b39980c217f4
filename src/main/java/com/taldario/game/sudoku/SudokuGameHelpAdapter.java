/*
 * Pager adapter that turns parsed help pages into fragments, one per array element, each given its
 * page's text, image and position.
 */
package com.taldario.game.sudoku;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class SudokuGameHelpAdapter extends FragmentStatePagerAdapter {
    SudokuGameHelpStruct[] dataObj;

    public SudokuGameHelpAdapter(FragmentManager fragmentManager, SudokuGameHelpStruct[] dataObj) {
        super(fragmentManager);
        this.dataObj = dataObj;
    }

    @Override
    public int getCount() {
        // A null array makes the length read throw; the exception is caught and reported as zero
        // pages.
        try {
            return dataObj.length;
        } catch (Exception e) {
            return 0;
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return SudokuGameHelpFragment.newInstance(dataObj[position].text, dataObj[position].image, position);
    }
}
