/*
 * Stand-in for an online tile server (a custom tile URL of the map layers dialog) for tests and runs:
 * an HTTP server on 127.0.0.1 that answers every GET with the tile it is given and keeps the
 * requested paths. Add template as a custom tile URL.
 */
package com.drabelor.stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/** [template] is its tile URL in the form the app takes ({z}/{x}/{y}). */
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
