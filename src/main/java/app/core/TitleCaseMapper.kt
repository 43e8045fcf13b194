/*
 * Splits a camel-case or capitalised string into words and joins them in lower case with spaces.
 * An initial capital is kept only if the first word began with one.
 */
package app.core

object TitleCaseMapper : (String) -> String {

    override fun invoke(word: String): String {
        var newAddress = word
        // A match is a run of capitals or an optional capital followed by lowercase letters,
        // ending before a capital or at a word boundary; digits and other characters are dropped.
        val streetPattern = """([A-Z]+|[A-Z]?[a-z]+)(?=[A-Z]|\b)"""
        val regex = Regex(streetPattern)
        val matches = regex.findAll(newAddress)
        val wordsRaw = matches
        val wordsList = wordsRaw.toList().map {
            val word = it.value
            word
        }
        // Input yielding at most one word is returned unchanged, so "Main" stays "Main".
        val isMoreThan1Word = wordsList.size > 1
        if (isMoreThan1Word) {
            val firstWord = wordsList.first()
            val isFirstWordUpperCase = firstWord.first().isUpperCase()
            // "ABCRoad" splits into "ABC" and "Road", becomes "abc road", and then "Abc road".
            newAddress = wordsList.joinToString(separator = " ") { it.lowercase() }
            if (newAddress.isNotEmpty()) {
                val charAt0 = newAddress[0]
                val ch: Char = if (isFirstWordUpperCase) {
                    charAt0.uppercaseChar()
                } else {
                    charAt0
                }
                val twoWordsStreetAddress = ch + newAddress.substring(1)
                newAddress = twoWordsStreetAddress
            }
        }
        return newAddress
    }
}
