/*
 * Holds one shared Jackson ObjectMapper and thin helpers around it for parsing and writing JSON
 * strings and files. The OrThrow variants let Jackson's exceptions escape. The object, string and
 * writeToDisk helpers catch every failure and report it only as null or false, so callers cannot
 * tell why it failed. The JsonMapper object forwards each helper as a JVM static so Java callers
 * reach the same mapper.
 */
package storage

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import java.io.File
import java.io.IOException

val jackson: ObjectMapper =
    ObjectMapper().apply {
        // JSON fields with no matching property are skipped instead of failing the whole read.
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        registerKotlinModule()
    }

// throws exception
@Throws(JsonProcessingException::class)
fun <T> objectOrThrow(data: String, type: Class<T>): T =
    jackson.readValue(data, type)

fun <T> `object`(data: String, type: Class<T>): T? =
    runCatching {
            objectOrThrow(data, type)
        }
        .getOrNull()

fun string(anything: Any?): String? =
    runCatching {
            jackson.writeValueAsString(anything)
        }
        .getOrNull()

fun writeToDisk(anything: Any?, file: File): Boolean =
    runCatching {
            jackson.writeValue(file, anything)
        }
        .isSuccess

// throws exception
@Throws(IOException::class)
fun <T> objectOrThrow(file: File, type: Class<T>): T =
    jackson.readValue(file, type)

/**
 * The same mapper and helpers under one name, for callers that write JsonMapper.string(...) or,
 * from Java, JsonMapper.objectOrThrow(...).
 */
object JsonMapper {
    // The renamed getter avoids a JVM signature clash with the explicit getJackson function below.
    @get:JvmName("jacksonMapper")
    val jackson: ObjectMapper
        get() = storage.jackson

    @JvmStatic
    fun getJackson(): ObjectMapper = storage.jackson

    @JvmStatic
    @Throws(JsonProcessingException::class)
    fun <T> objectOrThrow(data: String, type: Class<T>): T = storage.objectOrThrow(data, type)

    @JvmStatic
    @Throws(IOException::class)
    fun <T> objectOrThrow(file: File, type: Class<T>): T = storage.objectOrThrow(file, type)

    @JvmStatic
    fun <T> `object`(data: String, type: Class<T>): T? = storage.`object`(data, type)

    @JvmStatic
    fun string(anything: Any?): String? = storage.string(anything)

    @JvmStatic
    fun writeToDisk(anything: Any?, file: File): Boolean = storage.writeToDisk(anything, file)
}
