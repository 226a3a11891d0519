/*
 * Ready-made composable content for a cast sheet: a handle bar, icons, icon-and-label rows and a
 * status label. Each is a top-level val, so its lambda is created once and every caller gets the
 * same instance. None takes parameters; colors come from the theme values.
 */
package com.mellevia.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ScreenShare
import androidx.compose.material.icons.filled.Cast
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellevia.app.ui.theme.netflixTextMuted
import com.mellevia.app.ui.theme.netflixTextPrimary
import com.mellevia.app.ui.theme.netflixTextSecondary
import com.mellevia.app.ui.theme.titoPurple

/**
 * A 40 by 4 dp bar with 2 dp corners, half its height, so both ends are fully round. Padding comes
 * first, so the 10 dp above and 4 dp below sit outside the fill and the box is 18 dp tall. Clip
 * comes before background, so the fill is cut to the rounded shape.
 */
internal val CastSheetDragHandle = @Composable {
    Box(
        Modifier
            .padding(top = 10.dp, bottom = 4.dp)
            .width(40.dp)
            .height(4.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(netflixTextMuted.copy(alpha = 0.5f))
    )
}

/**
 * Close icon at the Material default size; its description is what screen readers announce for the
 * button holding it.
 */
internal val CastSheetCloseIcon = @Composable {
    Icon(
        Icons.Filled.Close,
        contentDescription = "Cerrar",
        tint = netflixTextSecondary
    )
}

/**
 * A 16 dp close icon whose own description lets screen readers tell hiding a message apart from
 * closing.
 */
internal val CastHideMessageIcon = @Composable {
    Icon(
        Icons.Filled.Close,
        contentDescription = "Ocultar mensaje",
        modifier = Modifier.size(16.dp),
        tint = netflixTextSecondary
    )
}

/**
 * The RowScope receiver matches the row content slot of Material3 buttons. The icon has a null
 * description because the label beside it names the action, and the single line with an ellipsis
 * keeps a narrow button from growing taller.
 */
internal val CastDisconnectButtonContent: @Composable RowScope.() -> Unit =
    { Icon(Icons.Filled.Stop, contentDescription = null, modifier = Modifier.size(18.dp))
                    Spacer(Modifier.width(6.dp))
                    Text(
                        "Desconectar",
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }

/**
 * Same pattern at 16 dp and 12 sp with a 5 dp gap; softWrap false with maxLines 1 keeps the label
 * on one line and cuts it with an ellipsis.
 */
internal val CastGoogleCastButtonContent: @Composable RowScope.() -> Unit =
    { Icon(
                        Icons.Filled.Cast,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp)
                    )
                    Spacer(Modifier.width(5.dp))
                    Text(
                        "Google Cast",
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                        softWrap = false,
                        overflow = TextOverflow.Ellipsis
                    )
                }

/**
 * Same row with the auto-mirrored icon, which flips in right-to-left layouts.
 */
internal val CastWebCastButtonContent: @Composable RowScope.() -> Unit =
    { Icon(
                        Icons.AutoMirrored.Filled.ScreenShare,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp)
                    )
                    Spacer(Modifier.width(5.dp))
                    Text(
                        "Proyectar",
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                        softWrap = false,
                        overflow = TextOverflow.Ellipsis
                    )
                }

/**
 * Draws no background, so the 8 by 4 dp padding only spaces the text inside its container.
 */
internal val CastConnectedLabel = @Composable {
    Text(
        "Conectado",
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        color = titoPurple,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * 18 dp with the secondary tint, like the close icons.
 */
internal val CastForgetTvIcon = @Composable {
    Icon(
        Icons.Filled.DeleteOutline,
        contentDescription = "Olvidar TV vinculada",
        modifier = Modifier.size(18.dp),
        tint = netflixTextSecondary
    )
}

/**
 * Same 18 dp size but the primary tint, so it stands out more than the delete icon.
 */
internal val CastCopyUrlIcon = @Composable {
    Icon(
        Icons.Filled.ContentCopy,
        contentDescription = "Copiar URL",
        modifier = Modifier.size(18.dp),
        tint = netflixTextPrimary
    )
}
