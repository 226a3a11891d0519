/*
 * Renders the settings form for two personal media servers, Jellyfin and Plex, each as text fields
 * followed by a button row. The field text lives in MutableState objects owned by the caller, so
 * each keystroke writes straight back to them and the values survive recomposition of this
 * function. Pressing a connect button passes the current values to MovieViewModel and then empties
 * only that section's token field. The read-only serverConfig state decides whether each section's
 * second button is shown. Because it is an extension on AnimatedVisibilityScope, it can only be
 * called from inside an animated-visibility content block.
 */
package com.mellevia.app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellevia.app.data.provider.PersonalServerConfig
import com.mellevia.app.ui.theme.TitoCyan
import com.mellevia.app.ui.theme.TitoPurple
import com.mellevia.app.ui.viewmodel.MovieViewModel

@Composable
internal fun AnimatedVisibilityScope.MyNetflixServerFields(
    jfUrl: MutableState<String>,
    jfToken: MutableState<String>,
    jfUserId: MutableState<String>,
    pxUrl: MutableState<String>,
    pxToken: MutableState<String>,
    viewModel: MovieViewModel,
    serverConfig: State<PersonalServerConfig>,
) {
    // Padding is applied twice, 14dp at the sides and then 14dp at the bottom, so there is none at
    // the top. spacedBy puts a 10dp gap between every child.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp)
            .padding(bottom = 14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(
            "Jellyfin (URL y API Key)",
            color = TitoCyan,
            fontSize = 12.5.sp,
            fontWeight = FontWeight.Bold,
        )
        // Input is stored as typed, without trimming. A whitespace-only value still counts as
        // empty, because the connect button checks isNotBlank.
        OutlinedTextField(
            value = jfUrl.value,
            onValueChange = { jfUrl.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("URL servidor", fontSize = 12.sp) },
            singleLine = true,
            colors = serverFieldColors(),
        )
        OutlinedTextField(
            value = jfToken.value,
            onValueChange = { jfToken.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("API Key / Token", fontSize = 12.sp) },
            singleLine = true,
            colors = serverFieldColors(),
        )
        // The user ID is always sent on connect, even when empty, and it has no effect on whether
        // the connect button is enabled.
        OutlinedTextField(
            value = jfUserId.value,
            onValueChange = { jfUserId.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("User ID (opcional)", fontSize = 12.sp) },
            singleLine = true,
            colors = serverFieldColors(),
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The click reads the token before clearing it; reversing the two steps would save an
            // empty token. Once the token is cleared, the enabled check turns false, so connecting
            // again means retyping the token, while the URL and user ID stay filled in.
            Button(
                onClick = {
                    viewModel.saveJellyfinServer(
                        url = jfUrl.value,
                        token = jfToken.value,
                        userId = jfUserId.value,
                    )
                    jfToken.value = ""
                },
                modifier = Modifier.weight(1f),
                enabled = jfUrl.value.isNotBlank() && jfToken.value.isNotBlank(),
                colors = ButtonDefaults.buttonColors(containerColor = TitoPurple),
                contentPadding = PaddingValues(horizontal = 10.dp),
            ) {
                Text("Conectar", fontWeight = FontWeight.Bold, fontSize = 12.sp)
            }
            // serverConfig.value is read during composition, so this button appears or disappears
            // whenever that state changes.
            if (serverConfig.value.hasJellyfin) {
                OutlinedButton(
                    onClick = { viewModel.clearJellyfinServer() },
                    contentPadding = PaddingValues(horizontal = 12.dp),
                    content = JellyfinDisconnectLabel.content,
                )
            }
        }
        // This 6dp comes on top of the 10dp spacedBy gaps on either side, leaving 26dp between the
        // Jellyfin button row and the Plex heading.
        Spacer(Modifier.height(6.dp))
        Text(
            "Plex Media Server Personal",
            color = TitoPurple,
            fontSize = 12.5.sp,
            fontWeight = FontWeight.Bold,
        )
        OutlinedTextField(
            value = pxUrl.value,
            onValueChange = { pxUrl.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("URL servidor", fontSize = 12.sp) },
            singleLine = true,
            colors = serverFieldColors(),
        )
        OutlinedTextField(
            value = pxToken.value,
            onValueChange = { pxToken.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("X-Plex-Token", fontSize = 12.sp) },
            singleLine = true,
            colors = serverFieldColors(),
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Works the same way as the Jellyfin button, but sends only the URL and token, and
            // only the token field is emptied afterwards.
            Button(
                onClick = {
                    viewModel.savePlexServer(url = pxUrl.value, token = pxToken.value)
                    pxToken.value = ""
                },
                modifier = Modifier.weight(1f),
                enabled = pxUrl.value.isNotBlank() && pxToken.value.isNotBlank(),
                colors = ButtonDefaults.buttonColors(containerColor = TitoPurple),
                contentPadding = PaddingValues(horizontal = 10.dp),
            ) {
                Text("Conectar", fontWeight = FontWeight.Bold, fontSize = 12.sp)
            }
            // The button is shown only while the saved configuration reports Plex, and the check
            // is read again on every recomposition.
            if (serverConfig.value.hasPlex) {
                OutlinedButton(
                    onClick = { viewModel.clearPlexServer() },
                    contentPadding = PaddingValues(horizontal = 12.dp),
                    content = PlexDisconnectLabel.content,
                )
            }
        }
    }
}
