/*
 * Turns a month number and a language code into that month's name in Italian, English, German or
 * Spanish. The lookup is one function on a named companion object, so callers use it through the
 * class without creating an instance. Inputs it does not recognise give an empty string instead of
 * an error.
 */
package com.taldario.natural_remedies

class Fragment_Season_Common {

    /**
     * Naming the companion Shared lets callers write either
     * Fragment_Season_Common.GetLocaleMonthNameFor or
     * Fragment_Season_Common.Shared.GetLocaleMonthNameFor.
     */
    companion object Shared {

        /** Nomi dei mesi in lingua definita **/
        fun GetLocaleMonthNameFor(numMonth: Int, language: String): String {
            // This empty value is returned unchanged when numMonth is outside 1..12 or when
            // language is not exactly "it", "en", "de" or "es". The match is case-sensitive, so
            // "IT" or "en-US" also gives an empty string.
            var monthName:String = ""

            // Every check below runs, because none of them uses else. At most one can match, since
            // each month and language pair appears once. For example, (3, "de") matches only the
            // German March line and returns "März".
            if (numMonth==1 && language == "it"){monthName="Gennaio"}
            if (numMonth==2 && language == "it"){monthName="Febbraio"}
            if (numMonth==3 && language == "it"){monthName="Marzo"}
            if (numMonth==4 && language == "it"){monthName="Aprile"}
            if (numMonth==5 && language == "it"){monthName="Maggio"}
            if (numMonth==6 && language == "it"){monthName="Giugno"}
            if (numMonth==7 && language == "it"){monthName="Luglio"}
            if (numMonth==8 && language == "it"){monthName="Agosto"}
            if (numMonth==9 && language == "it"){monthName="Settembre"}
            if (numMonth==10 && language == "it"){monthName="Ottobre"}
            if (numMonth==11 && language == "it"){monthName="Novembre"}
            if (numMonth==12 && language == "it"){monthName="Dicembre"}

            // English block: it has the same shape as the Italian block above, for the code "en".
            if (numMonth==1 && language == "en"){monthName="January"}
            if (numMonth==2 && language == "en"){monthName="February"}
            if (numMonth==3 && language == "en"){monthName="March"}
            if (numMonth==4 && language == "en"){monthName="April"}
            if (numMonth==5 && language == "en"){monthName="May"}
            if (numMonth==6 && language == "en"){monthName="June"}
            if (numMonth==7 && language == "en"){monthName="July"}
            if (numMonth==8 && language == "en"){monthName="August"}
            if (numMonth==9 && language == "en"){monthName="September"}
            if (numMonth==10 && language == "en"){monthName="October"}
            if (numMonth==11 && language == "en"){monthName="November"}
            if (numMonth==12 && language == "en"){monthName="December"}

            // German block: this is the only set that uses a non-ASCII character, the "ä" in
            // "März".
            if (numMonth==1 && language == "de"){monthName="Januar"}
            if (numMonth==2 && language == "de"){monthName="Februar"}
            if (numMonth==3 && language == "de"){monthName="März"}
            if (numMonth==4 && language == "de"){monthName="April"}
            if (numMonth==5 && language == "de"){monthName="Mai"}
            if (numMonth==6 && language == "de"){monthName="Juni"}
            if (numMonth==7 && language == "de"){monthName="Juli"}
            if (numMonth==8 && language == "de"){monthName="August"}
            if (numMonth==9 && language == "de"){monthName="September"}
            if (numMonth==10 && language == "de"){monthName="Oktober"}
            if (numMonth==11 && language == "de"){monthName="November"}
            if (numMonth==12 && language == "de"){monthName="Dezember"}

            // Spanish block: several names here are identical to the Italian ones, such as "Marzo"
            // and "Agosto".
            if (numMonth==1 && language == "es"){monthName="Enero"}
            if (numMonth==2 && language == "es"){monthName="Febrero"}
            if (numMonth==3 && language == "es"){monthName="Marzo"}
            if (numMonth==4 && language == "es"){monthName="Abril"}
            if (numMonth==5 && language == "es"){monthName="Mayo"}
            if (numMonth==6 && language == "es"){monthName="Junio"}
            if (numMonth==7 && language == "es"){monthName="Julio"}
            if (numMonth==8 && language == "es"){monthName="Agosto"}
            if (numMonth==9 && language == "es"){monthName="Septiembre"}
            if (numMonth==10 && language == "es"){monthName="Octubre"}
            if (numMonth==11 && language == "es"){monthName="Noviembre"}
            if (numMonth==12 && language == "es"){monthName="Diciembre"}

            // This returns the single matched name, or the empty string when nothing matched.
            return  monthName
        }

    }

}
