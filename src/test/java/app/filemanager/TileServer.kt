package app.filemanager

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/**
 * Stand-in for an online tile server, on 127.0.0.1 only: answers every GET with [tile] and keeps
 * the requested paths. [template] is its tile URL in the form the app takes ({z}/{x}/{y}).
 */
class TileServer(val tile: ByteArray) : AutoCloseable {
    val requests = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            synchronized(requests) { requests.add(exchange.requestURI.path) }
            exchange.sendResponseHeaders(200, tile.size.toLong())
            exchange.responseBody.use { it.write(tile) }
        }
        start()
    }
    val template = "http://127.0.0.1:${server.address.port}/tiles/{z}/{x}/{y}.png"

    override fun close() = server.stop(0)
}
