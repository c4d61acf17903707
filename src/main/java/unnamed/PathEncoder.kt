package unnamed

import java.net.URLEncoder

object PathEncoder {
    /** One folder name for a whole path: every "/" is encoded, so different paths give different names. */
    fun encode(path: String): String = URLEncoder.encode(path, "UTF-8")
}
