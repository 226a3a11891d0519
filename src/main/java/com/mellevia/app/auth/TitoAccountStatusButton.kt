/*
 * Compact account chip for the phone header: the account icon, amber while the subscription is
 * about to run out and cyan otherwise, followed by the user name. A click is handed to onClick.
 */
package com.mellevia.app.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellevia.app.ui.theme.NetflixCardSurface
import com.mellevia.app.ui.theme.NetflixTextPrimary
import com.mellevia.app.ui.theme.TitoCyan

@Composable
fun TitoAccountStatusButton(
    session: TitoSession,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(start = 4.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(NetflixCardSurface)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Filled.AccountCircle,
            contentDescription = "Mi cuenta",
            modifier = Modifier.size(18.dp),
            tint = if (session.isExpiringSoon()) Color(0xFFFFB020) else TitoCyan
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = session.username,
            color = NetflixTextPrimary,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
