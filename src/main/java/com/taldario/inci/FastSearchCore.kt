/*
 * Builds in-memory indexes over a list of titled documents and ranks documents against a free-text
 * query using exact, substring and edit-distance matches on normalized text. build must run after
 * engineData.data is filled. It normalizes each title and alternative title, then stores a
 * word-to-document map and a two-character-prefix-to-title map in engineData. search reads only
 * those maps, adds up a score per document index and returns the results sorted by score.
 * parseResults then maps those results back to document objects.
 */
package com.taldario.inci

import java.util.Locale
import kotlin.math.min

class FastSearchCore {

    /**
     * Shared state: positions in data serve as document ids, and build overwrites both maps;
     * calling search before build finds empty maps and returns an empty list.
     */
    var engineData: FastSearchCoreStruct = FastSearchCoreStruct()

    /**
     * Cleaned strings must be longer than this (three or more characters) to be binned by prefix,
     * and the cleaned query must be too for the prefix pass.
     */
    val minCharLen = 2

    fun build(){

        // Maps word to (document index to the string containing it); when a document's title and
        // alternative title share a word, the later string wins.
        val wordsIndex: MutableMap<String, MutableMap<Int, String>> = mutableMapOf()
        // Maps first two cleaned characters to (raw title to document index); an identical title
        // in two documents keeps only the later index.
        val wordsIndexFromStart: MutableMap<String, MutableMap<String, Int>> = mutableMapOf()

        engineData.data.forEachIndexed { i, it ->

            val cleanTitleStr = tokenizerJustCleaner(it.title)

            //First run for the full title to better match the results and then the other million alternatives
            if(cleanTitleStr.length > minCharLen) {
                // Binningino start
                val prefix = cleanTitleStr.substring(startIndex = 0, endIndex = minCharLen)
                // The prefix comes from the cleaned text but the raw title is stored, e.g. "Aqua"
                // is binned under "aq"; search cleans it again when comparing.
                if (wordsIndexFromStart[prefix] == null) wordsIndexFromStart[prefix] = mutableMapOf()
                wordsIndexFromStart[prefix]?.set(it.title, i)
            }
            tokenizer(it.title).forEach {  w ->
                if(wordsIndex[w] == null) wordsIndex[w] = mutableMapOf()
                if(wordsIndex[w]?.get(i) != null ){
                    // Se la key già esiste non faccio un push ma soltanto un replace senza ricreare l'array
                    wordsIndex[w]?.set(i, it.title)
                }else{
                    wordsIndex[w]?.set(i, it.title)
                }
            }

            // Alternative titles feed both indexes with the same document index, so matching any
            // of them ranks that one document.
            it.alt_title.forEach {
                var cleanAltTitleStr = tokenizerJustCleaner(it)
                if(cleanAltTitleStr.length > minCharLen) {
                    // Binningino start
                    val prefix = cleanAltTitleStr.substring(startIndex = 0, endIndex = minCharLen)
                    if (wordsIndexFromStart[prefix] == null) wordsIndexFromStart[prefix] = mutableMapOf()
                    wordsIndexFromStart[prefix]?.set(it, i)
                }
                tokenizer(it).forEach {  w ->
                    if(wordsIndex[w] == null) wordsIndex[w] = mutableMapOf()
                    if(wordsIndex[w]?.get(i) != null ){
                        // Se la key già esiste non faccio un push ma soltanto un replace senza ricreare l'array
                        wordsIndex[w]?.set(i, it)
                    }else{
                        wordsIndex[w]?.set(i, it)
                    }
                }
            }
        }

        // Replaces rather than merges earlier indexes, so build always starts from scratch.
        engineData.wordsMap = wordsIndex
        engineData.wordsMapFull = wordsIndexFromStart
    }

    /**
     * Edit distance with unit-cost insert, delete and substitute, kept in two rolling rows of
     * length lhs.length+1, e.g. "glicerin" vs "glycerin" gives 1.
     */
    fun levenshtein(lhs : CharSequence, rhs : CharSequence) : Int {
        val lhsLength = lhs.length + 1
        var cost = Array(lhsLength) { it }
        var newCost = Array(lhsLength) { 0 }

        for (i in 1..rhs.length) {
            newCost[0] = i

            for (j in 1..lhs.length) {
                val match = if(lhs[j - 1] == rhs[i - 1]) 0 else 1

                val costReplace = cost[j - 1] + match
                val costInsert = cost[j] + 1
                val costDelete = newCost[j - 1] + 1

                newCost[j] = min(min(costInsert, costDelete), costReplace)
            }

            // After the last swap, cost holds the final row, which is why the result is read from
            // cost.
            val swap = cost
            cost = newCost
            newCost = swap
        }

        return cost[lhs.length]
    }

    /**
     * Skips ids outside data and writes the matched title into the shared document object, so a
     * later build indexes that string.
     */
    fun parseResults(results:MutableList<FastSearchResult>): MutableList<InciStruct> {
        val listResult: MutableList<InciStruct> = mutableListOf()
        results.forEach {
            val psearch = engineData.data.getOrNull(it.docId)
            if (psearch != null) {
                psearch.title = it.title
                listResult.add(psearch)
            }
        }
        return listResult
    }

    fun search(queryData: String):MutableList<FastSearchResult>{
        // Drops empty tokens left by doubled spaces or by symbol-only words; n = queryStr.size
        // divides every per-token score below.
        val queryStr = tokenizer(queryData).filter { it.isNotEmpty() }
        val resultBinding:MutableMap<Int, FastSearchResult> = mutableMapOf()
        var resultFinal: MutableList<FastSearchResult> = mutableListOf()

        if(queryStr.isEmpty()) return resultFinal

        // Real Time
        // Se stai scrivendo qualcosa provo ad andare a colpire una data (sottoinsieme) di risultati
        // Addon to SmartInput
        val queryStrForSmartInput = tokenizerJustCleaner(queryData)
        // First pass: compares the whole cleaned query with each binned title sharing its first
        // two characters, so a typo in those characters skips this pass.
        if(queryStrForSmartInput.length > minCharLen){
            val prefix = queryStrForSmartInput.substring(startIndex = 0, endIndex = minCharLen)
            val listWord = engineData.wordsMapFull[prefix]
            if(listWord != null){
                listWord.forEach {
                    val listWordClean = tokenizerJustCleaner(it.key)
                    // An exact cleaned match always sets 1.0, overriding an earlier title of the
                    // same document; the other cases leave existing entries alone.
                    if(listWordClean == queryStrForSmartInput){
                        //Score Real Time
                        resultBinding[it.value] = FastSearchResult(docId =  it.value, title =  it.key, score =  1.0F)
                    }else if (resultBinding[it.value] != null){
                        //Skip already founded
                    }
                    else if(listWordClean.contains(queryStrForSmartInput)){
                        //Score Real Time
                        val scoreRealTime = queryStrForSmartInput.length.toFloat() / listWordClean.length
                        // The score is query length over title length, e.g. "glyc" inside
                        // "glycerin" gives 4/8 = 0.5.
                        resultBinding[it.value] = FastSearchResult(docId =  it.value, title =  it.key, score =  scoreRealTime)
                    }else{
                        val lW = levenshtein(listWordClean, queryStrForSmartInput)
                        if (lW < 5){
                            // Entries from the two branches above keep the default levDist 0, so
                            // only a Levenshtein entry with a larger distance is replaced; the 0.1
                            // score stays the same.
                            if(resultBinding[it.value]?.levDist != null && resultBinding[it.value]?.levDist!! > lW ){
                                resultBinding[it.value] = FastSearchResult(docId =  it.value, title =  it.key, score =  0.1F, levDist = lW)
                            }else if(resultBinding[it.value]?.levDist == null){
                                resultBinding[it.value] = FastSearchResult(docId =  it.value, title =  it.key, score =  0.1F, levDist = lW)
                            }
                        }
                    }
                }
            }

        }

        // Go More Complex

        // Case Full key in Dict  =  1  --->  Chiave piena completa, una parola completa
        // Case Portion Key in Dict  =  Less than 1 (Percentuale  =  key length * query/key portion)

        queryStr.forEach {
            val key = it

            // Second pass per token: an exact indexed word adds 1/n to each of its documents on
            // top of first-pass scores, so totals can exceed 1, and a repeated token counts twice.
            if(engineData.wordsMap[key] != null){

                for(keyResultBind in engineData.wordsMap[key]!!.keys ){
                    val ct = resultBinding[keyResultBind]
                    if(ct != null){
                        ct.score+= 1.0F/queryStr.size
                    }else{
                        // The key comes from this map's own key set, so the lookup finds it.
                        val contentMap = engineData.wordsMap[key]!![keyResultBind]!!
                        resultBinding[keyResultBind] = FastSearchResult(docId = keyResultBind, title = contentMap, score = 0.0F)
                        resultBinding[keyResultBind]?.score = 1.0F / queryStr.size
                    }
                }
            }else {
                // Spaziatura sbagliata, errata
                // Simile ma non uguale a
                // Non contiene, ma è simile

                //Qui diciamo che non troviamo con un certo minimo la chiave
                for(keyTestKey in engineData.wordsMap) {
                    // Scans the whole vocabulary for each unmatched token, so the cost grows with
                    // the number of distinct indexed words.
                    val keyTest = keyTestKey.key
                    val indexOfKey = keyTest.indexOf(key)
                    if (indexOfKey > -1){
                        // Lo contiene
                        val score = (key.length.toFloat() / keyTest.length)
                        // Each indexed word containing the token adds its own share, e.g. "glyc"
                        // in "glycerin" adds 0.5/n, and a document with several such words gets
                        // them all.
                        for(keyResultBind in keyTestKey.value.keys){
                            val ct = resultBinding[keyResultBind]
                            if(ct != null){
                                ct.score+= score/queryStr.size
                            }else{
                                val contentMap = keyTestKey.value[keyResultBind]!!
                                resultBinding[keyResultBind] = FastSearchResult(docId = keyResultBind, title = contentMap, score = 0.0F)
                                resultBinding[keyResultBind]?.score = score / queryStr.size
                            }
                        }
                    }
                    else{
                        val lW = levenshtein(key, keyTest)
                        // Words within distance 2 score half their kept fraction, e.g. "glicerin"
                        // vs "glycerin" gives 0.5*(8-1)/8 = 0.4375 before dividing by n; the
                        // length check keeps the score above zero.
                        if(lW < 3 && keyTest.length > lW ){
                            val score = 0.5F *((keyTest.length.toFloat() - lW)/keyTest.length)
                            for(keyResultBind in keyTestKey.value.keys){
                                val ct = resultBinding[keyResultBind]
                                if(ct != null){
                                    ct.score+= score/queryStr.size
                                }else{
                                    val contentMap = keyTestKey.value[keyResultBind]!!
                                    resultBinding[keyResultBind] = FastSearchResult(docId = keyResultBind, title = contentMap, score = 0.0F)
                                    resultBinding[keyResultBind]?.score = score / queryStr.size
                                }
                            }
                        }
                    }
                }


            }
        }

        for((key, value) in resultBinding){
            // The copies leave out levDist, which falls back to 0.
            val fs = FastSearchResult(docId =  key, title =  value.title, score =  value.score)
            resultFinal.add(fs)
        }

        if(resultFinal.size > 1){
            // mutableMapOf keeps insertion order and the sort is stable, so tied scores stay in
            // first-seen order.
            resultFinal.sortByDescending({ it.score })
        }
        resultFinal.toString()

        return resultFinal
    }

    fun tokenizer(str:String): List<String> {
        // Splits on single spaces only, so doubled spaces give empty tokens.
        return tokenizerJustCleaner(str).split(" ")
    }

    /**
     * Lowercases with the default locale and drops the accent marks left by NFD, then removes all
     * but ASCII letters, digits and spaces and trims, so "Glycérine-B" becomes "glycerineb".
     */
    fun tokenizerJustCleaner(str:String): String {
        val normalizer: java.text.Normalizer.Form = java.text.Normalizer.Form.NFD
        return str.lowercase(Locale.getDefault()).run {
            java.text.Normalizer.normalize(this, normalizer).replace(
                "\\p{InCombiningDiacriticalMarks}+".toRegex(), ""
            )
        }.replace("[^A-Za-z0-9 ]".toRegex(), "").trim()

    }
}
