package com.taldario.game.color_sequence

/**
 * Essa classe armazena o estado de carregamento dos dados
 *
 * Propriedades:
 * @param loading - indicação se está carregando,
 * @param error - indicação de erro durante o carramento
 */
data class DataLoading(
    val loading: Boolean = false,
    val error: Boolean = false
)
