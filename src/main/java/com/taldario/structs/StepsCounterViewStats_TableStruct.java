/*
 * Wraps one table row of four text views. The row is hidden when constructed and becomes visible
 * only once set has filled it.
 */
package com.taldario.structs;

import android.graphics.Color;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

public class StepsCounterViewStats_TableStruct {

    TableRow row;
    TextView t_1;
    TextView t_2;
    TextView t_3;
    TextView t_4;

    public StepsCounterViewStats_TableStruct(TableRow row, TextView t_1, TextView t_2, TextView t_3, TextView t_4)
    {
        this.row = row;
        this.t_1 = t_1;
        this.t_2 = t_2;
        this.t_3 = t_3;
        this.t_4 = t_4;

        this.hide();
    }

    public void hide()
    {
        this.row.setVisibility(View.GONE);
    }

    public void show()
    {
        this.row.setVisibility(View.VISIBLE);
    }

    /**
     * Writes t1, t2 and t4 into their views and clears t_3 before computing the change, so a row
     * with no comparison shows a blank third column.
     */
    public void set(String t1, int t2, String t4, int prev_t2)
    {
        this.t_1.setText(t1);
        this.t_2.setText(String.valueOf(t2));
        this.t_4.setText(t4);
        this.t_3.setText("");
        // Skipped when either value is 0, which also avoids dividing by a t2 of 0.
        if(prev_t2 != 0 && t2 != 0)
        {
            // Change relative to t2, for example t2 = 200 and prev_t2 = 150 gives 50 / 200 * 100 =
            // 25, shown as +25% in green. With t2 = 100 and prev_t2 = 150 the result is -50, shown
            // as -50% in red.
            float temp = (float)(t2 - prev_t2) / t2 * 100;
            // A slightly negative result such as -0.3 still takes this branch and shows "0%" in
            // red, because Math.round gives 0.
            if(temp < 0){
                this.t_3.setText(String.valueOf(Math.round(temp)) + "%");
                this.t_3.setTextColor(Color.parseColor("#e60606"));
            }
            else{
                this.t_3.setText("+" + String.valueOf(Math.round(temp)) + "%");
                this.t_3.setTextColor(Color.parseColor("#04db04"));
            }
        }
        this.show();
    }
}
