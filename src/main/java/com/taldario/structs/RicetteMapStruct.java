/*
 * Holds a list of entries that carry title, image, type, rif and l fields.
 */
package com.taldario.structs;

import java.util.List;

public class RicetteMapStruct
{
    public List<RicetteMapStructData> data;
}
