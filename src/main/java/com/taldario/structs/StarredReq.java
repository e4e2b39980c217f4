/*
 * Declares a class with no fields or methods.
 */
package com.taldario.structs;

public class StarredReq
{
}
