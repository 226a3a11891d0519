/*
 * The launcher activity: sets the app's root content, a Scaffold whose bottom navigation bar
 * switches between the NetflixTab tabs.
 */
package com.mellevia.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.mellevia.app.ui.theme.NetflixBlack
import com.mellevia.app.ui.theme.NetflixSurface
import com.mellevia.app.ui.theme.NetflixTextPrimary
import com.mellevia.app.ui.theme.NetflixTextSecondary
import com.mellevia.app.ui.theme.TitoPurple

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme(colorScheme = darkColorScheme(background = NetflixBlack, surface = NetflixSurface)) {
                MelleViaRoot()
            }
        }
    }
}

@Composable
fun MelleViaRoot() {
    var currentTab by rememberSaveable { mutableStateOf(NetflixTab.HOME) }
    Scaffold(
        containerColor = NetflixBlack,
        bottomBar = {
            NavigationBar(containerColor = NetflixSurface) {
                NetflixTab.entries.forEach { tab ->
                    val selected = tab == currentTab
                    NavigationBarItem(
                        selected = selected,
                        onClick = { currentTab = tab },
                        icon = { Icon(if (selected) tab.selectedIcon else tab.unselectedIcon, contentDescription = null) },
                        label = { Text(tab.label) },
                        colors = NavigationBarItemDefaults.colors(
                            selectedIconColor = NetflixTextPrimary,
                            selectedTextColor = NetflixTextPrimary,
                            unselectedIconColor = NetflixTextSecondary,
                            unselectedTextColor = NetflixTextSecondary,
                            indicatorColor = TitoPurple.copy(alpha = 0.35f),
                        ),
                    )
                }
            }
        },
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding))
    }
}
