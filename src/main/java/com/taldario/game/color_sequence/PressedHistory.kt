package com.taldario.game.color_sequence

/**
 * animated is var, so it changes in place, and equality includes it.
 */
data class PressedHistory( // é um histórico que armazenam os elementos que foram pressionados dos círculos
    val color: String = "",
    var animated: Boolean = false // indica a animação do círculo se é verdadeiro
)
