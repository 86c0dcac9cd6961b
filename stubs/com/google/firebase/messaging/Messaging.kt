/** Stand-in for firebase-messaging's Kotlin extension (not Google's code): see FirebaseMessaging. */
@file:JvmName("MessagingKt")

package com.google.firebase.messaging

import com.google.firebase.Firebase

/** The FirebaseMessaging of the default FirebaseApp. */
val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging.getInstance()
