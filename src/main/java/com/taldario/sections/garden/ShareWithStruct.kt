package com.taldario.sections.garden

/** The share targets offered on a detail page, in order. */
data class ShareWithStruct(
    val data: List<ShareWithRow> = listOf(),
)
