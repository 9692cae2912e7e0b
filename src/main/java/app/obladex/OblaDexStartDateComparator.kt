/*
 * Orders OblaDex pages by ascending startDate, so the earliest page comes first.
 */
package app.obladex

import com.cyrolor.framework.nnviews.obladex.model.OblaDex

class OblaDexStartDateComparator : Comparator<OblaDex> {

    override fun compare(o1: OblaDex, o2: OblaDex): Int = compareValues(o1.startDate, o2.startDate)

}
