/*
 * Plain mutable holder for the text and image fields describing one post entry.
 */
package com.taldario.natural_remedies.common;

public class GenericPostStruct {

    public String type;
    public String value;
    public String image;
    public String title;
    public String text;

}
