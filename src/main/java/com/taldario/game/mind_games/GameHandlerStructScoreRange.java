package com.taldario.game.mind_games;

import java.util.ArrayList;

/**
 * The "scoreRange" of a game's levels JSON: a list of {min, max, type}, where type is the
 * translation key of the message for a final score between min and max (both included).
 */
public class GameHandlerStructScoreRange extends ArrayList<GameHandlerStructScoreRange.Range> {

    public static class Range {
        public float min;
        public float max;
        public String type;
    }

    /**
     * The key of the first range holding the score, or "" when none does.
     */
    public String getMessageForScore(float score) {
        for (Range range : this) {
            if (score >= range.min && score <= range.max) {
                return range.type;
            }
        }
        return "";
    }
}
