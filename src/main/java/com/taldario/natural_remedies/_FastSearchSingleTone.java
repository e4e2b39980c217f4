/*
 * Finds items matching a user query by running matching passes of decreasing strictness and
 * collecting the list indices that pass. process normalises text by turning non-alphanumerics into
 * spaces and lowering case, and tokenizeSet splits the result into word sets. SearchContain checks
 * whether a query word lies inside a title word, SearchContainWithLev accepts words within a small
 * edit distance, and SearchContainWhole compares whole lowercased strings. The search overloads
 * keep a map keyed by rif, so each rif is listed once, at the first index and in the first pass
 * that matches it.
 */
package com.taldario.natural_remedies;

import android.os.Build;

import androidx.collection.ArrayMap;

import com.taldario.structs.DataMessageStructList;
import com.taldario.structs.DataMessageStruct_Map;
import com.taldario.structs.ItemStruct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class _FastSearchSingleTone {

    /**
     * Matches any single character that is not a letter or digit. process turns each such
     * character into a space.
     */
    private static final String pattern = "[^\\p{Alnum}]";
    private static final Pattern nonAlnumPattern = compilePattern();

    /**
     * True when some query word longer than wordlength is a substring of some title word longer
     * than wordlength. With wordlength 1, "gin" matches "Ginger root" because "gin" lies inside
     * "ginger", and one-letter words are never compared.
     */
    private static boolean SearchContain(String value, String original, int wordlength) {

        if (value.trim().equals(""))
            return false;

        if (original.trim().equals(""))
            return false;

        Set<String> values = tokenizeSet(process(value));
        Set<String> originals = tokenizeSet(process(original));

        for (String v : values) {
            for (String q : originals) {
                if (v.length() > wordlength && q.length() > wordlength) {
                    if (q.contains(v)) {
                        return true;
                    }
                } else
                    continue;
            }
        }
        return false;
    }

    /**
     * A case-insensitive substring test on the whole trimmed strings, with no word splitting.
     * "aloe vera" matches "Gel di aloe vera" but not "vera aloe".
     */
    private static boolean SearchContainWhole(String value, String original, int wordlength) {

        if (value.trim().equals(""))
            return false;

        if (original.trim().equals(""))
            return false;

        if (original.toLowerCase(Locale.getDefault()).trim().contains(value.toLowerCase(Locale.getDefault()).trim())) {
            return true;
        }

        return false;

    }

    /**
     * True when a query word and a title word, both longer than wordlength, are within maxDistance
     * edits of each other. With 2 and 1, "camomile" matches "chamomile" through one inserted
     * letter, while words of two letters or fewer are skipped.
     */
    private static boolean SearchContainWithLev(String value, String original,int wordlength, int maxDistance) {

        if (value.trim().equals(""))
            return false;

        if (original.trim().equals(""))
            return false;

        Set<String> values = tokenizeSet(process(value));
        Set<String> originals = tokenizeSet(process(original));

        for (String v : values) {
            for (String q : originals) {
                if (v.length() > wordlength && q.length() > wordlength) {
                    if (getLevenshteinDistance(v, q) <= maxDistance) {
                        return true;
                    }
                }
            }
        }
        return false;

    }

    /**
     * Example: "Aloe-Vera!" becomes "aloe vera". '-' and '!' turn into spaces, the text is lowered
     * with the English locale, and the trailing space is trimmed.
     */
    public static String process(String value) {

        String out = "";

        out = value;
        out = subNonAlphaNumeric(out, " ");
        out = out.toLowerCase(Locale.ENGLISH);

        return out.trim();
    }

    private static Pattern compilePattern() {
        try {
            // The Unicode flag makes \p{Alnum} follow Unicode letter and digit classes. It is only
            // requested above API 24, and if it is rejected the catch falls back to the plain
            // pattern.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                return Pattern.compile(pattern, Pattern.UNICODE_CHARACTER_CLASS);
            }
            return Pattern.compile(pattern);
        } catch (IllegalArgumentException ex) {}
        return Pattern.compile(pattern);
    }

    private static String subNonAlphaNumeric(String value, String replacement) {
        Matcher m = nonAlnumPattern.matcher(value);
        // When nothing matches, the input is returned unchanged without running replaceAll.
        if (m.find()) {
            return m.replaceAll(replacement);
        }
        return value;
    }

    /**
     * Applies the same two tests as the first search overload to a single pair. A word substring
     * match is tried first, then a one-edit fuzzy match on words of at least three letters.
     */
    public static Boolean similar(String value, String original) {

        if (SearchContain(value, original, 1)) {
            return true;
        }

        if (SearchContainWithLev(value, original,2,  1)) {
            return true;
        }

        return false;

    }

    /**
     * Edit distance computed with two rolling rows. A null argument returns 10000, so it never
     * passes a small maxDistance. Example: "cat" and "cut" give 1, one substitution.
     */
    private static int getLevenshteinDistance(String s, String t) {
        if (s == null || t == null) {
            return 10000;
        }

        int n = s.length();
        int m = t.length();

        if (n == 0) {
            return m;
        }
        if (m == 0) {
            return n;
        }

        // Swapping so that s is the shorter string keeps each row at the shorter length plus one.
        if (n > m) {

            String tmp = s;
            s = t;
            t = tmp;
            n = m;
            m = t.length();
        }

        int p[] = new int[n + 1];
        int d[] = new int[n + 1];
        int _d[];

        int i;
        int j;

        char t_j;

        int cost;

        for (i = 0; i <= n; i++) {
            p[i] = i;
        }

        for (j = 1; j <= m; j++) {
            t_j = t.charAt(j - 1);
            d[0] = j;

            for (i = 1; i <= n; i++) {
                cost = s.charAt(i - 1) == t_j ? 0 : 1;

                // Each cell takes the cheapest of an insertion (left + 1), a deletion (above + 1)
                // and a substitution or match (diagonal + cost).
                d[i] = Math.min(Math.min(d[i - 1] + 1, p[i] + 1), p[i - 1] + cost);
            }

            // The rows swap roles so that p always holds the last completed row. After the loop,
            // p[n] holds the full distance.
            _d = p;
            p = d;
            d = _d;
        }

        return p[n];
    }

    /**
     * Repeated words collapse into one. An input of "" splits into a single empty word, which the
     * length checks in the callers then skip.
     */
    public static Set<String> tokenizeSet(final String input) {
        return new HashSet<>(tokenize(input));
    }

    private static List<String> tokenize(final String input) {
        return Arrays.asList(input.split("\\s+"));
    }

    /**
     * Two passes over data: word substring matches first, then fuzzy matches, so substring hits
     * come before typo hits in the result. An exception stops only the rest of its own pass, and
     * earlier results are kept.
     */
    public static ArrayList<Integer> search(String value, ArrayList<ItemStruct> data) {

        ArrayMap<String, Integer> refs = new ArrayMap<String, Integer>();
        ArrayList<Integer> out = new ArrayList<>();

        try {

            for (int i = 0; i < data.size(); i++) {

                // An item whose rif was already added is skipped, so a later item that shares that
                // rif never appears, even if its title differs.
                if (!refs.containsKey(data.get(i).rif)) {

                    if (SearchContain(value, data.get(i).title, 1)) {
                        refs.put(data.get(i).rif, i);
                        out.add(i);
                    }

                }

            }

        } catch (Exception e) {}

        try {
            for (int i = 0; i < data.size(); i++) {

                if (!refs.containsKey(data.get(i).rif)) {
                    if (SearchContainWithLev(value, data.get(i).title,2,  1)) {
                        refs.put(data.get(i).rif, i);
                        out.add(i);
                    }
                }

            }
        } catch (Exception e){}

        return out;
    }

    /**
     * Four passes of decreasing strictness: whole-string containment, word substring, body text
     * from data_map, then one-edit fuzzy words. Indices appear in the order of the passes that
     * first matched them.
     */
    public static ArrayList<Integer> search(String value, ArrayList<DataMessageStructList> data, DataMessageStruct_Map data_map) {

        ArrayMap<String, Integer> refs = new ArrayMap<String, Integer>();
        ArrayList<Integer> out = new ArrayList<>();

        try {

            for (int i = 0; i < data.size(); i++) {

                if (!refs.containsKey(data.get(i).rif)) {

                    if (SearchContainWhole(value, data.get(i).title, 1)) {
                        refs.put(data.get(i).rif, i);
                        out.add(i);
                    }

                }

            }

        }
        catch (Exception e) {}

        try {

            for (int i = 0; i < data.size(); i++) {

                if (!refs.containsKey(data.get(i).rif)) {

                    if (SearchContain(value, data.get(i).title, 1)) {
                        refs.put(data.get(i).rif, i);
                        out.add(i);
                    }

                }

            }

        }
        catch (Exception e) {}

        if (data_map != null) {

            try {

                for (int i = 0; i < data.size(); i++) {

                    if (!refs.containsKey(data.get(i).rif)) {

                        // Body text is looked up by rif and searched for the whole trimmed query,
                        // ignoring case. Any exception here ends the remaining items of this pass
                        // only.
                        String bodytext = data_map.get(data.get(i).rif);
                        if (bodytext.toLowerCase(Locale.ENGLISH).contains(value.trim().toLowerCase(Locale.ENGLISH))) {
                            refs.put(data.get(i).rif, i);
                            out.add(i);
                        }

                    }

                }
            } catch (Exception e) {}

        }

        try {

            for (int i = 0; i < data.size(); i++) {

                if (!refs.containsKey(data.get(i).rif)) {
                    if (SearchContainWithLev(value, data.get(i).title,2,  1)) {
                        refs.put(data.get(i).rif, i);
                        out.add(i);
                    }
                }

            }

        }
        catch (Exception e) {}

        return out;
    }
}
