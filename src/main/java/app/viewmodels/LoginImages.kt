package app.viewmodels

/** Kotlin callers name the arguments, which [LoginImage]'s Java constructor does not take. */
fun LoginImage(urlString: String, isCentralCropped: Boolean): LoginImage = LoginImage(isCentralCropped, urlString)
