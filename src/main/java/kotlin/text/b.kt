/*
 * Searches a CharSequence from a start index for the next delimiter and returns a Pair of the
 * match position and its length, or null when nothing matches. Field a picks the mode: 0 treats b
 * as a CharArray, and any other value treats b as a List of String delimiters compared with
 * ignoreCase false.
 */
package kotlin.text

import kotlin.jvm.functions.Function2

class b(@JvmField val b: Any, @JvmField val a: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? =
        if (a == 0) {
            val chars = b as CharArray
            val sequence = p1 as CharSequence
            val startIndex = p2 as Int
            StringsKt__StringsKt.f(sequence, chars, startIndex, false)
                .takeIf { it >= 0 }
                ?.let { Pair(it, 1) }
        } else {
            val delimitersList = b as List<String>
            val sequence = p1 as CharSequence
            val startIndex = p2 as Int
            // A single delimiter goes straight to indexOf; an empty list or two or more delimiters
            // take the position-by-position scan, and an empty list finds nothing.
            val found: Pair<Int, String>? = if (delimitersList.size == 1) {
                val single = delimitersList[0]
                val idx = sequence.indexOf(single, startIndex, false)
                if (idx < 0) null else Pair(idx, single)
            } else {
                val index = startIndex.coerceAtLeast(0)
                var match: Pair<Int, String>? = null
                // A start past the end skips the loop and yields null; the loop runs up to length
                // itself, where only an empty delimiter can match.
                if (index <= sequence.length) {
                    for (i in index..sequence.length) {
                        // At each position the first matching delimiter in list order wins: on xab
                        // from 0, the list ab, a gives (1, 2) while a, ab gives (1, 1).
                        val delimiter = delimitersList.firstOrNull {
                            sequence.regionMatches(i, it, 0, it.length, false)
                        }

                        if (delimiter != null) {
                            match = Pair(i, delimiter)
                            break
                        }
                    }
                }

                match
            }
            // Position of the match and the length of the matched delimiter
            found?.let { Pair(it.first, it.second.length) }
        }
}
