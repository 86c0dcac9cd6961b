/*
 * Koin module with one single MainActivityUi whose lambda runs bindUi on the activity passed in.
 */
package app.di

import app.main.coroutines.MainActivityUi
import app.main.coroutines.bindUi
import org.koin.dsl.module

/** Registers UiBinder's bindUi as what MainActivity shows for each login state. */
val mainActivityUiModule = module {
    single<MainActivityUi> { MainActivityUi { activity -> activity.bindUi() } }
}
