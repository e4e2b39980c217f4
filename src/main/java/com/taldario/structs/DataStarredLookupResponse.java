/*
 * Response row pairing a reference with two values, v1 and v2, all null until assigned.
 */
package com.taldario.structs;

public class DataStarredLookupResponse {

    public String rif;
    public String v1;
    public String v2;

}
