package com.taldario.relax.structs;

/**
 * An EventBus message: the sleep timer changed.
 */
public class TimerStruct {
}
