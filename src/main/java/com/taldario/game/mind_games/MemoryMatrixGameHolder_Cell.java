/*
 * Holds one grid square's index, row and column, plus its tap state and scale-animation progress.
 * getPosition maps the square to an unscaled pixel rectangle, and getPositionScaled shrinks that
 * rectangle around its centre.
 */
package com.taldario.game.mind_games;

public class MemoryMatrixGameHolder_Cell
{

    public enum Behaviour {
        START,
        STATIC,
        FADE_OUT,
        FADE_IN
    }
    int row;

    int col;
    int index;



    /**
     * Starts at 0, so the START behaviour grows each new cell in from nothing.
     */
    double currentScaleValue = 0;
    State state = State.NORMAL;
    Behaviour behaviour = Behaviour.START;

    public enum State {
        NORMAL,
        SELECTED
    }
    public  MemoryMatrixGameHolder_Cell(int index,int row,int col)
    {
        this.index = index;
        this.row =    row;
        this.col =    col;

    }

    public ObjectPosition getPosition(int canvasW,int canvasH,int cell_size,MemoryMatrixGameStruct dataObj){
        int topY = (canvasW /2) - ((cell_size * dataObj.levels.get(dataObj.currentLevel).sizeRow) / 2);
        ObjectPosition pos = new ObjectPosition();
        pos.top = row * cell_size;
        pos.left = (col * cell_size)  + topY;
        pos.width = cell_size;
        pos.height = cell_size;
        return pos;
    }

    public ObjectPosition getPositionScaled(int canvasW,int canvasH,int cell_size,double scaleX,double scaleY,MemoryMatrixGameStruct dataObj ){
        // Example: with cell_size 100 and scale .9, floor gives 90, so the inset is 10, top and
        // left move by 5, and width and height become 90.
        int scaleValueY = cell_size - (int)(Math.floor(scaleY * (double) cell_size));
        int scaleValueX = cell_size - (int)(Math.floor(scaleX * (double) cell_size));
        ObjectPosition pos = getPosition(canvasW,canvasH,cell_size,dataObj);
        pos.top = pos.top+(scaleValueY/2);
        pos.height = cell_size - scaleValueY;
        pos.left = pos.left + (scaleValueX/2);
        pos.width = cell_size - scaleValueX;
        return pos;
    }
}
