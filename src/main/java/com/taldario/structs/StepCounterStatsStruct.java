/*
 * Reads step statistics from a JSONObject into float fields, each of which stays 0 when its key is
 * absent.
 */
package com.taldario.structs;

import org.json.JSONObject;

public class StepCounterStatsStruct {

    public float km = 0;
    public float steps = 0;
    public float cal = 0;
    public float label = 0;
    public float duration = 0;

    /**
     * Reads each value with getDouble and casts it to float, so both integer and decimal JSON
     * numbers are accepted. A failing key stops reading and leaves the later keys at 0.
     */
    public StepCounterStatsStruct(JSONObject jsonObject)
    {
        try {
            if(jsonObject.has("km")){
                this.km = (float) jsonObject.getDouble("km");
            }
            if(jsonObject.has("steps")){
                this.steps = (float) jsonObject.getDouble("steps");
            }
            if(jsonObject.has("cal")){
                this.cal = (float) jsonObject.getDouble("cal");
            }
            if(jsonObject.has("label")){
                this.label = (float) jsonObject.getDouble("label");
            }
            if(jsonObject.has("duration")){
                // Divides duration by 60 and rounds to the nearest whole number, so 150 becomes
                // round(2.5) = 3 and 89 becomes 1.
                this.duration = Math.round(jsonObject.getDouble("duration") / 60.0);
            }
        }
        catch (Exception e){

        }
    }

}
