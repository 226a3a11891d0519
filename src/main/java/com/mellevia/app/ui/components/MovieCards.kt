/*
 * Renders the movie cards used in rows and search lists: a plain poster card, a ranked top-10
 * card, a continue-watching card with a progress bar, and a search result row. The poster and
 * top-10 cards share PosterArtworkContent. It loads bestPoster and, if that load fails, retries
 * once with a YouTube thumbnail built from youtubeVideoId; if that also fails, it shows a gradient
 * with the title. The retry and failure flags live in remember blocks keyed by movie id and poster
 * URL, so they reset whenever a card shows a different movie or poster. The search row repeats the
 * one-step thumbnail fallback on bestBackdrop, while the continue-watching card loads bestPoster
 * with no fallback.
 */
package com.mellevia.app.ui.components

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.DownloadDone
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.theme.NetflixCardSurface
import com.mellevia.app.ui.theme.NetflixSurfaceElevated
import com.mellevia.app.ui.theme.NetflixTextPrimary
import com.mellevia.app.ui.theme.NetflixTextSecondary
import com.mellevia.app.ui.theme.TitoCyan
import com.mellevia.app.ui.theme.TitoGreen
import com.mellevia.app.ui.theme.TitoPurple
import com.mellevia.app.ui.util.tvFocusable

/** Póster con respaldo a miniatura de YouTube, o gradiente con el título si no hay imagen. */
@Composable
private fun PosterArtworkContent(movie: MovieTitle) {
    // URL actually being loaded. It starts as bestPoster and may be swapped once for the YouTube
    // thumbnail by onFail. Keying on both id and poster discards a stale fallback when the card is
    // recomposed for another movie or a new poster.
    val posterRetry = remember(movie.id, movie.bestPoster()) {
        mutableStateOf(movie.bestPoster())
    }
    // Becomes true only after every candidate URL has failed. It then hides the image branch and
    // shows the gradient placeholder. It shares the same keys as posterRetry, so both reset
    // together.
    val imgFailed = remember(movie.id, movie.bestPoster()) { mutableStateOf(false) }
    // Chooses the layout from the current URL, not the original one. After the fallback swap, the
    // next recomposition moves to the YouTube thumbnail layout.
    val usesYoutubeThumb = posterRetry.value.contains("ytimg.com", ignoreCase = true)

    // A blank starting poster skips image loading entirely. The placeholder block below then shows
    // because bestPoster is blank.
    if (!imgFailed.value && posterRetry.value.isNotBlank()) {
        // Retry policy shared by both image branches: switch to the thumbnail if one can be built
        // and differs from the URL that just failed, otherwise give up. Example: the poster fails,
        // so the URL becomes the thumbnail. If the thumbnail then fails, ytImg equals
        // posterRetry.value, so imgFailed is set. This prevents an endless retry loop.
        val onFail: () -> Unit = {
            val ytImg = movie.youtubeVideoId?.let { "https://i.ytimg.com/vi/$it/mqdefault.jpg" }
            if (!ytImg.isNullOrBlank() && ytImg != posterRetry.value) {
                // Writing state triggers a recomposition with the new URL, so AsyncImage starts a
                // fresh request.
                posterRetry.value = ytImg
            } else {
                // Also reached at once when youtubeVideoId is null, because a null ytImg counts as
                // blank.
                imgFailed.value = true
            }
        }
        // A thumbnail's shape is not a poster's, so it is not simply cropped to fill. A faded,
        // cropped copy fills the card, the full-width image sits centred over it, and the title is
        // drawn at the bottom.
        if (usesYoutubeThumb) {
            // Miniatura de YouTube: fondo atenuado + imagen entera (FillWidth) centrada, título abajo.
            Box(modifier = Modifier.fillMaxSize()) {
                // Background layer only, with no onError. Failure is detected by the centred image
                // below, which loads the same URL.
                AsyncImage(
                    model = posterRetry.value,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .alpha(0.28f),
                    contentScale = ContentScale.Crop
                )
                // Full-width image that keeps its own aspect ratio. It is the layer whose error
                // runs onFail.
                AsyncImage(
                    model = posterRetry.value,
                    contentDescription = movie.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center),
                    contentScale = ContentScale.FillWidth,
                    onError = { onFail() }
                )
                // Gradient strip behind the title so the text stays readable over the bottom of
                // the image.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color.Transparent,
                                    Color(0xD90A0A0F),
                                    Color(0xF50A0A0F)
                                )
                            )
                        )
                        .padding(horizontal = 6.dp, vertical = 6.dp)
                ) {
                    Text(
                        text = movie.title,
                        color = NetflixTextPrimary,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        lineHeight = 13.sp
                    )
                }
            }
        } else {
            // Regular poster case: crop to fill the card. The same onFail fallback applies.
            AsyncImage(
                model = posterRetry.value,
                contentDescription = movie.title,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                onError = { onFail() }
            )
        }
    }
    // Checked independently of the image block. It covers both a blank original poster and a
    // failed fallback chain, so exactly one of the two blocks renders in any state.
    if (imgFailed.value || movie.bestPoster().isBlank()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(Color(0xFF23193D), Color(0xFF11111C))
                    )
                )
                .padding(8.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = movie.title,
                color = NetflixTextPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 4,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center
            )
        }
    }
}

/** Póster recortado con borde de foco para TV y marca de descarga opcional. */
@Composable
fun NetflixPosterCard(
    movie: MovieTitle,
    isDownloaded: Boolean = false,
    onClick: () -> Unit,
    modifier: Modifier = Modifier.width(110.dp)
) {
    // With the default width of 110dp and a ratio of 0.67, the card is about 164dp tall. A
    // caller-supplied modifier replaces the default entirely, so it must set its own width or
    // size. Clip and background come after tvFocusable in the chain, so they apply to the content
    // inside it.
    Box(
        modifier = modifier
            .aspectRatio(0.67f) 
            .tvFocusable(
                borderColor = Color.White,
                scale = 1.06f,
                cornerRadius = 6.dp,
                onClick = onClick
            )
            .clip(RoundedCornerShape(6.dp))
            .background(NetflixSurfaceElevated)
    ) {
        // Drawn first so the download badge layers above the artwork.
        PosterArtworkContent(movie)
        // The badge is purely visual. isDownloaded defaults to false and does not change the click
        // action.
        if (isDownloaded) {
            Icon(
                imageVector = Icons.Default.DownloadDone,
                contentDescription = "Descargada",
                tint = TitoGreen,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(5.dp)
                    .size(16.dp)
            )
        }
    }
}

/** Top-10 tipo Netflix: número grande a la izquierda (estilo stroke) y poster recortado a la derecha. */
@Composable
fun NetflixTop10Card(
    rank: Int,
    movie: MovieTitle,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Paint works in pixels, so the 100dp text size and 2.6dp stroke are converted with the
    // current density. At density 2.0, these give 200px and 5.2px.
    val rankTextSize = with(LocalDensity.current) { 100.dp.toPx() }
    val rankStroke = with(LocalDensity.current) { 2.6f.dp.toPx() }
    // Fixed size of 146×154dp. The 70dp rank canvas sits at the bottom left and the 102dp poster
    // at the right. They add up to 172dp, so the poster overlaps the number by 26dp, and it is
    // drawn later so it sits on top.
    Box(
        modifier = modifier
            .width(146.dp)
            .height(154.dp)
            .clickable(onClick = onClick)
    ) {
        // Draws through the platform canvas so the number can be painted twice, once filled and
        // once stroked, which gives the outlined digit look.
        Canvas(
            modifier = Modifier
                .width(70.dp)
                .height(142.dp)
                .align(Alignment.BottomStart),
            onDraw = {
                drawIntoCanvas { canvas ->
                    val nativeCanvas = canvas.nativeCanvas
                    // Fill pass paints the digit body in a dark colour. Both Paint objects are
                    // rebuilt on every draw.
                    val fillPaint = Paint().apply {
                        isAntiAlias = true
                        textSize = rankTextSize
                        typeface = Typeface.create(
                            Typeface.SANS_SERIF,
                            Typeface.BOLD
                        )
                        color = Color(0xFF0A0A0F).toArgb()
                        style = Paint.Style.FILL
                        // A negative letter spacing tightens the gap between the digits of
                        // two-digit ranks.
                        letterSpacing = -0.06f
                    }
                    // Stroke pass uses the same size, typeface and spacing as the fill, so the
                    // outline lines up exactly over it.
                    val strokePaint = Paint().apply {
                        isAntiAlias = true
                        textSize = rankTextSize
                        typeface = Typeface.create(
                            Typeface.SANS_SERIF,
                            Typeface.BOLD
                        )
                        color = TitoPurple.copy(alpha = 0.85f).toArgb()
                        style = Paint.Style.STROKE
                        strokeWidth = rankStroke
                        letterSpacing = -0.06f
                    }
                    // The x offset is in raw pixels, not dp. For example, rank 3 starts at 6px,
                    // while rank 10 starts at -4px, so the wider pair of digits begins left of the
                    // canvas edge.
                    val text = rank.toString()
                    // Los números de dos cifras se desplazan a la izquierda para caber
                    val x = if (rank >= 10) -4f else 6f
                    // The y value is the text baseline, placed 8px above the canvas bottom so the
                    // digits sit near the bottom of the card.
                    nativeCanvas.drawText(text, x, size.height - 8f, fillPaint)
                    // Drawn after the fill so the coloured outline stays visible on top of the
                    // dark body.
                    nativeCanvas.drawText(text, x, size.height - 8f, strokePaint)
                }
            }
        )

        // Slightly shorter than the 154dp parent and centred vertically. It reuses the same
        // artwork and fallback logic as NetflixPosterCard.
        Box(
            modifier = Modifier
                .width(102.dp)
                .height(152.dp)
                .align(Alignment.CenterEnd)
                .clip(RoundedCornerShape(6.dp))
                .background(NetflixSurfaceElevated)
        ) {
            PosterArtworkContent(movie)
        }
    }
}

/** "Seguir viendo": póster con botón de reproducción, barra de progreso y fila con título e info. */
@Composable
fun ContinueWatchingCard(
    movie: MovieTitle,
    onPlayClick: () -> Unit,
    onInfoClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clip and background sit on the column, so the image and the title row share one rounded
    // outline 114dp wide.
    Column(
        modifier = modifier
            .width(114.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(NetflixSurfaceElevated),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the image area starts playback. The title row below has its own info button
        // instead.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(138.dp)
                .clickable(onClick = onPlayClick)
        ) {
            // Unlike the poster cards, this loads bestPoster directly, with no YouTube retry and
            // no title placeholder on failure.
            AsyncImage(
                model = movie.bestPoster(),
                contentDescription = movie.title,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Overlay oscuro suave y botón de play al centro
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.25f)),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .size(42.dp)
                        .clip(CircleShape)
                        .background(Color.Black.copy(alpha = 0.65f))
                        .border(1.5f.dp, TitoCyan, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        Icons.Default.PlayArrow,
                        contentDescription = "Continuar",
                        tint = Color.White,
                        modifier = Modifier.size(24.dp)
                    )
                }
            }

            // Barra de progreso degradada horizontal
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(3.5f.dp)
                    .align(Alignment.BottomCenter)
                    .background(Color.White.copy(alpha = 0.2f))
            ) {
                // The lower bound keeps a sliver visible for titles barely started. A progress of
                // 0.0 or 0.03 both draw 8% of the width, while 0.5 draws half.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(fraction = movie.watchProgressFraction.coerceAtLeast(0.08f))
                        .height(3.5f.dp)
                        .background(
                            brush = Brush.horizontalGradient(
                                listOf(TitoPurple, TitoCyan)
                            )
                        )
                )
            }
        }
        
        // Fila de título y botón de información
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(NetflixCardSurface)
                .padding(horizontal = 6.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The weight makes the title take the space left after the 22dp info button, so long
            // titles are truncated instead of pushing the button out.
            Text(
                text = movie.title,
                color = NetflixTextPrimary,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f)
            )
            // Botón de información
            IconButton(
                onClick = onInfoClick,
                modifier = Modifier.size(22.dp)
            ) {
                Icon(
                    Icons.Default.Info,
                    contentDescription = "Info",
                    tint = Color.White,
                    modifier = Modifier.size(13.dp)
                )
            }
        }
    }
}

/** Fila de resultado de búsqueda con miniatura 16:9, enfocable con mando de TV. */
@Composable
fun SearchHorizontalTitleRow(
    movie: MovieTitle,
    onActionClick: () -> Unit,
    onDetailClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Same keyed retry pattern as PosterArtworkContent, but it starts from bestBackdrop and has no
    // failure flag. If the fallback thumbnail also fails, the box simply keeps its surface
    // background.
    val thumbRetry = remember(movie.id, movie.bestBackdrop()) { mutableStateOf(movie.bestBackdrop()) }

    // The whole row opens details. The trailing button is a separate target for onActionClick.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .tvFocusable(
                borderColor = Color.White,
                scale = 1.02f,
                cornerRadius = 8.dp,
                onClick = onDetailClick
            )
            .padding(horizontal = 14.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Contenedor de miniatura ratio 16:9
        Box(
            modifier = Modifier
                .width(120.dp)
                .aspectRatio(16f / 9f)
                .clip(RoundedCornerShape(6.dp))
                .background(NetflixSurfaceElevated)
        ) {
            // Only one swap can happen. Once thumbRetry holds the fallback, a second error finds
            // the URLs equal and changes nothing, so the load is not repeated.
            AsyncImage(
                model = thumbRetry.value,
                contentDescription = movie.title,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                onError = {
                    val fallbackThumb = movie.youtubeVideoId?.let { "https://i.ytimg.com/vi/$it/mqdefault.jpg" }
                    if (!fallbackThumb.isNullOrBlank() && fallbackThumb != thumbRetry.value) {
                        thumbRetry.value = fallbackThumb
                    }
                }
            )
        }

        Spacer(modifier = Modifier.width(12.dp))

        // Título y metadatos
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = movie.title,
                color = NetflixTextPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = buildString {
                    // The line is made from releaseYear, runtime and the first genre, separated by
                    // bullets. With an empty genre list it ends after the runtime.
                    append(movie.releaseYear)
                    append(" • ")
                    append(movie.formattedRuntime())
                    // Only the first genre is shown, which keeps the line short for its
                    // single-line limit.
                    if (movie.genres.isNotEmpty()) {
                        append(" • ")
                        append(movie.genres.first())
                    }
                },
                color = NetflixTextSecondary,
                fontSize = 11.5.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }

        // Acciones del flanco derecho
        IconButton(onClick = onActionClick) {
            Icon(
                Icons.Default.Add,
                contentDescription = "Agregar Lista",
                tint = Color.White,
                modifier = Modifier.size(20.dp)
            )
        }
    }
}
