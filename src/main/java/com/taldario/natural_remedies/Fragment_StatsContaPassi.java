/*
 * Empty subclass of _MainTemplate; all its behavior comes from that class.
 */
package com.taldario.natural_remedies;

public class Fragment_StatsContaPassi extends _MainTemplate {
}
