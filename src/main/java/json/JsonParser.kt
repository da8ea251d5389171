/*
 * Shares one Gson behind a singleton whose getInstance and get both return the object itself.
 */
package json

import com.google.gson.Gson
import java.lang.reflect.Type

/** The app's one Gson. */
object JsonParser {
    private val gson = Gson()

    @JvmStatic
    fun getInstance(): JsonParser = this

    @JvmStatic
    fun get(): JsonParser = this

    /**
     * Gson returns null for null or empty input, hence the nullable result.
     */
    fun <T> fromJson(json: String?, type: Class<T>): T? = gson.fromJson(json, type)

    fun <T> fromJson(json: String?, type: Type): T? = gson.fromJson(json, type)

    fun toJson(value: Any?): String = gson.toJson(value)
}
