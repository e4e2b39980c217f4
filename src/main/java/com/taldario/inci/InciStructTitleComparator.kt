/*
 * Orders InciStruct values by title through compareValues, in ascending natural order.
 */
package com.taldario.inci

class InciStructTitleComparator : Comparator<InciStruct> {

    override fun compare(o1: InciStruct, o2: InciStruct): Int {
        return compareValues(o1.title, o2.title)
    }

}
