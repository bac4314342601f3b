// Stand-in for the app's backend (the real server is not available): answers ApiService's routes from data.json, reached as an HTTP proxy.
package backend

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

private class Field(val field: String, val title: String, val min: Double, val max: Double, val show: Boolean)
private class Banner(val name: String, val image: String)
private class Version(val isMust: String, val version: String, val versionCode: Int, val file: String)
private class Data(
    val expiredTokens: List<String>, val banners: List<Banner>,
    val versions: Map<String, Version>, val chips: Map<String, List<Field>>
)
private class CheckBody(val field: String?, val value: String?)
private class ScannerChip(val chipNumber: String?, val checkBodies: List<CheckBody>?)

class BackendServer private constructor(private val server: HttpServer, private val data: File) {
    private val gson = Gson()
    private val reports = AtomicInteger()
    val port: Int get() = server.address.port

    fun stop() = server.stop(0)

    private fun ok(data: Any) = mapOf("code" to 200, "msg" to "操作成功", "data" to data)
    private fun fail(code: Int, msg: String) = mapOf("code" to code, "msg" to msg)

    private fun handle(ex: HttpExchange) {
        try {
            val d = gson.fromJson(data.readText(), Data::class.java)
            val uri = ex.requestURI
            val path = uri.path.substringAfter("/prod-api/", "")
            val query = (uri.rawQuery ?: "").split("&").associate {
                it.substringBefore("=") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
            }
            val filesUrl = "${uri.scheme ?: "http"}://${ex.requestHeaders.getFirst("Host")}/prod-api/files/"
            val file = File(data.parentFile, "files/" + path.removePrefix("files/"))
            if (ex.requestHeaders.getFirst("Authorization") in d.expiredTokens) return send(ex, 200, fail(401, "登录已失效"))
            if (ex.requestMethod == "GET" && path.startsWith("files/") && file.parentFile.name == "files" && file.isFile) {
                ex.responseHeaders.add("Content-Type", URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream")
                ex.sendResponseHeaders(200, file.length())
                ex.responseBody.use { it.write(file.readBytes()) }
                return
            }
            send(ex, 200, when ("${ex.requestMethod} $path") {
                "GET app/banners" -> ok(d.banners.map { mapOf("name" to it.name, "imageUrl" to filesUrl + it.image) })
                "GET app/lastVersion" -> d.versions[query["type"]]?.let {
                    mapOf("code" to 200, "msg" to "操作成功", "isMust" to it.isMust, "version" to it.version,
                        "path" to filesUrl + it.file, "versionCode" to it.versionCode)
                } ?: fail(404, "没有类型为 ${query["type"]} 的版本")
                "GET app/orcFields" -> d.chips[query["chipNumber"]]?.let { fields ->
                    ok(fields.map { mapOf("field" to it.field, "title" to it.title) })
                } ?: fail(404, "未找到芯片 ${query["chipNumber"]}")
                "POST app/scannerChip" -> scan(d, ex.requestBody.reader().readText())
                else -> return send(ex, 404, fail(404, "没有该接口"))
            })
        } catch (e: Exception) {
            send(ex, 500, fail(500, e.toString()))
        }
    }

    private fun scan(d: Data, body: String): Map<String, Any> {
        val chip = gson.fromJson(body, ScannerChip::class.java)
            ?: return fail(400, "请求内容为空")
        val fields = d.chips[chip.chipNumber] ?: return fail(404, "未找到芯片 ${chip.chipNumber}")
        val values = chip.checkBodies.orEmpty().associate { it.field to it.value?.trim() }
        fields.firstOrNull { values[it.field].isNullOrEmpty() }?.let { return fail(400, "缺少检测值：${it.title}") }
        val normal = fields.all { f -> values[f.field]!!.toDoubleOrNull()?.let { it in f.min..f.max } == true }
        return ok(mapOf(
            "result" to if (normal) "1" else "0",
            "number" to chip.chipNumber,
            "date" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()),
            "reportCode" to "BG%06d".format(reports.incrementAndGet()),
            "productJson" to fields.map {
                mapOf("isnull" to false, "type" to "input", "title" to it.title, "field" to it.field,
                    "value" to values[it.field], "props" to mapOf("show" to it.show))
            }
        ))
    }

    private fun send(ex: HttpExchange, status: Int, answer: Any) {
        val bytes = gson.toJson(answer).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        fun start(port: Int, data: String = "stubs/backend/data.json"): BackendServer {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            return BackendServer(server, File(data).absoluteFile).also { b ->
                server.createContext("/") { b.handle(it) }
                server.start()
            }
        }
    }
}

fun main(args: Array<String>) {
    println("backend stand-in on 127.0.0.1:" + BackendServer.start(args.firstOrNull()?.toInt() ?: 8089).port)
}
