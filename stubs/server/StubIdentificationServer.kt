// STAND-IN: the identification server (the hosts the library names) cannot
// be had here. This small HTTP server on 127.0.0.1 serves the endpoints the library calls and
// computes each reply from the request and its own data (clients, persons with a reference photo).
// The library is pointed at it by the JVM system property `myid.baseUrl` (HttpClientSetup).
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import io.jsonwebtoken.JweHeader
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.LocatorAdapter
import net.lingala.zip4j.io.inputstream.ZipInputStream
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO
import kotlin.math.abs

class StubIdentificationServer(
    /** Failed attempts (per person or device uuid) after which job creation answers 429. */
    private val maxFailures: Int = 3,
    private val banSeconds: Long = 60,
) {
    class Client(val clientId: String, val frc: Boolean, val keyPair: KeyPair) {
        /** The client's public key, Base64 X.509 SubjectPublicKeyInfo: the library's clientHash. */
        val clientHash: String = Base64.getEncoder().encodeToString(keyPair.public.encoded)
        val clientHashId: String = "key-$clientId"
    }

    /** [birthDate] as yyyy-MM-dd; [photo] an encoded reference image (PNG or JPEG). */
    class Person(val pinfl: String?, val passport: String?, val birthDate: String, val photo: ByteArray)

    class Job(val id: String, val client: Client, val person: Person, val signature: String,
              val threshold: Double, val oauth2Id: String, val deviceUuid: String) {
        @Volatile var photo: java.awt.image.BufferedImage? = null
        @Volatile var comparison: Double? = null
        @Volatile var resultCode: Int? = null
        @Volatile var accessToken: String? = null
        @Volatile var code: String? = null
    }

    private val clients = ConcurrentHashMap<String, Client>()
    private val persons = ConcurrentHashMap<String, Person>()
    private val oauth2Ids = ConcurrentHashMap<String, Client>()
    val jobs = ConcurrentHashMap<String, Job>()
    /** "METHOD path → status" of every request served, in order. */
    val requests = java.util.concurrent.ConcurrentLinkedQueue<String>()
    private val failures = ConcurrentHashMap<String, Int>()
    private val bannedUntil = ConcurrentHashMap<String, Long>()
    private var server: HttpServer? = null

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}"

    fun addClient(clientId: String, frc: Boolean = false): Client =
        Client(clientId, frc, KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair())
            .also { clients[clientId] = it }

    fun addPerson(person: Person): Person = person.also { p ->
        listOfNotNull(p.pinfl, p.passport).forEach { persons[it] = p }
    }

    fun start(): StubIdentificationServer = apply {
        System.setProperty("java.awt.headless", "true")
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                try {
                    val reply = route(exchange)
                    requests += "${exchange.requestMethod} ${exchange.requestURI.path} → ${reply.status}"
                    respond(exchange, reply)
                } finally { exchange.close() }
            }
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private class Reply(val status: Int, val body: String = "", val location: String? = null)

    private fun route(ex: HttpExchange): Reply = try {
        when (ex.requestMethod + " " + ex.requestURI.path) {
            "POST /api/v1/mobile/settings" -> settings(JSONObject(text(ex)))
            "GET /api/v1/oauth2/authorization" -> authorization(query(ex))
            "POST /api/v1/mobile/job" -> createJob(ex)
            "POST /api/v1/mobile/job/upload" -> upload(ex)
            "POST /api/v1/mobile/job/status" -> status(JSONObject(text(ex)))
            "POST /api/v1/oauth2/authorize-client" -> authorizeClient(ex)
            else -> error(404, "Not found")
        }
    } catch (e: Exception) {
        error(400, "Bad request: ${e.message}")
    }

    private fun settings(body: JSONObject): Reply {
        val client = clients[body.optString("client_id")] ?: return error(400, "Unknown client")
        return json(200, JSONObject().put("frc", client.frc))
    }

    private fun authorization(q: Map<String, String>): Reply {
        val client = clients[q["client_id"]] ?: return error(400, "Unknown client")
        if (q["response_type"] != "code") return error(400, "Unsupported response_type")
        val id = UUID.randomUUID().toString()
        oauth2Ids[id] = client
        return Reply(307, location = "$baseUrl/api/v1/oauth2/login?oauth2_id=$id")
    }

    private fun createJob(ex: HttpExchange): Reply {
        val jwe = JSONObject(text(ex)).getString("data")
        var client: Client? = null
        val content = Jwts.parser().keyLocator(object : LocatorAdapter<Key>() {
            override fun locate(header: JweHeader): Key? =
                clients.values.firstOrNull { it.clientHashId == header.keyId }?.also { client = it }?.keyPair?.private
        }).build().parse(jwe).payload
        // A JSON object payload comes back as claims, anything else as bytes.
        val payload = if (content is Map<*, *>) JSONObject(content) else JSONObject(String(content as ByteArray))
        val c = client!!
        val passData = payload.optString("pinfl").ifEmpty { payload.optString("passport_data") }
        val birthDate = payload.optString("birth_date")
        val uuid = payload.getJSONObject("device").optString("uuid")
        val now = System.currentTimeMillis()
        listOf(passData, uuid).firstNotNullOfOrNull { key -> bannedUntil[key]?.takeIf { it > now } }?.let {
            return json(429, JSONObject().put("ttl", (it - now + 999) / 1000))
        }
        val number = ex.requestHeaders.getFirst("X-Number").orEmpty()
        val signature = ex.requestHeaders.getFirst("X-Signature").orEmpty()
        if (signature.isEmpty() || signature != sign(number, passData, birthDate, c.clientId)) {
            fail(passData, uuid)
            return error(403, "Invalid signature")
        }
        // An frc client's jobs need a reCAPTCHA token for the login action (the reCAPTCHA stand-in's form).
        val rcToken = payload.getJSONObject("device").optJSONObject("settings")?.optString("rc_token").orEmpty()
        if (c.frc && rcToken.split('.').getOrNull(1) != "login") return error(403, "reCAPTCHA token required")
        val oauth2Id = payload.optString("oauth2_id")
        if (oauth2Ids[oauth2Id] != c) return error(400, "Unknown oauth2_id")
        val person = persons[passData]?.takeIf { it.birthDate == birthDate }
            ?: return fail(passData, uuid).let {
                json(404, JSONObject().put("detail", org.json.JSONArray().put(JSONObject().put("msg", "Person not found"))))
            }
        val job = Job(UUID.randomUUID().toString(), c, person, signature,
            payload.optDouble("threshold", 0.55), oauth2Id, uuid)
        jobs[job.id] = job
        return json(200, JSONObject().put("job_id", job.id))
    }

    /** The X-Signature the library computes (JobSubmitter) for these fields. */
    private fun sign(number: String, passData: String, birthDate: String, clientId: String): String? {
        val orders = mapOf(
            '1' to listOf("pass_data", "birth_date", "photo_from_camera", "client_id"),
            '2' to listOf("pass_data", "photo_from_camera", "birth_date", "client_id"),
            '3' to listOf("photo_from_camera", "pass_data", "birth_date", "client_id"),
            '4' to listOf("pass_data", "photo_from_camera", "client_id", "birth_date"),
        )
        val template = number.drop(1)
        if (template.toList().sorted() != "12345678".toList()) return null
        val fields = mapOf("pass_data" to passData, "birth_date" to birthDate, "photo_from_camera" to "", "client_id" to clientId)
        val order = orders[number.firstOrNull()] ?: return null
        val hash = MessageDigest.getInstance("SHA-256").digest(order.joinToString("") { fields.getValue(it) }.toByteArray())
            .joinToString("") { "%02x".format(it) }
        return template.mapIndexed { i, d -> hash.substring(i * 8, i * 8 + (d - '0')) }.joinToString("")
    }

    private fun fail(vararg keys: String) = keys.filter { it.isNotEmpty() }.forEach { key ->
        if (failures.merge(key, 1, Int::plus)!! >= maxFailures) {
            bannedUntil[key] = System.currentTimeMillis() + banSeconds * 1000
            failures.remove(key)
        }
    }

    private fun upload(ex: HttpExchange): Reply {
        val boundary = ex.requestHeaders.getFirst("Content-Type").substringAfter("boundary=").trim('"')
        val parts = multipart(ex.requestBody.readBytes(), boundary)
        val job = jobs[parts["job_id"]?.let { String(it) }] ?: return error(404, "Job not found")
        val zip = parts["file"] ?: return error(400, "No file")
        val image = ZipInputStream(ByteArrayInputStream(zip), job.signature.toCharArray()).use { zin ->
            zin.nextEntry ?: return error(400, "Empty archive")
            ImageIO.read(ByteArrayInputStream(zin.readBytes()))
        } ?: return error(400, "Not an image")
        job.photo = image
        return json(200, JSONObject().put("job_id", job.id))
    }

    private fun status(body: JSONObject): Reply {
        val job = jobs[body.optString("job_id")] ?: return error(404, "Job not found")
        val photo = job.photo ?: return json(200, JSONObject().put("job_id", job.id).put("status", "pending"))
        if (job.resultCode == null) {
            val reference = ImageIO.read(ByteArrayInputStream(job.person.photo))
                ?: return error(500, "Reference photo of the person is unreadable")
            val comparison = similarity(photo, reference)
            job.comparison = comparison
            if (comparison >= job.threshold) {
                job.resultCode = 1
                job.accessToken = UUID.randomUUID().toString().replace("-", "")
            } else {
                job.resultCode = 3
                fail(job.person.pinfl ?: job.person.passport.orEmpty(), job.deviceUuid)
            }
        }
        val reply = JSONObject().put("job_id", job.id).put("result_code", job.resultCode).put("comparison_value", job.comparison)
        return json(200, if (job.resultCode == 1) {
            reply.put("access_token", job.accessToken).put("token_type", "Bearer")
        } else {
            reply.put("result_note", "Face does not match the reference photo")
        })
    }

    private fun authorizeClient(ex: HttpExchange): Reply {
        val oauth2Id = query(ex)["oauth2_id"]
        val token = ex.requestHeaders.getFirst("Authorization").orEmpty().substringAfter("Bearer ", "")
        val job = jobs.values.firstOrNull { it.accessToken != null && it.accessToken == token && it.oauth2Id == oauth2Id }
            ?: return error(401, "Invalid token")
        val code = job.code ?: UUID.randomUUID().toString().replace("-", "").take(16).also { job.code = it }
        return Reply(307, location = "$baseUrl/api/v1/oauth2/callback?code=$code")
    }

    companion object {
        /** 1 − mean absolute difference of the two images scaled to 32×32 grayscale, rounded to 2 places. */
        fun similarity(a: java.awt.image.BufferedImage, b: java.awt.image.BufferedImage): Double {
            val ga = gray(a)
            val gb = gray(b)
            val diff = ga.indices.sumOf { abs(ga[it] - gb[it]) } / ga.size / 255.0
            return Math.round((1 - diff) * 100) / 100.0
        }

        private fun gray(image: java.awt.image.BufferedImage): DoubleArray {
            val small = java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB)
            small.createGraphics().apply {
                setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR)
                drawImage(image, 0, 0, 32, 32, null)
                dispose()
            }
            return DoubleArray(32 * 32) { i ->
                val rgb = small.getRGB(i % 32, i / 32)
                0.299 * (rgb shr 16 and 255) + 0.587 * (rgb shr 8 and 255) + 0.114 * (rgb and 255)
            }
        }

        private fun text(ex: HttpExchange) = String(ex.requestBody.readBytes())

        private fun query(ex: HttpExchange): Map<String, String> =
            ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
            }

        private fun json(status: Int, body: JSONObject) = Reply(status, body.toString())

        private fun error(status: Int, message: String) = json(status, JSONObject().put("error", message))

        private fun respond(ex: HttpExchange, reply: Reply) {
            val bytes = reply.body.toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            reply.location?.let { ex.responseHeaders.add("Location", it) }
            ex.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
        }

        /** Part name → content of a multipart/form-data body. */
        private fun multipart(body: ByteArray, boundary: String): Map<String, ByteArray> {
            val text = String(body, Charsets.ISO_8859_1) // one char per byte, so indices match
            return text.split("--$boundary").mapNotNull { part ->
                val headerEnd = part.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: return@mapNotNull null
                val name = Regex("\\bname=\"?([^\";\r\n]+)").find(part.substring(0, headerEnd))?.groupValues?.get(1)
                    ?: return@mapNotNull null
                name to part.substring(headerEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            }.toMap()
        }
    }
}
