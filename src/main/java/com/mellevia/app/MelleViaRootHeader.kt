/*
 * Draws the top bar of the root screen: the logo and a title picked from the current tab on the
 * left, and cast, search and account controls on the right. The class is invoked as a composable.
 * It holds the shared states it reads (tab, cast status) and the one it writes (search open), plus
 * the view model and activity it needs to start casting. The account button and dialog exist only
 * while the subscription manager's auth state is Authenticated. A local remembered flag connects
 * the button to the dialog.
 */
package com.mellevia.app

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cast
import androidx.compose.material.icons.filled.CastConnected
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellevia.app.auth.TitoAccountStatusButton
import com.mellevia.app.auth.TitoAccountStatusDialog
import com.mellevia.app.auth.TitoAuthState
import com.mellevia.app.cast.CastUiState
import com.mellevia.app.ui.theme.netflixTextPrimary
import com.mellevia.app.ui.theme.titoGreen
import com.mellevia.app.ui.viewmodel.MovieViewModel

/**
 * The header reads currentTab and castState during composition, so a change to either recomposes
 * it. It writes isSearchOpen, but only from the search button.
 */
internal class MelleViaRootHeader(
    private val currentTab: MutableState<NetflixTab>,
    private val viewModel: MovieViewModel,
    private val activity: Activity,
    private val castState: State<CastUiState>,
    private val isSearchOpen: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // The background modifier comes before statusBarsPadding. The fill therefore reaches
        // behind the status bar, while the content is pushed below the bar and then inset by 14/8
        // dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xF00A0A0F))
                .statusBarsPadding()
                .padding(horizontal = 14.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With weight(1f), this row takes whatever width is left after the trailing icons are
            // measured. A long title is then cut with an ellipsis instead of pushing the icons off
            // screen.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.app_logo),
                    contentDescription = "TVBox",
                    modifier = Modifier
                        .size(30.dp)
                        .clip(RoundedCornerShape(6.dp)),
                    contentScale = ContentScale.Crop
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    when (currentTab.value) {
                        NetflixTab.HOME -> "TVBox"
                        NetflixTab.LIVE_TV -> "TV en Vivo"
                        NetflixTab.EXPLORE -> "Explorar"
                        NetflixTab.MY_NETFLIX -> "Mi TVBox"
                    },
                    color = netflixTextPrimary,
                    fontWeight = FontWeight.ExtraBold,
                    fontSize = 18.sp,
                    letterSpacing = (-0.3).sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    modifier = Modifier.padding(end = 6.dp)
                )
            }

            Row(verticalAlignment = Alignment.CenterVertically) {
                // collectAsState recomposes this row whenever the auth state changes, for example
                // after logout or verifyNow.
                val subscriptionManager = MelleViaApplication.instance.subscriptionManager
                val authState by subscriptionManager.authState.collectAsState()
                // Any state other than Authenticated gives a null session. A null session hides
                // both the account button and the dialog.
                val session = (authState as? TitoAuthState.Authenticated)?.session
                // The flag survives recomposition. The dialog also requires a session, so it
                // disappears if the session becomes null while it is open.
                val showAccountDialog = remember { mutableStateOf(false) }
                if (showAccountDialog.value && session != null) {
                    TitoAccountStatusDialog(
                        serverName = "TVBox",
                        session = session,
                        onDismiss = SetAccountDialogFalseAction(showAccountDialog),
                        onLogout = LogoutAction(subscriptionManager),
                        onVerify = VerifySubscriptionAction(subscriptionManager)
                    )
                }

                // Discovery starts before the picker opens, so the picker is launched with device
                // discovery already running.
                IconButton(
                    onClick = OpenCastSheetFromMenuAction(viewModel, activity),
                    modifier = Modifier.size(38.dp)
                ) {
                    Icon(
                        imageVector = if (castState.value.connectedDeviceName.isNotBlank()) {
                            Icons.Default.CastConnected
                        } else {
                            Icons.Default.Cast
                        },
                        contentDescription = "Transmitir",
                        tint = if (castState.value.connectedDeviceName.isNotBlank()) titoGreen else netflixTextPrimary
                    )
                }
                // This button only ever sets the flag to true. Clearing it again is left to
                // whatever reads isSearchOpen.
                IconButton(
                    onClick = OpenSearchAction(isSearchOpen),
                    modifier = Modifier.size(38.dp)
                ) {
                    Icon(
                        Icons.Default.Search,
                        contentDescription = "Buscar",
                        tint = netflixTextPrimary
                    )
                }
                // The account button appears only with a session. Its click sets the flag that the
                // dialog check reads.
                session?.let {
                    TitoAccountStatusButton(
                        session = it,
                        onClick = SetAccountDialogTrueAction(showAccountDialog)
                    )
                }
            }
        }
    }
}
