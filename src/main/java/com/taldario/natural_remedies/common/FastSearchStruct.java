/*
 * In-memory full-text index over arbitrary document objects keyed by a hash string. Add normalizes
 * two texts per document into tokens and records, per token, the hashes of the documents
 * containing it. First-pass tokens go to the main map, and second-pass tokens not already seen for
 * that document go to a low-priority map. Search normalizes the query the same way, scans every
 * main-map key for prefix and near-miss matches, and falls back to the low-priority map only when
 * the main map yields nothing. It returns the stored documents with prefix hits before fuzzy hits.
 * The maps are plain ArrayMaps with no locking, so Add and Search must not run concurrently.
 */
package com.taldario.natural_remedies.common;

import android.os.Build;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FastSearchStruct {

    /**
     * Any character that is not a letter or digit; process replaces these with spaces before
     * splitting.
     */
    private static final String pattern = "[^\\p{Alnum}]";
    private static final Pattern nonAlnumPattern = compilePattern();

    public Boolean ready = false;
    public Boolean building = false;
    public String hashKey = "";

    /**
     * Above Android N the UNICODE_CHARACTER_CLASS flag makes \p{Alnum} follow Unicode letter and
     * digit classes. Older versions, or a platform that rejects the flag, get the pattern without
     * it.
     */
    private static Pattern compilePattern() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                return Pattern.compile(pattern, Pattern.UNICODE_CHARACTER_CLASS);
            } else {
                return Pattern.compile(pattern);
            }
        } catch (IllegalArgumentException ignored) {
            return Pattern.compile(pattern);
        }
    }

    //Search Map Cluster
    private ArrayMap<String,ArrayMap<String,Boolean>> searchMap = new ArrayMap();
    /**
     * Both maps go from a normalized token to the set of document hashes containing it, with every
     * value true. The low map holds only second-pass tokens and is searched only as a fallback.
     */
    private ArrayMap<String,ArrayMap<String,Boolean>> searchMapLow = new ArrayMap();

    //Docs map
    private ArrayMap<String,Object> docMap = new ArrayMap();


    /**
     * Edit distance using two rolling rows sized to the shorter string. Null input returns 10000,
     * far above any match threshold. Example: "ginger" and "gingr" are swapped so X is "gingr",
     * and the final cell is 1, for one insertion.
     */
    private static  int getLevenshteinDistance(String X, String Y)
    {
        //Null strings
        if (X==null || Y==null){
            return 10000;
        }

        int m = X.length();
        int n = Y.length();

        if(m==0) return n;
        if(n==0) return m;

        // Swapping keeps the rows as short as possible; edit distance is symmetric, so the result
        // is unchanged.
        if(m>n){
            String s = X;
            X = Y;
            Y = s;
            m=X.length();
            n=Y.length();
        }


        int[] T_prev = new int[m+1];
        int[] T_runn = new int[m+1];
        int[] T_swap;

        for (int i = 0; i <= m; i++) {
            T_prev[i] = i;
        }

        for (int j = 1; j <= n; j++) {

            char y_j = Y.charAt(j - 1);

            T_runn[0] = j;

            for (int i = 1; i <= m; i++)
            {
                int diff = (X.charAt(i - 1) == y_j ? 0 : 1);
                T_runn[i] = Math.min(Math.min(T_runn[i - 1] + 1, T_prev[i] + 1), T_prev[i - 1] + diff);
            }

            // After the swap T_prev holds the row just computed, which is why the answer is read
            // from T_prev.
            T_swap = T_runn;
            T_runn = T_prev;
            T_prev = T_swap;
        }

        return T_prev[m];
    }

    /**
     * Normalization shared by indexing and querying: "Aloe-Vera!" becomes "Aloe Vera ", then "aloe
     * vera ", then "aloe vera". The English locale keeps lowercasing independent of the device
     * language.
     */
    private static String process(final String text) {
        String processed = subNonAlphaNumeric(text, " ");
        processed = processed.toLowerCase(Locale.ENGLISH);
        processed = processed.trim();
        return processed;
    }

    /**
     * Returns the input unchanged when nothing needs replacing.
     */
    private static String subNonAlphaNumeric(final String text, final String subst) {
        Matcher matcher = nonAlnumPattern.matcher(text);
        if (matcher.find()) {
            return matcher.replaceAll(subst);
        }
        return text;
    }

    private static List<String> tokenize(final String text) {
        // A blank or all-punctuation text yields a single empty token, because splitting "" gives
        // [""].
        String[] split = text.split("\\s+");
        return Arrays.asList(split);
    }

    private static Set<String> tokenizeSet(final String text) {
        return new HashSet<String>(tokenize(FastSearchStruct.process(text)));
    }

    /**
     * Indexes doc under docHash and drops tokens shorter than 2 characters. A repeated hash
     * replaces the stored object, and tokens from the earlier text keep pointing to that hash.
     * Example: first pass "Aloe vera" with second pass "vera gel" puts aloe and vera in the main
     * map and only gel in the low map. An exception, such as a null second-pass text, leaves the
     * document partly indexed.
     */
    public void Add(Object doc,String docHash,String first_pass_data,String second_pass_data){
        try {
            docMap.put(docHash,doc);
            Set<String> tokenSet;
            // First pass: main search map
            tokenSet = tokenizeSet(first_pass_data);
            // Holds the tokens already indexed for this document across both passes, which keeps a
            // token out of the low map when the main map already has it.
            ArrayMap<String, Boolean> tokenUniq = new ArrayMap<>();
            for (String t : tokenSet) {
                if (t.length() >= 2 && !tokenUniq.containsKey(t)) {
                    tokenUniq.put(t,true);
                    if (!searchMap.containsKey(t)) {
                        ArrayMap<String, Boolean> filesArr = new ArrayMap();
                        filesArr.put(docHash, true);
                        searchMap.put(t, filesArr);
                    } else {
                        ArrayMap<String, Boolean> filesHashes = searchMap.get(t);
                        if(filesHashes!=null) {
                            if (!filesHashes.containsKey(doc)) {
                                filesHashes.put(docHash, true);
                                searchMap.put(t, filesHashes);
                            }
                        }
                    }
                }
            }
            // Second pass: low priority search map
            if(!second_pass_data.isEmpty()){
                tokenSet = tokenizeSet(second_pass_data);
                for (String t : tokenSet) {
                    if (t.length() >= 2 && !tokenUniq.containsKey(t)) {
                        tokenUniq.put(t,true);
                        if (!searchMapLow.containsKey(t)) {
                            ArrayMap<String, Boolean> filesArr = new ArrayMap();
                            filesArr.put(docHash, true);
                            searchMapLow.put(t, filesArr);
                        } else {
                            ArrayMap<String, Boolean> filesHashes = searchMapLow.get(t);
                            if(filesHashes!=null) {
                                if (!filesHashes.containsKey(doc)) {
                                    filesHashes.put(docHash, true);
                                    searchMapLow.put(t, filesHashes);
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception ignored){}
    }

    /**
     * Returns matching documents, prefix matches first, each at most once. For each query token it
     * walks all main-map keys. A key starting with the token is a prefix hit. A key not containing
     * the token at all is a fuzzy hit at distance below 2, if both are longer than 2 characters
     * and share the first letter. A key containing the token elsewhere, like "nger" in "ginger",
     * counts as neither. An empty or all-punctuation query yields the token "", which every key
     * starts with, so every document in the main map is returned.
     */
    public ArrayList<Object> Search(final String searchText){
        // Shared across both maps and both hit kinds, so a document found by prefix is never added
        // again as fuzzy.
        final ArrayMap<String,Boolean> visited = new ArrayMap<>(); // for checking if already visited
        ArrayList<String> foundArray = new ArrayList<>();
        ArrayList<String> fuzzyArray = new ArrayList<>();
        ArrayList<Object> localArr = new ArrayList<>();
        // Query text is tokenized the same way as the indexed text
        Set<String> tokenSet;
        try{
            tokenSet = tokenizeSet(searchText);
            for (String t : tokenSet) {
                for(String k : this.searchMap.keySet()){
                    int position = k.indexOf(t);
                    if(position==0){
                        ArrayMap<String,Boolean> keysSet = this.searchMap.get(k);
                        if(keysSet!=null){
                            for(String s : keysSet.keySet()){
                                boolean isContained = visited.containsKey(s);
                                if(!isContained){
                                    visited.put(s,true);
                                    foundArray.add(s);
                                }
                            }
                        }
                    }
                    else if(position==-1){
                        // The length and first-letter checks skip the distance computation for
                        // most keys; "gingr" against "ginger" reaches distance 1 and is kept.
                        if (t.length() > 2 && k.length() > 2 && t.substring(0,1).equals(k.substring(0,1))) {
                            int ld = getLevenshteinDistance(t,k);
                            if (ld < 2) {
                                ArrayMap<String,Boolean> keysSet = this.searchMap.get(k);
                                if(keysSet!=null){
                                    for(String s : keysSet.keySet()){
                                        boolean isContained = visited.containsKey(s);
                                        if(!isContained){
                                            visited.put(s,true);
                                            fuzzyArray.add(s);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            //Deep Search if nothing found so far
            if(foundArray.size()==0 && fuzzyArray.size()==0){
                for (String t : tokenSet) {
                    for(String k : this.searchMapLow.keySet()){
                        int position = k.indexOf(t);
                        if(position==0){
                            ArrayMap<String,Boolean> keysSet = this.searchMapLow.get(k);
                            if(keysSet!=null){
                                for(String s : keysSet.keySet()){
                                    boolean isContained = visited.containsKey(s);
                                    if(!isContained){
                                        visited.put(s,true);
                                        foundArray.add(s);
                                    }
                                }
                            }

                        }
                        else if(position==-1){
                            if (t.length() > 2 && k.length() > 2 && t.substring(0,1).equals(k.substring(0,1))) {
                                int ld = getLevenshteinDistance(t,k);
                                if (ld <= 2) {
                                    ArrayMap<String,Boolean> keysSet = this.searchMapLow.get(k);
                                    if(keysSet!=null){
                                        for(String s : keysSet.keySet()){
                                            boolean isContained = visited.containsKey(s);
                                            if(!isContained){
                                                visited.put(s,true);
                                                fuzzyArray.add(s);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Prefix matches first, then fuzzy matches
            for(String k : foundArray){
                Object tmpObj = docMap.get(k);
                if(tmpObj!=null) localArr.add(tmpObj);
            }
            for(String k : fuzzyArray){
                Object tmpObj = docMap.get(k);
                if(tmpObj!=null) localArr.add(tmpObj);
            }
        }catch (Exception ignored){}
        return localArr;
    }
}
