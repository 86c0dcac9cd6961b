/** Stand-in for firebase-messaging-ktx's Kotlin extension (not Google's code): see FirebaseMessaging. */
@file:JvmName("MessagingKt")

package com.google.firebase.messaging.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging

/** The FirebaseMessaging of the default FirebaseApp. */
val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging.getInstance()
