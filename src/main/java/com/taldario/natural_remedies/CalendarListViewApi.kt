/*
 * Empty class whose only member is a companion object named Shared, which has no members.
 */
package com.taldario.natural_remedies

class CalendarListViewApi {
    companion object Shared

}
