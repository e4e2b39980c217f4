/*
 * Mutable session-wide values shared through the companion object, starting empty and zero.
 */
package com.taldario.configuration

class AppSessionParam {

    companion object Shared {

        var tmpVar : String = ""
        var detailOnBackCount : Int = 0

    }

}
