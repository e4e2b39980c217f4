/*
 * Process-wide settings held in a companion object: a mutable user id plus fixed test and debug
 * switches, all set to false and read through AppConfiguration.Shared.
 */
package com.taldario.configuration

class AppConfiguration {

    companion object Shared {

        //User id
        var userid: String = ""

        val moduleTest: Boolean = false
        val testActionDetail: Boolean = false
        val testOffline: Boolean = false

        val forceShopLanguage: Boolean = false

        //Test Amazon
        val amazonTest: Boolean = false
        val inciTest: Boolean = false

        //Test ogury
        val oguryTest: Boolean = false

        //Mobile Ad Inspector
        val mobileAdInspector: Boolean = false

    }

}
