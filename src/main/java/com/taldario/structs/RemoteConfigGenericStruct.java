/*
 * Key-value pair with a static lookup over an array of such pairs.
 */
package com.taldario.structs;

public class RemoteConfigGenericStruct
{
    public String key;
    public String value;

    /**
     * Returns the value of the first entry whose trimmed key equals the trimmed argument, so " a "
     * matches "a". It returns empty when nothing matches, or when the array, an entry's key or the
     * argument is null, because the resulting exception is caught.
     */
    public static String get(RemoteConfigGenericStruct[] data, String key){
        String ret = "";
        try {
            for (RemoteConfigGenericStruct o : data) {
                if (o.key.trim().equals(key.trim())) {
                    return o.value;
                }
            }
        }
        catch (Exception e){

        }
        return ret;
    }
}
