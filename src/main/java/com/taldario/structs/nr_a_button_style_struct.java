/*
 * Button style settings with colours held as strings; textColor defaults to "#000000", the other
 * strings are empty and the numbers are 0.
 */
package com.taldario.structs;

public class nr_a_button_style_struct
{
    public String textColor = "#000000";
    public String bgPressed = "";
    public String bgNormal = "";
    public int exit_fade_duration = 0;
    public String borderColor = "";
    public int borderCornerWidthRadiusPerc = 0;
    public int borderCornerWidthRadius = 0;
    public int borderSize = 0;
}
