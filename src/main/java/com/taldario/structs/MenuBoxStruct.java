/*
 * Menu box entry whose image is given either as an int or as a string. The int constructor leaves
 * image_as_string empty, and the string constructor leaves image at 0.
 */
package com.taldario.structs;

public class MenuBoxStruct
{

    public String nome;
    public int image;
    public String rif;
    public String image_as_string = "";

    public MenuBoxStruct(String nome, int image, String rif){
        this.nome = nome;
        this.image = image;
        this.rif = rif;
    }

    public MenuBoxStruct(String nome, String image, String rif){
        this.nome = nome;
        this.image_as_string = image;
        this.rif = rif;
    }
}
