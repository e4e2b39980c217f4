/*
 * Orders LastNews items for sorting by delegating to a position or date comparison, held by
 * FragmentHomev2ViewModel$refreshData$1 for kinds 0 and 1 and by FragmentHomev2ViewModel for kind
 * 2 and any other value.
 */
package com.taldario.natural_remedies;

import com.taldario.structs.LastNews;

import java.util.Comparator;

// `kind` selects which comparison the call is forwarded to.
public final class LastNewsComparator implements Comparator {
    public final int kind;

    public LastNewsComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Both arguments are cast first, so a collection holding anything but LastNews throws
        // ClassCastException on its first comparison.
        LastNews firstNews = (LastNews) first;
        LastNews secondNews = (LastNews) second;
        Integer result = switch (kind) {
            case 0 -> FragmentHomev2ViewModel$refreshData$1.compareByPosition(firstNews, secondNews);
            case 1 -> FragmentHomev2ViewModel$refreshData$1.compareByDate(firstNews, secondNews);
            case 2 -> FragmentHomev2ViewModel.compareByPosition(firstNews, secondNews);
            default -> FragmentHomev2ViewModel.compareByDate(firstNews, secondNews);
        };
        return result;
    }
}
