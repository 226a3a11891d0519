/*
 * Account dialog shared by the phone header and the TV screen: shows the server's name, the user,
 * when the subscription runs out and whether that is soon, and offers to verify the subscription
 * now or to sign out. Signing out also closes the dialog.
 */
package com.mellevia.app.auth

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellevia.app.ui.theme.NetflixSurface
import com.mellevia.app.ui.theme.NetflixTextPrimary
import com.mellevia.app.ui.theme.NetflixTextSecondary
import com.mellevia.app.ui.theme.TitoCyan
import com.mellevia.app.ui.theme.TitoPink
import java.text.DateFormat
import java.util.Date

@Composable
fun TitoAccountStatusDialog(
    serverName: String,
    session: TitoSession,
    onDismiss: () -> Unit,
    onVerify: () -> Unit,
    onLogout: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = NetflixSurface,
        title = { Text(text = serverName, color = NetflixTextPrimary, fontWeight = FontWeight.Bold) },
        text = {
            Column {
                Text(text = session.username, color = NetflixTextPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = "Suscripción activa hasta " +
                        DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(session.expiresAtMs)),
                    color = NetflixTextSecondary,
                    fontSize = 13.sp
                )
                if (session.isExpiringSoon()) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(text = "Tu suscripción caduca pronto", color = Color(0xFFFFB020), fontSize = 13.sp)
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onVerify) { Text("Verificar ahora", color = TitoCyan) }
        },
        dismissButton = {
            TextButton(onClick = { onLogout(); onDismiss() }) { Text("Cerrar sesión", color = TitoPink) }
        }
    )
}
