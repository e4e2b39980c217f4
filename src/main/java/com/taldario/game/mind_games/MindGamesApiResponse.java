/*
 * Callback that receives the finished response struct after a Get request.
 */
package com.taldario.game.mind_games;

public interface MindGamesApiResponse {
    void done(MindGamesApiResponseStruct responseStruct);
}
