/*
 * Stand-in for the app's servers, which can't be reached here: the lessons API at
 * https://lessons.example/api/, subject images at https://school.example, and the hosts the
 * diagnostics check (google.com, api.example, speedtest.example, cdn.example). HTTPS on
 * 127.0.0.1:443, reached through the app's own URLs by stubs/hosts and a trust store for its
 * certificate. Subjects and lessons come from stubs/data.json; tracking calls are recorded; a
 * .m3u8 on the speed-test and CDN hosts is a generated HLS playlist.
 */
package stubs.server

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import okhttp3.Protocol
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer
import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.util.Collections

class StandInServer : Dispatcher() {
    /** A tracking call as the server got it. */
    data class Tracked(val path: String, val body: String, val device: String?)

    val tracked: MutableList<Tracked> = Collections.synchronizedList(mutableListOf())

    /** Every request as host + path, e.g. "cdn.example/media/index.m3u8". */
    val requested: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private val mapper = ObjectMapper()
    private val data: JsonNode = mapper.readTree(File("stubs/data.json"))
    private val server = MockWebServer()

    fun start(): StandInServer {
        server.dispatcher = this
        server.protocols = listOf(Protocol.HTTP_1_1)
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate()).build().sslSocketFactory(), false)
        server.start(InetAddress.getByName("127.0.0.1"), 443)
        // Resolved once here, as a DNS would answer them: jspeedtest starts the CDN check on an
        // interrupted thread, which can't read stubs/hosts but can use the JVM's address cache.
        HOSTS.forEach { InetAddress.getAllByName(it) }
        return this
    }

    fun stop() = server.shutdown()

    override fun dispatch(request: RecordedRequest): MockResponse {
        // jspeedtest puts the whole URL in the request line; everything else sends a path and Host.
        val target = request.requestLine.split(" ")[1]
        val host = if (target.startsWith("https://")) target.substringAfter("://").substringBefore("/")
        else request.getHeader("Host").orEmpty().substringBefore(":")
        val path = if (target.startsWith("https://")) "/" + target.substringAfter("://").substringAfter("/") else target
        requested.add(host + path)
        return when (host) {
            "lessons.example" -> api(request, path.removePrefix("/api/").split("/"))
            "school.example" -> if (path.startsWith("/files/subjects/")) MockResponse().setHeader("Content-Type", "image/png")
                .setBody(Buffer().write(File("stubs/subject.png").readBytes())) else notFound()
            "google.com", "api.example" -> MockResponse().setBody("ok")
            "speedtest.example", "cdn.example" -> if (path.endsWith("/10MiB.bin")) MockResponse()
                .setHeader("Content-Type", "application/octet-stream").setBody(Buffer().write(ByteArray(10 shl 20) { it.toByte() }))
            else if (path.substringBefore("?").endsWith(".m3u8")) playlist(path.substringBefore("?").substringAfterLast("/").removeSuffix(".m3u8"))
            else notFound()
            else -> notFound()
        }
    }

    private fun api(request: RecordedRequest, path: List<String>): MockResponse {
        val get = request.method == "GET"
        return when {
            get && path.size == 3 && path[0] == "subjects" -> json(subjects(path[1], path[2]))
            get && path.size == 2 && path[0] == "subjects" -> json(lessons(path[1]))
            !get && path[0] == "tracking" && path.size == 2 && path[1] in listOf("register", "push", "progress") ->
                json(mapper.writeValueAsString(record(request, path).path))
            !get && path[0] == "tracking" && path.size == 3 && path[1] == "view" -> {
                val view = record(request, path)
                json(tracked.count { it.path == view.path }.toString())
            }
            else -> notFound()
        }
    }

    private fun record(request: RecordedRequest, path: List<String>) =
        Tracked(path.joinToString("/"), request.body.readUtf8(), request.getHeader("device")).also { tracked.add(it) }

    private fun subjects(grade: String, lang: String): String {
        val list = mapper.createArrayNode()
        data.filter { it["grade"].asText() == grade && it["lang"].asText() == lang }
            .flatMap { it["subjects"] }
            .forEach { list.addObject().put("id", it["id"].asInt()).put("name", it["name"].asText()).put("parent", it["parent"].asText()) }
        return mapper.writeValueAsString(list)
    }

    private fun lessons(subjectId: String): String {
        val list = mapper.createArrayNode()
        data.flatMap { it["subjects"] }.filter { it["id"].asText() == subjectId }.forEach { list.addAll(it["lessons"] as com.fasterxml.jackson.databind.node.ArrayNode) }
        return mapper.writeValueAsString(list)
    }

    /** An HLS media playlist of two 10 s segments named after it, e.g. index-0.ts and index-1.ts. */
    private fun playlist(name: String) = MockResponse().setHeader("Content-Type", "application/vnd.apple.mpegurl")
        .setBody("#EXTM3U\n#EXT-X-TARGETDURATION:10\n" + (0..1).joinToString("") { "#EXTINF:10.0,\n$name-$it.ts\n" } + "#EXT-X-ENDLIST\n")

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    private fun notFound() = MockResponse().setResponseCode(404)

    companion object {
        private val HOSTS = listOf("lessons.example", "school.example", "google.com", "api.example", "speedtest.example", "cdn.example")

        /**
         * One certificate for the whole JVM: each Robolectric sandbox loads this class anew, but
         * the default TLS context that trusts it is built once. Its PEM is kept in a system
         * property, and a trust store holding it is set before the first TLS use.
         */
        fun certificate(): HeldCertificate {
            System.getProperty("stubs.server.pem")?.let { return HeldCertificate.decode(it) }
            val builder = HeldCertificate.Builder().commonName("lessons.example")
            (HOSTS + "localhost").forEach { builder.addSubjectAlternativeName(it) }
            val certificate = builder.build()
            val store = KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("stand-in", certificate.certificate) }
            val file = File.createTempFile("stand-in", ".p12").apply { deleteOnExit() }
            file.outputStream().use { store.store(it, "changeit".toCharArray()) }
            System.setProperty("javax.net.ssl.trustStore", file.path)
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
            System.setProperty("stubs.server.pem", certificate.certificatePem() + certificate.privateKeyPkcs8Pem())
            return certificate
        }
    }
}
