/*
 * Reads header lines from a buffered source until a blank line, storing alternating names and
 * trimmed values in a flat array wrapped in Headers; each line read draws down the shared
 * headerLimit budget.
 */
package app.http.parse

import java.io.IOException

import okio.BufferedSource

import http.Headers

class HeaderReader(
  val source: BufferedSource
) {
  var headerLimit = 256L * 1024L

  @Throws(IOException::class)
  fun readHeaders(): Headers {
    // Parse header lines.
    val result = mutableListOf<String>()
    while (true) {
      val line = readLine()
      if (line.isEmpty()) break

      // Searching from index 1 means a leading colon never produces an empty name here; "a: b"
      // gives name "a" and value "b".
      var index = line.indexOf(':', startIndex = 1)
      if (index != -1) {
        val name = line.substring(0, index)
        val value = line.substring(index + 1)
        result.add(name)
        result.add(value.trim())
        continue
      }
      if (line.startsWith(':')) {
        val newName = line.substring(1)
        result.add("")
        result.add(newName.trim())
        continue
      }
      result.add("")
      result.add(line.trim())
    }
    return result.toTypedArray().let(::Headers)
  }

  @Throws(IOException::class)
  fun readLine(): String {
    val line = source.readUtf8LineStrict(headerLimit)
    headerLimit -= line.length
    return line
  }
}
