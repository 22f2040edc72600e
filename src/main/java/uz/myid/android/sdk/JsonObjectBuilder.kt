/*
 * Builds an org.json JSONObject from name/value pairs, converting each value by its type: strings,
 * ints, longs, booleans, floats, doubles, nested builders and JSON values are stored, and arrays
 * become JSONArrays.
 */
package uz.myid.android.sdk

import org.json.JSONArray
import org.json.JSONObject

internal class JsonObjectBuilder() {

    val json: JSONObject = JSONObject()

    constructor(vararg pairs: Pair<String, Any?>) : this() {
        put(*pairs)
    }

    fun put(vararg pairs: Pair<String, Any?>) {
        // Later pairs overwrite earlier ones of the same name, and null or any unmatched
        // non-number type is put as null, which JSONObject treats as removing that name.
        pairs.forEach { (name, value) ->
            when (value) {
                is String -> json.put(name, value)
                is Int -> json.put(name, value)
                is Long -> json.put(name, value)
                is Boolean -> json.put(name, value)
                is Array<*> -> {
                    val array = JSONArray()
                    value.forEach {
                        // Elements of other types, null included, go through JSONArray.put inside
                        // runCatching, and a failure is printed and that element left out.
                        when (it) {
                            is String, is Int, is Long, is Boolean -> array.put(it)
                            is JsonObjectBuilder -> array.put(it.json)
                            else -> runCatching { array.put(it) }.onFailure { it.printStackTrace() }
                        }
                    }
                    json.put(name, array)
                }
                is JsonObjectBuilder -> json.put(name, value.json)
                else -> when (value) {
                    // other number types are skipped
                    is Number -> when (value) {
                        is Float -> json.put(name, value)
                        is Double -> json.put(name, value)
                    }
                    is JSONObject, is JSONArray -> json.put(name, value)
                    else -> json.put(name, null)
                }
            }
        }
    }

    override fun toString(): String {
        return json.toString()
    }
}
