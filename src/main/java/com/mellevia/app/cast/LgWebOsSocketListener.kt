/*
 * Runs the LG webOS pairing handshake over a WebSocket, then asks the TV to open a page served by
 * the phone. onOpen sends the registration, and onMessage moves through the prompt, registered,
 * error and open-reply stages. The result travels back through shared objects. success and errRef
 * hold the outcome, and latch is counted down once the exchange ends, so a waiting caller can read
 * both.
 */
package com.mellevia.app.cast

import com.google.gson.JsonParser
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.update
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

internal class LgWebOsSocketListener(
    private val manager: SmartTvCastManager,
    private val savedKey: AtomicReference<String?>,
    private val retriedWithoutKey: AtomicBoolean,
    private val tvIp: String,
    private val errRef: AtomicReference<String?>,
    private val latch: CountDownLatch,
    private val success: AtomicBoolean,
) : WebSocketListener() {

    override fun onOpen(webSocket: WebSocket, response: Response) {
        // savedKey is read here. It may be null, and the error branch may clear it later.
        webSocket.send(manager.buildLgRegisterJson(savedKey.get()))
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        // A message that fails to parse or has the wrong JSON shape throws inside runCatching and
        // is ignored. Messages that match no branch are ignored too.
        runCatching {
            val j = JsonParser.parseString(text).asJsonObject
            val msgType = j.get("type")?.asString
            val id = j.get("id")?.asString
            when {
                // Paso 1: el TV se cargó y nos pide aprobación manualmente
                id == "reg_0" && msgType == "response" -> {
                    val pairingType = j.getAsJsonObject("payload")?.get("pairingType")?.asString
                    // Calling equals on a null String returns false, so a reply with no
                    // pairingType leaves the message unchanged.
                    if (pairingType.equals("PROMPT", ignoreCase = true)) {
                        manager._state.update { it.copy(message = "Mira la pantalla de tu TV LG y acepta el permiso de conexión con el control...") }
                    }
                    return@runCatching
                }
                // Paso 2: el usuario aceptó la conexión
                msgType == "registered" -> {
                    val key = j.getAsJsonObject("payload")?.get("client-key")?.asString
                    // The key is stored per TV under "lg_key_" plus the IP, so a later connection
                    // to the same address can reuse it. Blank keys are never saved.
                    if (!key.isNullOrBlank()) manager.prefs.edit().putString("lg_key_$tvIp", key).apply()
                    manager._state.update { it.copy(message = "Conectado al TV LG, abriendo reproductor HD...") }
                    // Ahora sí abrimos la web
                    val ip = manager.getLocalWifiIp()
                    if (ip != null) {
                        // The page URL combines the phone's Wi-Fi IP with whatever port
                        // ensureLocalHttpServer returns.
                        val port = manager.ensureLocalHttpServer()
                        webSocket.send(
                            """{"id":"open_web","type":"request","uri":"ssap://system.launcher/open","payload":{"target":"http://$ip:$port"}}""",
                        )
                    } else {
                        // errRef is set before the latch is counted down, so the waiting caller
                        // already sees the error when it wakes.
                        errRef.set("Conecta el teléfono al Wi-Fi para reproducir en tu TV LG.")
                        latch.countDown()
                        webSocket.close(1000, "nowifi")
                    }
                    return@runCatching
                }
                // Falló el registro: reintentar con registro limpio (una sola vez)
                id == "reg_0" && msgType == "error" -> {
                    // A retry happens only if a key was sent and compareAndSet flips
                    // retriedWithoutKey for the first time. A keyless attempt or a second error
                    // ends in failure.
                    if (!savedKey.get().isNullOrBlank() && retriedWithoutKey.compareAndSet(false, true)) {
                        manager.prefs.edit().remove("lg_key_$tvIp").apply()
                        savedKey.set(null)
                        webSocket.send(manager.buildLgRegisterJson(null))
                    } else {
                        errRef.set("Tu TV LG rechazó la conexión. Acepta el permiso en el TV o activa 'LG Connect Apps' en Ajustes → Red.")
                        latch.countDown()
                        webSocket.close(1000, "reg_error")
                    }
                    return@runCatching
                }
                // Respuesta de abrir la web
                id == "open_web" -> {
                    // Only a "response" counts as success. An "error" or any other type sets the
                    // failure message.
                    val ok = msgType == "response"
                    success.set(ok)
                    if (!ok) errRef.set("No se pudo abrir el reproductor en tu TV LG.")
                    latch.countDown()
                    webSocket.close(1000, "done")
                }
            }
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        // A socket failure only releases the latch. errRef and success keep whatever values they
        // already had.
        latch.countDown()
    }
}
