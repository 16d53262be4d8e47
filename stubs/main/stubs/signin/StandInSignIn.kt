/*
 * Stand-in for the sign-in services the login screens reach through Firebase Authentication (the
 * Google, Facebook and custom-token credentials, the Apple and Twitter providers), which no
 * registry serves (com.google.firebase.auth in stubs/main holds the API). Their servers can't be
 * reached, so a sign-in asked for here never completes by itself: it waits. Only a test's own
 * call completes the waiting sign-in, with an account ([signIn]) or a refusal ([refuse]); [asked]
 * says what the app handed over (which credential, custom token or provider).
 */
package stubs.signin

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.UserInfo
import java.util.concurrent.CopyOnWriteArrayList

object StandInSignIn {

    private class Pending(val completion: TaskCompletionSource<AuthResult>, val onUser: (FirebaseUser) -> Unit)

    private val pending = CopyOnWriteArrayList<Pending>()

    /** What each sign-in was asked with, oldest first: "credential:<provider>:<token>", "customToken:<token>", "provider:<id>". */
    val asked = CopyOnWriteArrayList<String>()

    /** Called by the stand-in FirebaseAuth: a sign-in that waits for the test. */
    fun ask(what: String, onUser: (FirebaseUser) -> Unit): Task<AuthResult> {
        asked += what
        val completion = TaskCompletionSource<AuthResult>()
        pending += Pending(completion, onUser)
        return completion.task
    }

    /** True while a sign-in waits for the test. */
    fun isWaiting(): Boolean = pending.isNotEmpty()

    /** Test use only: completes the oldest waiting sign-in with this account. */
    fun signIn(uid: String, displayName: String? = null, email: String? = null, photoUrl: String? = null): FirebaseUser {
        val user = FirebaseUser(
            uid, "firebase", displayName, email, photoUrl?.let { Uri.parse(it) },
            listOf<UserInfo>()
        )
        val next = pending.removeAt(0)
        next.onUser(user)
        next.completion.setResult(object : AuthResult {
            override fun getUser(): FirebaseUser = user
        })
        return user
    }

    /** Test use only: refuses the oldest waiting sign-in with [message]. */
    fun refuse(message: String) {
        pending.removeAt(0).completion.setException(IllegalStateException(message))
    }

    /** Test use only: forgets what earlier tests asked and left waiting. */
    fun reset() {
        pending.clear()
        asked.clear()
    }
}
