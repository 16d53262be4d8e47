/*
 * Drives the passkey client through registration and login against a local server and a scripted
 * CredentialManager. Each flow sends a start request, hands the JSON options from the server
 * unchanged to the credential manager, and then sends a finish request carrying the credential it
 * got back. The scripted manager records every options string and answers with fixed credential
 * JSON, so the test can check both what the credential side was asked and what reached the server.
 * A second test covers a server refusal and a client built by PasskeyClient.create.
 */
package io.privonor.passkey

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PrepareGetCredentialResponse
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialException
import io.privonor.TestScope
import io.privonor.foundation.CredentialManagerWrapper
import io.privonor.foundation.DefaultPasskeyClient
import io.privonor.foundation.PasskeyApi
import io.privonor.johttp.JoHttp
import io.privonor.waitFor
import java.util.concurrent.Executor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.ApiServer

/**
 * A plain credentials stand-in for the passkey provider that a device would have: it "creates" a
 * passkey for the options it is given and signs with it, answering fixed authenticator JSON, and
 * records what it was asked.
 */
private class StandInCredentialManager : CredentialManager {
    /**
     * Request JSON from every create and get call, in call order.
     */
    val requests = mutableListOf<String>()

    /**
     * The cast expects only public-key creation requests; any other request type would throw
     * ClassCastException here.
     */
    override fun createCredentialAsync(context: Context, request: CreateCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor, callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>) {
        requests += (request as CreatePublicKeyCredentialRequest).requestJson
        // The answer is posted through the caller's executor rather than invoked on the calling
        // thread.
        executor.execute { callback.onResult(CreatePublicKeyCredentialResponse("""{"id":"cred-1","type":"public-key","response":{"attestationObject":"o"}}""")) }
    }

    override fun getCredentialAsync(context: Context, request: GetCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor, callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>) {
        // single() requires exactly one credential option, and the cast requires it to be a
        // public-key option.
        requests += (request.credentialOptions.single() as GetPublicKeyCredentialOption).requestJson
        executor.execute { callback.onResult(GetCredentialResponse(PublicKeyCredential("""{"id":"cred-1","type":"public-key","response":{"signature":"s"}}"""))) }
    }

    /**
     * This override and those below throw UnsupportedOperationException, so a flow that reached
     * them would fail.
     */
    override fun getCredentialAsync(context: Context, pendingGetCredentialHandle: PrepareGetCredentialResponse.PendingGetCredentialHandle, cancellationSignal: CancellationSignal?, executor: Executor, callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>) = throw UnsupportedOperationException()

    override fun prepareGetCredentialAsync(request: GetCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor, callback: CredentialManagerCallback<PrepareGetCredentialResponse, GetCredentialException>) = throw UnsupportedOperationException()

    override fun clearCredentialStateAsync(request: ClearCredentialStateRequest, cancellationSignal: CancellationSignal?, executor: Executor, callback: CredentialManagerCallback<Void?, ClearCredentialException>) = throw UnsupportedOperationException()

    override fun createSettingsPendingIntent(): PendingIntent = throw UnsupportedOperationException()
}

@RunWith(RobolectricTestRunner::class)
class PasskeyClientTest {
    /**
     * The register/start answer; the test checks that this exact string reaches the credential
     * manager.
     */
    private val registerOptions = """{"challenge":"c2lnbg","rp":{"id":"example.org","name":"Example"},"user":{"id":"dTE","name":"u1","displayName":"User One"},"pubKeyCredParams":[{"type":"public-key","alg":-7}]}"""
    private val loginOptions = """{"challenge":"bG9naW4","rpId":"example.org","allowCredentials":[]}"""

    private lateinit var server: ApiServer
    private val test = TestScope("passkey")
    private lateinit var http: JoHttp
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        server = ApiServer()
        http = JoHttp.Builder(test.scope).baseUrl(server.baseUrl).build()
        // setup() takes the activity through create, start and resume, so the flows get a live
        // activity to pass to the credential manager.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        test.scope.shutdown()
        server.close()
    }

    // PasskeyClient register(...) and login(...) with callbacks.
    @Test
    fun registerAndLoginRunTheServerAndCredentialSteps() {
        server.answer(PasskeyApi.REGISTER_START, registerOptions)
        server.answer(PasskeyApi.REGISTER_FINISH, """{"uuid":"pk-9"}""")
        server.answer(PasskeyApi.LOGIN_START, loginOptions)
        server.answer(PasskeyApi.LOGIN_FINISH, """{"message":"welcome","rewardsConnectId":"rc-1"}""")
        val credentials = StandInCredentialManager()
        val client = DefaultPasskeyClient(test.scope, PasskeyApi(http, null), CredentialManagerWrapper(credentials), null)
        val events = mutableListOf<Any>()

        // Registration reports twice, in order: onPasskeyCreated once the credential manager
        // answers, then onSuccess with the register/finish answer decoded into PasskeyData.
        client.register(activity, userId = "u1", rewardsConnectId = "rc-1",
            onPasskeyCreated = { events += "created" }, onSuccess = { events += it }, onFailure = { events += it })
        // Callbacks arrive from other threads, so the test polls the list size.
        waitFor("registration") { events.size == 2 }
        assertEquals(listOf("created", PasskeyData("pk-9")), events)

        client.login(activity, sdkHash = "h1", onSuccess = { events += it }, onFailure = { events += it })
        waitFor("login") { events.size == 3 }
        // The login/finish JSON decodes into LoginFinish with its message and rewardsConnectId.
        assertEquals(LoginFinish("welcome", "rc-1"), events[2])

        assertEquals(listOf(registerOptions, loginOptions), credentials.requests)
        val start = JSONObject(server.receivedAt(PasskeyApi.REGISTER_START).single().body)
        assertEquals("u1", start.getString("userId"))
        assertEquals("rc-1", start.getString("rewardsConnectId"))
        // No external user id was given, so the key is left out of the body rather than sent as
        // null.
        assertTrue(!start.has("externalUserId"))
        val finish = JSONObject(server.receivedAt(PasskeyApi.REGISTER_FINISH).single().body)
        // The finish body nests the credential manager's JSON under credential, so its
        // attestationObject arrives unchanged.
        assertEquals("o", finish.getJSONObject("credential").getJSONObject("response").getString("attestationObject"))
        assertEquals("h1", JSONObject(server.receivedAt(PasskeyApi.LOGIN_START).single().body).getString("sdkHash"))
        assertEquals("s", JSONObject(server.receivedAt(PasskeyApi.LOGIN_FINISH).single().body)
            .getJSONObject("credential").getJSONObject("response").getString("signature"))
    }

    @Test
    fun serverRefusalReachesOnFailure() {
        val failures = mutableListOf<PasskeyException>()
        // No answer for login/start: the server says 404.
        DefaultPasskeyClient(test.scope, PasskeyApi(http, null), CredentialManagerWrapper(StandInCredentialManager()), null)
            .login(activity, onSuccess = { }, onFailure = { failures += it })
        waitFor("the refusal") { failures.size == 1 }
        // The HTTP failure reaches onFailure as the cause of a PasskeyException.
        assertTrue(failures[0].cause is io.privonor.johttp.HttpError.Http)

        // create() wires the device's Credential Manager to the client's server: registration
        // starts there. (Robolectric's Credential Manager has no provider and never answers.)
        server.answer(PasskeyApi.REGISTER_START, registerOptions)
        PasskeyClient.create(activity, test.scope, http, null)
            .register(activity, rewardsConnectId = "rc-2", onPasskeyCreated = { }, onSuccess = { }, onFailure = { failures += it })
        // Only the start request can be awaited, because the credential step does not complete and
        // no finish request follows.
        waitFor("the start request") { server.receivedAt(PasskeyApi.REGISTER_START).size == 1 }
        assertTrue(server.receivedAt(PasskeyApi.REGISTER_FINISH).isEmpty())
    }
}
