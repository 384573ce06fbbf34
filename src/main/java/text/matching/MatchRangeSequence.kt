package text.matching

internal class MatchRangeSequence(
  private val input: CharSequence,
  private val startIndex: Int,
  private val maxResults: Int,
  private val finder: (CharSequence, Int) -> Pair<Int, Int>?) : Sequence<IntRange> {

  override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
    var nextState = -1 // -1 for unknown, 0 for done, 1 for continue
    var nextItem: IntRange? = null // null if needs evaluation
    var currentStartIndex: Int = startIndex.coerceIn(0, input.length)
    var nextSearchIndex: Int = currentStartIndex
    // Counts the ranges produced so far, used for maxResults
    var counter: Int = 0

    fun calcNext() {
      val start = nextSearchIndex
      when {
        // Negative value signals about the last match finished the search
        start < 0 -> {
          nextState = 0 // Done
          nextItem = null
        }
        else -> {
          // && binds before ||, so the limit applies only when maxResults is positive. Once the
          // limit is reached, the rest of the input becomes the final range.
          if (maxResults > 0 && ++counter >= maxResults || start > input.length) {
            // Last item
            nextItem = currentStartIndex..input.lastIndex
            nextSearchIndex = -1 // Done signal
          } else {
            // Get next match
            val found = finder(input, start)
            if (found != null) {
              val (index, length) = found
              // Each range is the text before the match. For example, "a,b" with "," found at 1
              // gives 0..0, then 2..2.
              val match = currentStartIndex until index
              currentStartIndex = index + length
              // Next search start is moved if an empty string was matched
              nextSearchIndex = currentStartIndex + if (length == 0) 1 else 0
              nextItem = match
            } else {
              // No more matches
              nextItem = currentStartIndex..input.lastIndex
              nextSearchIndex = -1
            }
          }
          nextState = 1 // Continue work
        }
      }
    }

    override fun next(): IntRange {
      if (nextState == -1) calcNext()
      if (nextState == 0) throw NoSuchElementException()
      return (nextItem as IntRange).also {
        nextItem = null
        nextState = -1
      }
    }

    override fun hasNext(): Boolean {
      if (nextState == -1) calcNext()
      return nextState == 1
    }
  }
}
