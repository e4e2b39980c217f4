package com.taldario.relax.structs;

/**
 * The feature switches the server sends (read with Gson).
 */
public class FeaturesData {
    public boolean concurrentEnabled;
    public boolean videoPlayerMode;
}
