package com.taldario.game.color_sequence

/**
 * Essa classe representa o elemento esteticos que será dentro do círculo (círculo dentro do círculo)
 *
 * Propriedades:
 * @param color - a cor em string
 * @param colorHex - a determinada cor em hexadecimal
 * @param startAngle - o ângulo em graus que será o ponto de partida para a seção
 */
data class ColorsStruct(
    val color: String, // cor em string
    val colorHex: String, // cor hexadecimal
    val startAngle: Float // ângulo de iniço da seção em graus
)
