package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * Stand-in for the app's backend: the *.example hosts can't be reached from here. The JVM setting
 * -Djdk.net.hosts.file=stubs/backend/hosts (surefire's argLine) points those hosts at 127.0.0.1,
 * and this server answers on port 80, where the app's http:// URLs go.
 *
 * GET host/path answers with the file data/host/path (or data/host/path.json); without one, with
 * what was posted to that path, as a JSON array. Where the answer depends on a parameter, a file per
 * value answers: data/host/path/<param>=<value>.json for GET host/path?<param>=<value>; a value with no
 * file of its own is a query: it is answered with the records of the path's files (a JSON array, a
 * "list" in an object, or one object each) whose text fields hold it, in the files' shape (none: [], an
 * empty list, or {}). A POST or PUT whose parameters pick such a file per value is answered the same way
 * (a query sent as a form); any other is kept. POST and PUT keep their parameters (form, JSON object or
 * the raw body) under the path, given an "id" (from 100001) when they carry none, and are answered with
 * the record kept (its fields over the status "code" 200 and "message" "ok" that the apis check); GET
 * serves that record at any path that ends in its id. DELETE drops the kept records its parameters
 * match. The file parts of a multipart form are kept by file name (a part with "block" > 0 adds to it)
 * and served at cdn.example/<file name>, the CDN that the upload tools name.
 */
object LocalBackend {

    const val PORT = 80

    private val dataDir = File(System.getProperty("backend.data", "stubs/backend/data"))

    /** Every request seen, as "METHOD host/path?query", for tests. */
    val received: MutableList<String> = CopyOnWriteArrayList()

    private val posted = ConcurrentHashMap<String, MutableList<Map<String, String>>>()

    private val uploads = ConcurrentHashMap<String, ByteArray>()

    private val ids = java.util.concurrent.atomic.AtomicInteger(100_000)

    private val gson = Gson()

    /**
     * Starts once per JVM (Robolectric sandboxes share one server). Another JVM holding the port is
     * waited for up to a minute.
     */
    @Synchronized
    fun start() {
        if (System.getProperty("backend.running") != null) return
        var server: HttpServer? = null
        val deadline = System.currentTimeMillis() + 60_000
        while (server == null) {
            try {
                server = HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0)
            } catch (e: BindException) {
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(500)
            }
        }
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "LocalBackend").apply { isDaemon = true } }
        server.start()
        System.setProperty("backend.running", PORT.toString())
    }

    private fun handle(exchange: HttpExchange) {
        val host = exchange.requestHeaders.getFirst("Host").orEmpty().substringBefore(':')
        val uri = exchange.requestURI
        val key = host + uri.path
        received += "${exchange.requestMethod} $key" + (uri.rawQuery?.let { "?$it" } ?: "")
        val bytes = exchange.requestBody.readBytes()
        val type = exchange.requestHeaders.getFirst("Content-Type")
        val params = parseParams(uri.rawQuery) +
            if (type.orEmpty().startsWith("multipart/form-data")) parseMultipart(bytes, type!!) else parseBody(bytes.toString(Charsets.UTF_8), type)
        when (exchange.requestMethod) {
            "GET" -> {
                val file = fileFor(key, params)
                val id = uri.path.trimEnd('/').substringAfterLast('/')
                val kept = posted.values.flatten().firstOrNull { it["id"] == id }
                when {
                    file?.isFile == true -> reply(exchange, 200, file.readBytes(), contentType(file))
                    file != null -> reply(exchange, 200, recordsHolding(key, file, params), JSON)
                    posted[key] != null -> reply(exchange, 200, gson.toJson(posted[key]).toByteArray(), JSON)
                    kept != null -> reply(exchange, 200, gson.toJson(kept).toByteArray(), JSON)
                    host == "cdn.example" && uploads[uri.path.removePrefix("/")] != null -> reply(exchange, 200,
                        uploads[uri.path.removePrefix("/")]!!, URLConnection.guessContentTypeFromName(uri.path) ?: "application/octet-stream")
                    else -> reply(exchange, 404, NOT_FOUND, JSON)
                }
            }
            "DELETE" -> {
                posted[key]?.removeIf { record -> params.all { (k, v) -> k == "xy_req_id" || record[k] == v } }
                reply(exchange, 200, OK, JSON)
            }
            else -> {
                // parameters that pick a file per value make it a query sent as a form
                val file = fileFor(key, params, perValueOnly = true)
                when {
                    file?.isFile == true -> reply(exchange, 200, file.readBytes(), contentType(file))
                    file != null -> reply(exchange, 200, recordsHolding(key, file, params), JSON)
                    else -> {
                        val record = if ("id" in params) params else params + ("id" to ids.incrementAndGet().toString())
                        posted.getOrPut(key) { CopyOnWriteArrayList() } += record
                        reply(exchange, 200, gson.toJson(mapOf("code" to 200, "message" to "ok") + record).toByteArray(), JSON)
                    }
                }
            }
        }
    }

    /** The file that answers GET [key]: one per value of a parameter the request carries, else the path's own. */
    private fun fileFor(key: String, params: Map<String, String>, perValueOnly: Boolean = false): File? {
        val perValue = File(dataDir, key).listFiles().orEmpty().filter { '=' in it.name }.map { it.name.substringBefore('=') }
        params.keys.firstOrNull { it in perValue }?.let { param ->
            val file = File(dataDir, "$key/$param=${params[param]}")
            return file.takeIf { it.isFile } ?: File(file.path + ".json")
        }
        if (perValueOnly) return null
        return File(dataDir, key).takeIf { it.isFile } ?: File(dataDir, "$key.json").takeIf { it.isFile }
    }

    /**
     * The records of the files under [key] whose text fields hold the value that has no file of its own
     * ([missing]), in the shape of those files: an array, an object's "list", or one record (the first
     * that holds it, else an empty object).
     */
    private fun recordsHolding(key: String, missing: File, params: Map<String, String>): ByteArray {
        val value = params[missing.relativeTo(File(dataDir, key)).path.substringBefore('=')].orEmpty()
        val files = File(dataDir, key).listFiles().orEmpty().filter { it.isFile }.sortedBy { it.name }
            .mapNotNull { runCatching { JsonParser.parseString(it.readText()) }.getOrNull() }
        fun list(json: JsonElement) = json.takeIf { it.isJsonObject }?.asJsonObject?.get("list")?.takeIf { it.isJsonArray }?.asJsonArray
        val held = files.flatMap { json -> if (json.isJsonArray) json.asJsonArray.toList() else list(json)?.toList() ?: listOf(json) }
            .distinct().filter { record ->
                record.isJsonObject && record.asJsonObject.entrySet().any { (_, v) -> v.isJsonPrimitive && v.asJsonPrimitive.isString && value in v.asString }
            }
        val shape = files.firstOrNull() ?: JsonArray()
        val answer = when {
            shape.isJsonArray -> JsonArray().apply { held.forEach { add(it) } }
            list(shape) != null -> shape.deepCopy().asJsonObject.apply { add("list", JsonArray().apply { held.forEach { add(it) } }) }
            else -> held.firstOrNull() ?: JsonObject()
        }
        return gson.toJson(answer).toByteArray()
    }

    private fun parseParams(query: String?): Map<String, String> =
        query.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
            URLDecoder.decode(pair.substringBefore('='), "UTF-8") to URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
        }

    private fun parseBody(body: String, contentType: String?): Map<String, String> = when {
        body.isEmpty() -> emptyMap()
        contentType.orEmpty().startsWith("application/x-www-form-urlencoded") -> parseParams(body)
        body.trimStart().startsWith("{") -> JsonParser.parseString(body).asJsonObject.entrySet()
            .associate { (k, v) -> k to if (v.isJsonPrimitive) v.asString else v.toString() }
        else -> mapOf("body" to body)
    }

    /** The text parts of a multipart form as parameters; its file parts are kept in [uploads]. */
    private fun parseMultipart(bytes: ByteArray, type: String): Map<String, String> {
        val boundary = "--" + type.substringAfter("boundary=").trim('"')
        val params = mutableMapOf<String, String>()
        val files = mutableMapOf<String, ByteArray>()
        for (part in String(bytes, Charsets.ISO_8859_1).split(boundary).drop(1)) {
            val headers = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: continue
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
            if (fileName != null) files[fileName] = content else params[name] = String(content, Charsets.UTF_8)
        }
        files.forEach { (name, content) ->
            uploads[name] = if ((params["block"] ?: "0") == "0") content else (uploads[name] ?: ByteArray(0)) + content
        }
        return params
    }

    private fun contentType(file: File): String =
        if (file.name.endsWith(".json")) JSON else URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"

    private fun reply(exchange: HttpExchange, status: Int, bytes: ByteArray, type: String) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private const val JSON = "application/json; charset=utf-8"

    private val OK = """{"code":200,"message":"ok"}""".toByteArray()

    private val NOT_FOUND = """{"code":404,"message":"not found"}""".toByteArray()
}
