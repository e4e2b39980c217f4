/*
 * Holds the live data the mind games activity observes: game data, score, level, background image
 * URL and loading status. Each getter creates its field on first call. The fields stay
 * package-visible because the activity hands them directly to the game structs' Update methods, so
 * a getter must run first.
 */
package com.taldario.game.mind_games;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.taldario.data_structs.DataStatus;

public class MindGamesViewViewModel extends ViewModel {
    /**
     * Null until the matching getter runs.
     */
    MutableLiveData<Object> gameData;
    MutableLiveData<String> score;
    MutableLiveData<String> level;
    MutableLiveData<String> bgImage;
    MutableLiveData<DataStatus> loading;

    public LiveData<String> getBgImage() {
        if (bgImage == null) {
            bgImage = new MutableLiveData<>();
        }
        return bgImage;
    }

    public LiveData<Object> getGameData() {
        if (gameData == null) {
            gameData = new MutableLiveData<>();
        }
        return gameData;
    }

    public LiveData<String> getLevel() {
        if (level == null) {
            level = new MutableLiveData<>();
        }
        return level;
    }

    public LiveData<DataStatus> getLoading() {
        if (loading == null) {
            loading = new MutableLiveData<>();
        }
        return loading;
    }

    public LiveData<String> getScore() {
        if (score == null) {
            score = new MutableLiveData<>();
        }
        return score;
    }
}
