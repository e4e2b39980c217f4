/*
 * One post: a nested reference record plus its data string, both null until set.
 */
package com.taldario.structs;

public class DataSyncStruct_Posts {

    public DataSyncStruct_PostsRif rif;
    public String data;

}
