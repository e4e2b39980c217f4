package com.taldario.game.color_sequence

import kotlinx.serialization.Serializable

/**
 * Essa classe representa a estrutura completa do arquivo de configuração do jogo
 */
@Serializable
data class ColorSequenceStruct(
    val levels: List<Level> = listOf(),
    val translations: Map<String,Map<String,String>> = mapOf(), // Inicializar com mapa vazio
    val bgImage: String = ""
) {
    /**
     * Essa classe representa os níveis que estão dentro do arquivo de config
     * Cada elemento representa um nível,
     *
     * Propriedades:
     * @param color - cor da bolinha representado por esse nível
     * @param solutionLightFor - tempo para iluminar o círculo,
     * @param solutionOffFor - tempo para voltar ao estado original
     *
     */
    @Serializable
    data class Level(
        val color: String = "",
        val solutionLightFor: Long = 0L, // Tempo para iluminar o círculo
        val solutionOffFor: Long = 0L, // tempo para voltar ao estado original
    )
}
