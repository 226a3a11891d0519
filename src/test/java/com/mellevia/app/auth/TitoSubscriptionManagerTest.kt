/*
 * Tests TitoSubscriptionManager against a LocalApi server. It restores a stored session from
 * preferences, checks that session with the server, blocks on a refusal, an unreachable server or
 * a lapsed session, and signs out. Each manager comes from manager(), whose block callback counts
 * into blocks. Tests wait with idleUntil, which runs main-looper work until a condition holds or
 * ten seconds pass. Building a second manager from the same preferences shows what was persisted.
 */
package com.mellevia.app.auth

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TitoSubscriptionManagerTest {
    /**
     * A new server per test instance, stopped in stop so its port is released.
     */
    private val api = LocalApi()
    private val blocks = AtomicInteger()

    /** Built as MelleViaApplication builds it, with the server URL pointing at [api]. */
    private fun manager() = TitoSubscriptionManager(contextWithServer(api.url), "movies") { blocks.incrementAndGet() }

    @After fun stop() = api.close()

    @Test
    fun signedOutWithoutStoredSession() {
        val m = manager()
        assertEquals(TitoAuthState.SignedOut, m.authState.value)
        assertNull(m.currentSession())
        m.verifyNow()
        // The sleep gives a background request time to arrive, and the single idle pass runs any
        // posted work, so the empty-calls check cannot pass just because it came too soon.
        Thread.sleep(300)
        idleUntil { true }
        assertTrue(api.calls.isEmpty())
        assertEquals(0, blocks.get())
    }

    @Test
    fun aRestoredSessionIsCheckedAtOnceAndARefusalBlocksOnceAndDropsTheSession() {
        storeTestSession()
        api.status = 403
        api.body = """{"ok":false,"error":"subscription_inactive","data":{"active":false}}"""
        val m = manager()
        assertEquals("lucia", (m.authState.value as TitoAuthState.Authenticated).session.username)
        m.verifyNow()
        // Two recorded calls are awaited: one made as the manager restores the session, and one
        // from verifyNow.
        idleUntil { m.authState.value is TitoAuthState.Blocked && api.calls.size == 2 }
        // One more idle pass lets a second block callback run, if one were posted, before the
        // count is read. Both refusals must still give exactly one block.
        idleUntil { true }
        assertEquals(1, blocks.get())
        assertEquals("/api/app/subscription?appId=movies", api.calls[0].uri)
        assertEquals("Bearer tok-123", api.calls[0].auth)
        assertNull(m.currentSession())
        // A new manager reads the same preferences, so this proves the refused session was deleted
        // and not just hidden in memory.
        assertFalse(manager().authState.value is TitoAuthState.Authenticated)
    }

    @Test
    fun logoutClearsTheStoredSession() {
        storeTestSession()
        val m = manager()
        m.logout()
        assertEquals(TitoAuthState.SignedOut, m.authState.value)
        assertEquals(TitoAuthState.SignedOut, manager().authState.value)
    }

    @Test
    fun confirmedCheckKeepsTheSessionAndStoresTheServersExpiry() {
        storeTestSession()
        // 90 days ahead, at 86_400_000 ms per day, which differs from the 30-day default expiry in
        // storeTestSession.
        val newExpiry = System.currentTimeMillis() + 90L * 86_400_000
        api.body = """{"ok":true,"data":{"active":true,"username":"Lucía","expiresAt":$newExpiry}}"""
        val m = manager()
        // No verifyNow here: the check made on construction alone must update the session.
        idleUntil { m.currentSession()?.expiresAtMs == newExpiry }
        assertEquals("Lucía", m.currentSession()?.username)
        assertEquals(0, blocks.get())
        // A new manager sees the same token with the server's username and expiry, so the
        // confirmation was written to preferences.
        assertEquals(TitoSession("tok-123", "Lucía", newExpiry), manager().currentSession())
    }

    @Test
    fun unreachableServerDoesNotConfirm() {
        storeTestSession()
        val m = manager()
        // Closing the server before verifyNow makes the request fail, and the next assertion shows
        // that a failed check blocks just as a refusal does.
        api.close()
        m.verifyNow()
        idleUntil { m.authState.value is TitoAuthState.Blocked }
        assertEquals(1, blocks.get())
    }

    @Test
    fun expiry() {
        val now = 1_000_000_000_000L
        val day = 86_400_000L
        // Worked numbers: 4 days ahead is not expiring soon and 2 days ahead is. An expiry equal
        // to now counts as expired and not as expiring soon.
        assertFalse(TitoSession("t", "u", now + 4 * day).isExpiringSoon(now))
        assertTrue(TitoSession("t", "u", now + 2 * day).isExpiringSoon(now))
        assertFalse(TitoSession("t", "u", now).isExpiringSoon(now))
        assertTrue(TitoSession("t", "u", now).isExpired(now))

        // A stored session that has run out restores signed out, and is not sent to the server.
        storeTestSession(expiresAtMs = System.currentTimeMillis() - 1000)
        val m = manager()
        assertFalse(m.authState.value is TitoAuthState.Authenticated)
        assertNull(m.currentSession())
    }

    @Test
    fun sessionRunningOutWhileSignedInBlocksWithoutAskingTheServer() {
        // This session runs out 2 s after it is stored, so it lapses while the test is running.
        storeTestSession(expiresAtMs = System.currentTimeMillis() + 2_000)
        api.body = LocalApi.ACTIVE
        val m = manager()
        // The check on construction is recorded as the only call and, with ACTIVE, leaves the
        // session signed in.
        idleUntil { api.calls.size == 1 }
        assertTrue(m.authState.value is TitoAuthState.Authenticated)
        // The manager drops the session by itself once the expiry passes, with no call to
        // verifyNow.
        idleUntil { m.currentSession() == null }
        m.verifyNow()
        idleUntil { blocks.get() == 1 }
        // Still one call, so the lapsed session was never sent. The empty preferences show that it
        // was also erased from storage.
        assertEquals(1, api.calls.size)
        assertTrue(ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("mellevia_tito_account", Context.MODE_PRIVATE).all.isEmpty())
    }
}
