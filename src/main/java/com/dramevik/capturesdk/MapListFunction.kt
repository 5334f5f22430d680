/*
 * Function that casts its input to a list and applies the mapper to each element.
 */
package com.dramevik.capturesdk

class MapListFunction(private val mapper: (Any?) -> Any?) : (Any?) -> Any? {
  override fun invoke(input: Any?): Any? {
    return (input as List<Any?>).map(mapper)
  }
}
