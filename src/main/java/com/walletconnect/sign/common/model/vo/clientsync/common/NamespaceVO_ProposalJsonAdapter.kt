/*
 * Converts NamespaceVO.Proposal to and from a JSON object with the keys chains, methods and
 * events, using Moshi. fromJson matches keys against a prebuilt options table and decodes each
 * value with a List<String> adapter. It records in a bitmask whether chains was seen, and it
 * rejects a missing or null methods or events. toJson always writes all three keys in the same
 * fixed order.
 */
package com.walletconnect.sign.common.model.vo.clientsync.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class NamespaceVO_ProposalJsonAdapter constructor(
  moshi: Moshi
) : JsonAdapter<NamespaceVO.Proposal>() {
  /**
   * The index of each name here is what selectName returns in fromJson: 0 is chains, 1 is methods
   * and 2 is events, and any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chains", "methods", "events")

  /**
   * Both adapters resolve the same List<String> type. A null result from this one is kept for
   * chains, while null from the next one is turned into an error.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "chains")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "methods")

  /**
   * This is filled on the first use of the bitmask constructor and is Volatile so other threads
   * see it. Threads that race here only repeat the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<NamespaceVO.Proposal>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("NamespaceVO.Proposal").append(')') }

  override fun fromJson(reader: JsonReader): NamespaceVO.Proposal {
    var constructorRef = this.constructorRef
    var chains: List<String>? = null
    var methods: List<String>? = null
    var events: List<String>? = null
    // All bits set means no defaulted field was supplied, and clearing bit 0 marks chains as
    // present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          chains = nullableListOfStringAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null stays null
          // instead of taking the default.
          mask0 = mask0 and (0x1.inv())
        }
        1 -> {
          methods = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("methods",
              "methods", reader)
        }
        2 -> {
          events = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events",
              "events", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value is -1 with only bit 0 cleared, meaning chains was present. For example,
    // {"methods":[],"events":[]} leaves mask0 at -1 and falls through to the reflective path.
    if (mask0 == 0xfffffffe.toInt()) {
      return NamespaceVO.Proposal(
        chains = chains,
        methods = methods ?: throw Util.missingProperty("methods", "methods", reader),
        events = events ?: throw Util.missingProperty("events", "events", reader)
      )
    }

    // When chains is absent, the synthetic constructor is called with the mask and a marker, so
    // the class's own default for chains applies.
    val localConstructor = constructorRef ?:
        NamespaceVO.Proposal::class.java.getDeclaredConstructor(List::class.java, List::class.java,
        List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    return localConstructor.newInstance(
      chains,
      methods ?: throw Util.missingProperty("methods", "methods", reader),
      events ?: throw Util.missingProperty("events", "events", reader),
      mask0,
      /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: NamespaceVO.Proposal?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // chains is written even when it is null, so the output always holds all three keys.
    writer.name("chains")
    nullableListOfStringAdapter.toJson(writer, value_.chains)
    writer.name("methods")
    listOfStringAdapter.toJson(writer, value_.methods)
    writer.name("events")
    listOfStringAdapter.toJson(writer, value_.events)
    writer.endObject()
  }
}
