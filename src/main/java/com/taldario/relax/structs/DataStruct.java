package com.taldario.relax.structs;

import java.util.ArrayList;
import java.util.List;

/**
 * The relax list (read with Gson): music tracks, sounds and the gallery's background images.
 */
public class DataStruct {
    public List<MusicStruct> music = new ArrayList<>();
    public List<MusicStruct> sounds = new ArrayList<>();
    public List<String> background = new ArrayList<>();
}
