/*
 * Decides whether a synopsis line is worth keeping as descriptive text.
 */
package com.mellevia.app.data.provider

import java.util.Locale

internal object SynopsisLineFilter : (String) -> Boolean {
    override fun invoke(line: String): Boolean {
        // The lowercase copy lets each marker match regardless of case, so "SUBSCRIBE" is rejected
        // like "subscribe". Locale.ROOT keeps this lowercasing the same on every device.
        val l = line.lowercase(Locale.ROOT)
        return line.length >= 25 &&
            !l.contains("http://") && !l.contains("https://") && !l.contains("www.") &&
            !l.startsWith("#") &&
            !l.contains("suscríbete") && !l.contains("suscribete") && !l.contains("subscribe") &&
            !l.contains("síguenos") && !l.contains("siguenos") && !l.contains("follow us") &&
            !l.contains("también te pueden gustar") && !l.contains("súper gracias") &&
            !l.contains("super gracias") && !l.contains("▶") && !l.contains("descarga") &&
            !l.contains("copyright")
    }
}
